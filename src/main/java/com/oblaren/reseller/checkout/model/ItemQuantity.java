/*
 * Wraps an item's quantity JSON: the current quantity and its prefix, the actual quantity, editing
 * limits (min, max, step), option-list flags and the option values. Counts default to 1 except
 * actualQuantity, which defaults to 0, so with no data the range is 1 to 1 in steps of 1.
 * setQuantity writes back into the same object, and later getQuantity calls read that value.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemQuantity implements Serializable {

    private JSONObject data;

    public ItemQuantity(JSONObject jsonObject) {
        data = jsonObject;
    }

    public String getQuantityPrefix() {
        if (data != null && data.containsKey("qtyPrefix")) {
            return data.getString("qtyPrefix");
        }
        return null;
    }

    public int getQuantity() {
        if (data != null && data.containsKey("quantity")) {
            return data.getIntValue("quantity");
        }
        return 1;
    }

    public int getActualQuantity() {
        if (data != null && data.containsKey("actualQuantity")) {
            return data.getIntValue("actualQuantity");
        }
        return 0;
    }

    /**
     * Uses getBooleanValue, so a key that is present with a null value also reads as false.
     */
    public boolean isEditable() {
        if (data != null && data.containsKey("editable")) {
            return data.getBooleanValue("editable");
        }
        return false;
    }

    public int getMax() {
        if (data != null && data.containsKey("max")) {
            return data.getIntValue("max");
        }
        return 1;
    }

    public int getMin() {
        if (data != null && data.containsKey("min")) {
            return data.getIntValue("min");
        }
        return 1;
    }

    public int getStep() {
        if (data != null && data.containsKey("step")) {
            return data.getIntValue("step");
        }
        return 1;
    }

    public boolean showOptions() {
        if (data != null && data.containsKey("showOptions")) {
            return data.getBooleanValue("showOptions");
        }
        return false;
    }

    public boolean autoOptions() {
        if (data != null && data.containsKey("autoOptions")) {
            return data.getBooleanValue("autoOptions");
        }
        return false;
    }

    /**
     * Returns a new list, converting each element with getString, so a number 2 becomes "2".
     * Returns null, not an empty list, when the key or the array is missing.
     */
    public List<String> getOptions() {
        if (data != null && data.containsKey("options")) {
            JSONArray array = data.getJSONArray("options");
            if(array != null){
                List<String> selectNums =new ArrayList<>();
                for(int i = 0;i<array.size();i++){
                    selectNums.add(array.getString(i));
                }
                return selectNums;
            }
        }
        return null;
    }

    /**
     * There is no null check here, so data must be non-null.
     */
    public void setQuantity(int quantity){
        data.put("quantity",quantity);
    }
}
