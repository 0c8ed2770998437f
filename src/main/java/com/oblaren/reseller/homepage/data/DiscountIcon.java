/*
 * A text badge: its text, color and a background image with width and height, all kept as strings.
 * It is Serializable because IconInfo holds it and is Serializable too.
 */
package com.oblaren.reseller.homepage.data;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DiscountIcon implements Serializable {
    public String color;
    public String text;
    public String textBgHeight;
    public String textBgWidth;
    public String textBg;

    /**
     * Returns null for a null or empty object, so callers must handle null. Any non-empty object
     * produces an instance, even if none of the five keys is present.
     */
    public static DiscountIcon fromJson(JSONObject jsonObject) {
        DiscountIcon discountIcon = null;
        if (jsonObject != null) {
            if (jsonObject.size() > 0) {
                discountIcon = new DiscountIcon();
                try {
                    discountIcon.color = jsonObject.getString("color");
                    discountIcon.text = jsonObject.getString("text");
                    discountIcon.textBgWidth = jsonObject.getString("textBgWidth");
                    discountIcon.textBgHeight = jsonObject.getString("textBgHeight");
                    discountIcon.textBg = jsonObject.getString("textBg");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return discountIcon;
    }

}
