/*
 * Holds the fields of a wallet rebate card message as strings and converts them to and from a
 * string-keyed map. toMap writes all eight fields under keys identical to the field names, and
 * fromMap reads the same keys back, so a map produced by toMap restores the same values on another
 * instance.
 */
package com.zalnotra.msg.ui.component.messageflow.message.walletrebate;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WalletRebateCard implements RichMessageContentInterface, Serializable {
    public String buyerUserId;

    public String transId;

    public String rebateName;

    /**
     * card description
     */
    public String description;

    public String amount;

    public String currencyCode;

    /**
     * expire time
     */
    public String expireTime;

    public String nation;

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> result) {
        // A null argument gets a fresh map; a non-null one is filled in place and returned, so its
        // other entries remain and same-named keys are overwritten.
        if (result == null) {
            result = new HashMap<String, Object>();
        }

        result.put("rebateName", rebateName);
        result.put("description", description);
        result.put("amount", amount);
        result.put("currencyCode", currencyCode);
        result.put("expireTime", expireTime);
        result.put("nation", nation);
        result.put("buyerUserId", buyerUserId);
        result.put("transId", transId);

        return result;
    }

    @Override
    public WalletRebateCard fromMap(Map<String, Object> map) {
        // A null map returns null instead of this and leaves the fields unchanged; absent keys set
        // the field to null, and a non-String value under any key throws ClassCastException at its
        // cast.
        if (map == null) {
            return null;
        }

        this.rebateName = (String) map.get("rebateName");
        this.description = (String) map.get("description");
        this.amount = (String) map.get("amount");
        this.currencyCode = (String) map.get("currencyCode");
        this.expireTime = (String) map.get("expireTime");
        this.nation = (String) map.get("nation");
        this.buyerUserId = (String) map.get("buyerUserId");
        this.transId = (String) map.get("transId");

        return this;
    }
}
