/*
 * Holds the fields of a red-packet card message and converts them to and from a string-keyed map.
 * toMap writes seven fixed keys, and fromMap reads the same keys back into this object, so the two
 * stay symmetric only while their key names match.
 */
package com.zalnotra.msg.ui.component.messageflow.message.redpack;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RedPacketCard implements RichMessageContentInterface, Serializable {
    public String title;
    public String text;
    public String seal;
    public String collected;
    public String actionCode;
    public String sellerId;
    public String sellerMasterUserId;

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> result) {
        if (result == null) {
            result = new HashMap<>();
        }
        result.put("title", title);
        result.put("text", text);
        result.put("seal", seal);
        result.put("collected", collected);
        result.put("actionCode", actionCode);
        result.put("sellerId", sellerId);
        result.put("sellerMasterUserId", sellerMasterUserId);
        return result;
    }

    @Override
    public RedPacketCard fromMap(Map<String, Object> richContent) {
        if (richContent == null) return null;

        title = (String) richContent.get("title");
        text = (String) richContent.get("text");
        seal = (String) richContent.get("seal");
        collected = (String) richContent.get("collected");
        actionCode = (String) richContent.get("actionCode");

        sellerId = (String) richContent.get("sellerId");
        sellerMasterUserId = (String) richContent.get("sellerMasterUserId");
        return this;
    }
}
