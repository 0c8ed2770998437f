/*
 * Holds a reseller earnings section: title and content strings plus three earnings lines. On each
 * reload, every line is parsed from its nested JSON into a CommissionEarnings snapshot. The
 * getters return those snapshots without parsing again.
 */
package com.oblaren.reseller.checkout.component.biz;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ResellerEarningsComponent extends Component {
    private String earningsTitle;
    private String earningsContent;
    private CommissionEarnings commissionEarnings;
    private CommissionEarnings bulkBuyEarnings;
    private CommissionEarnings totalEarnings;

    public ResellerEarningsComponent(JSONObject fields) {
        reload(fields);
    }

    public void reload(JSONObject fields) {
        super.reload(fields);
        earningsTitle = getFields().getString("earningsTitle");
        earningsContent = getFields().getString("earningsContent");
        commissionEarnings = generateCommissionEarnings("commissionEarningsLine");
        // The bulk-buy earnings come from the "rewardEarningsLine" key.
        bulkBuyEarnings = generateCommissionEarnings("rewardEarningsLine");
        totalEarnings = generateCommissionEarnings("totalEarningsLine");
    }

    /**
     * Round-trips the nested value through its JSON string into a new CommissionEarnings object; a
     * missing key gives null.
     */
    private CommissionEarnings generateCommissionEarnings(String key) {
        if (fields.containsKey(key)) {
            return JSON.parseObject(fields.getString(key), CommissionEarnings.class);
        }
        return null;
    }

    public String getEarningsContent() {
        return earningsContent;
    }

    public String getEarningsTitle() {
        return earningsTitle;
    }

    public CommissionEarnings getCommissionEarnings() {
        return commissionEarnings;
    }

    public CommissionEarnings getBulkBuyEarnings() {
        return bulkBuyEarnings;
    }

    public CommissionEarnings getTotalEarnings() {
        return totalEarnings;
    }

    /**
     * Edits "value" inside the raw "commissionEarningsLine" object only, so getCommissionEarnings
     * keeps the previously parsed value until the next reload.
     */
    public void setValue(String ratePlatformCommissionValue) {
        if (fields != null && fields.containsKey("commissionEarningsLine")) {
            fields.getJSONObject("commissionEarningsLine").put("value",ratePlatformCommissionValue);
        }
    }
}
