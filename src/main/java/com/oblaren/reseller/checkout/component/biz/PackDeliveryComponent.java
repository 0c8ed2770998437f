/*
 * Reads delivery choices stored as a list under the "options" key and lets one be picked by id.
 * setOption loads the list, sets each option's selected flag, and writes the same list back to the
 * fields so later reads see the change.
 */
package com.oblaren.reseller.checkout.component.biz;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.DeliveryOption;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackDeliveryComponent extends Component {
    public PackDeliveryComponent(JSONObject fields) {
        reload(fields);
    }

    public void reload(JSONObject fields) {
        super.reload(fields);
    }

    /**
     * Falls back to an immutable empty list when the key is missing or parses to null.
     */
    public List<DeliveryOption> getDeliveryOption(){
        if(this.fields.containsKey(getOptionTypeString())){
            List<DeliveryOption> deliveryOptions = getList(getOptionTypeString(), DeliveryOption.class);
            if (deliveryOptions != null) {
                return deliveryOptions;
            }
        }
        return Collections.emptyList();
    }

    /**
     * Builds a single-entry map from "options" to the raw string form of its value, or an empty
     * mutable map when the key is absent.
     */
    public Map<String,String> getDeliveryListToMap(){
        if(this.fields.containsKey(getOptionTypeString())){
            Map<String,String> map = new HashMap<>();
            map.put(getOptionTypeString(),fields.getString(getOptionTypeString()));
            return map;
        }
        return new HashMap<>();
    }

    /**
     * Matching is case-insensitive, and every non-matching option gets the opposite flag. For
     * options A and B, setOption("a", true) selects A and deselects B, while setOption("a", false)
     * deselects A and selects B. With no options, an empty list is still written under "options".
     */
    public void setOption(String optionId, boolean selected) {
        List<DeliveryOption> options = getDeliveryOption();
        for (int i = 0, size = options.size(); i < size; i++) {
            DeliveryOption option = options.get(i);
            if (optionId.equalsIgnoreCase(option.deliveryId)) {
                option.selected = selected;
            } else {
                option.selected = !selected;
            }
        }
        this.fields.put("options", options);
    }

    public String getTips(){
        return getString("tip");
    }

    public String getOptionTypeString(){
        return "options";
    }
}
