/*
 * Serializable delivery choice holding display fields, prices as strings, a nested CbLeadTime, and
 * flags for the disabled, selected, highlight and liveup states.
 */
package com.oblaren.reseller.checkout.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DeliveryOption implements Serializable {

    public static final String DELIVERY_ID_P2P = "P2P";

    public static final String GUARANTEE_NORMAL = "NORMAL";
    public static final String GUARANTEE_24H = "GUARANTEE";

    public String deliveryId;

    public String icon; //Icon URL

    public String name;

    public String leadTime;

    public String reachTime;

    public JSONObject geoInfo;

    public CbLeadTime cbLeadTime;

    public String guaranteeTagIcon;
    public String guaranteeTag;

    public String guaranteeCutoffText;

    public String price;

    public String originPrice;

    public String bgColor;

    /**
     * the url for click action
     */
    public String actionUrl;

    /**
     * If the delivery option is not clickable.
     */
    public boolean disable = false;

    /**
     *  If the delivery option is selected
     */
    public boolean selected = false;

    public boolean highlight = false;

    public boolean liveup = false;

    /**
     * Counts as guaranteed whenever guaranteeTag is non-empty, without comparing it against the
     * GUARANTEE constants. For example, a tag of "24H" gives true, and null or "" gives false.
     */
    public boolean isGuarantee() {
        return !TextUtils.isEmpty(guaranteeTag);
    }

}
