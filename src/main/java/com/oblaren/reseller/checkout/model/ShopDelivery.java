/*
 * Wraps a shop's delivery JSON block: fee and lead-time text runs, a lead time, a link, a
 * background colour, an optional action button and business flags. Nested pieces are converted on
 * each call rather than cached, so every call parses again and returns a new object. A missing key
 * or null data gives null, and isEnjoy gives false.
 */
package com.oblaren.reseller.checkout.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class ShopDelivery implements Serializable {
    private JSONObject data;

    public ShopDelivery(JSONObject data) {
        this.data = data;
    }

    public List<StyleableText> getFee() {
        if (data != null && data.containsKey("fee")) {
            // Round-trips the array through JSON text so fastjson binds each element to
            // StyleableText by field name. For example, [{"text":"Free","bold":true}] gives one
            // run with bold set and textSize left at 12.
            JSONArray array = data.getJSONArray("fee");
            return array != null ? JSON.parseArray(array.toJSONString(), StyleableText.class) : null;
        } else {
            return null;
        }
    }

    public List<StyleableText> getLeadtime() {
        if (data != null && data.containsKey("leadtime")) {
            JSONArray array = data.getJSONArray("leadtime");
            return array != null ? JSON.parseArray(array.toJSONString(), StyleableText.class) : null;
        } else {
            return null;
        }
    }

    public CbLeadTime getCBLeadingTime() {
        if (data != null && data.containsKey("cbLeadTime")) {
            // getString renders a nested object as its JSON text, which is then bound to
            // CbLeadTime. A JSON null value returns null.
            String json = data.getString("cbLeadTime");
            return json != null ? JSON.parseObject(json, CbLeadTime.class) : null;
        } else {
            return null;
        }
    }

    public String getLink() {
        if (data != null && data.containsKey("link")) {
            return data.getString("link");
        } else {
            return null;
        }
    }

    public String getBgColor() {
        if (data != null && data.containsKey("bgColor")) {
            return data.getString("bgColor");
        } else {
            return null;
        }
    }

    public ActionButton getButton() {
        if (data != null && data.containsKey("button")) {
            JSONObject button = data.getJSONObject("button");
            // A key holding JSON null gives null, not a button that wraps null.
            return button != null ? new ActionButton(button) : null;
        } else {
            return null;
        }
    }

    public String getBizType() {
        if (data != null && data.containsKey("bizType")) {
            return data.getString("bizType");
        } else {
            return null;
        }
    }

    public String getBizStatus() {
        if (data != null && data.containsKey("bizStatus")) {
            return data.getString("bizStatus");
        } else {
            return null;
        }
    }

    public boolean isEnjoy() {
        if (data != null && data.containsKey("enjoy")) {
            return data.getBooleanValue("enjoy");
        } else {
            return false;
        }
    }
}
