/*
 * A label icon on a product card: alias, group, order, coins and the badge held in mIconClassBean.
 * It is built from JSON here, or from a JFYItemLabel through changeToIconInfo.
 */
package com.oblaren.reseller.homepage.data;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class IconInfo implements Serializable {
    public String coins;
    public String alias;
    public DiscountIcon mIconClassBean;
    public String group;
    public String order;
    /**
     * Returns null for a null or empty object. A missing or empty "mIconClassBean" leaves the
     * badge null, because DiscountIcon.fromJson returns null for both.
     */
    public static IconInfo fromJson(JSONObject jsonObject) {
        IconInfo iconInfo = null;
        if (jsonObject != null) {
            if (jsonObject.size() > 0) {
                iconInfo = new IconInfo();
                try {
                    iconInfo.coins = jsonObject.getString("coins");
                    iconInfo.alias = jsonObject.getString("alias");
                    iconInfo.group = jsonObject.getString("group");
                    iconInfo.order = jsonObject.getString("order");
                    JSONObject mIconClassBeanObj = jsonObject.getJSONObject("mIconClassBean");
                    iconInfo.mIconClassBean = DiscountIcon.fromJson(mIconClassBeanObj);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return iconInfo;
    }
}
