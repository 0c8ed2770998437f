/*
 * Exposes shop-total strings, read from the fields on each call, and wraps the nested "amountExt"
 * object as a TextAttr.
 */
package com.oblaren.reseller.checkout.component.biz;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.model.TextAttr;

public class ShopTotalComponent extends Component {
    public ShopTotalComponent(JSONObject fields) {
        reload(fields);
    }

    public void reload(JSONObject fields) {
        super.reload(fields);
    }

    public String getTitle() {
        return getString("title");
    }

    public String getRadius(){
        return getString("radius");
    }

    public String getAmount() {
        return getString("amount");
    }

    public String getNote(){
        return getString("note");
    }

    /**
     * Returns null both when "amountExt" is missing and when building the TextAttr throws, so
     * callers cannot tell the two cases apart.
     */
    public TextAttr getAmountExt() {
        if (fields.containsKey("amountExt")) {
            try {
                return new TextAttr(fields.getJSONObject("amountExt"));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
