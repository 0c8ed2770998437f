/*
 * Holds a shared-link card as public strings and copies them to and from a String-keyed map whose
 * keys match the field names; toMap and fromMap must list the same keys for a round trip.
 */
package com.zalnotra.msg.ui.component.messageflow.message.sharecard;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShareContent implements RichMessageContentInterface, Serializable {


    public String fromAccountId;
    public String toAccountId;
    public String title;
    public String content;
    public String imgUrl;
    public String androidUrl;
    public String iosUrl;

    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> targetMap) {
        if (targetMap == null) {
            targetMap = new HashMap<String, Object>();
        }
        targetMap.put("fromAccountId", fromAccountId);
        targetMap.put("toAccountId", toAccountId);
        targetMap.put("title", title);
        targetMap.put("content", content);
        targetMap.put("imgUrl", imgUrl);
        targetMap.put("androidUrl", androidUrl);
        targetMap.put("iosUrl", iosUrl);
        return targetMap;
    }

    @Override
    public ShareContent fromMap(Map<String, Object> valueMap) {
        if (valueMap == null) {
            return null;
        }
        fromAccountId = (String) valueMap.get("fromAccountId");
        toAccountId = (String) valueMap.get("toAccountId");
        title = (String) valueMap.get("title");
        content = (String) valueMap.get("content");
        imgUrl = (String) valueMap.get("imgUrl");
        androidUrl = (String) valueMap.get("androidUrl");
        iosUrl = (String) valueMap.get("iosUrl");
        return this;
    }
}
