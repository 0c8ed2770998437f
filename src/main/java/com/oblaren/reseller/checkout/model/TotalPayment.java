/*
 * Wraps the order total JSON: title, amount to pay, extra text, amount styling, tax tip, saved-fee
 * entries, description runs and a help popup. Getters read the object on each call and return null
 * for missing keys. The parsing getters swallow conversion errors and also return null.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TotalPayment implements Serializable {
    private JSONObject data;

    public TotalPayment(JSONObject json) {
        this.data = json;
    }

    public String getTitle() {
        return (data != null && data.containsKey("title")) ? data.getString("title") : null;
    }

    /**
     * Prefers "pay" and falls back to "amount", so a payload using either key shows the total. If
     * both are absent the result is null.
     */
    public String getPay() {
        if (data != null && data.containsKey("pay")) {
            return data.getString("pay");
        }
        return (data != null && data.containsKey("amount")) ? data.getString("amount") : null;
    }

    public String getExt() {
        return (data != null && data.containsKey("ext")) ? data.getString("ext") : null;
    }

    public String getDetailText() {
        return (data != null && data.containsKey("details")) ? data.getString("details") : null;
    }

    public TextAttr getAmountExt() {
        return (data != null && data.containsKey("amountExt")) ? new TextAttr(data.getJSONObject("amountExt")) : null;
    }

    public String getTaxTip() {
        return (data != null && data.containsKey("taxTip")) ? data.getString("taxTip") : null;
    }

    /**
     * A present key always yields a list, which is empty when the value is JSON null, while an
     * absent key yields null. Each element is wrapped as is, so a null element becomes a SavedFee
     * whose getters return defaults.
     */
    public List<SavedFee> getSavedFeeList() {
        if (data != null && data.containsKey("savedFees")) {
            List<SavedFee> savedFeeList = new ArrayList<>();
            JSONArray jsonArray = data.getJSONArray("savedFees");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    savedFeeList.add(new SavedFee(jsonArray.getJSONObject(i)));
                }
            }
            return savedFeeList;
        } else {
            return null;
        }
    }

    public List<StyleableText> getDesc() {
        if (data != null && data.containsKey("desc")) {
            try {
                JSONArray jsonArray = data.getJSONArray("desc");
                return JSON.parseArray(jsonArray.toJSONString(), StyleableText.class);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public AlertPopup getDescToolTip() {
        if (data != null && data.containsKey("help")) {
            try {
                String tip = data.getString("help");
                // The help value is read as JSON text and bound to AlertPopup. Malformed text is
                // caught and gives null.
                return JSON.parseObject(tip, AlertPopup.class);
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
