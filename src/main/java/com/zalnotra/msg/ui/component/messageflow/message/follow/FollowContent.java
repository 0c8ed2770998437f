/*
 * Holds ten string fields for a follow-style card and converts them to and from a String-keyed
 * map. toMap and fromMap use the same key names as the fields, so a round trip restores every
 * field.
 */
package com.zalnotra.msg.ui.component.messageflow.message.follow;

import com.zalnotra.msg.ui.component.messageflow.message.RichMessageContentInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FollowContent implements Serializable, RichMessageContentInterface {

    public String title; //xx关注了您
    public String desc; //店铺名
    public String iconUrl; //头像
    public String sellerId;
    public String shopId;
    public String targetUserId;
    public String mallIconUrl;
    public String action;
    public String actionUrl;
    public String sellerUserId;

    /**
     * Writes into the caller's map and returns that same map, or a new one if null is passed.
     * Same-named keys are overwritten, and null fields are stored as null values.
     */
    @Override
    public HashMap<String, Object> toMap(HashMap<String, Object> extra) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("title", this.title);
        extra.put("desc", this.desc);
        extra.put("iconUrl", this.iconUrl);
        extra.put("sellerId", this.sellerId);
        extra.put("shopId", this.shopId);
        extra.put("targetUserId", this.targetUserId);
        extra.put("mallIconUrl", this.mallIconUrl);
        extra.put("action", this.action);
        extra.put("actionUrl", this.actionUrl);
        extra.put("sellerUserId", this.sellerUserId);

        return extra;
    }

    @Override
    public FollowContent fromMap(Map<String, Object> data) {
        if (data == null) {
            return null;
        }
        this.desc = (String) data.get("desc");
        this.iconUrl = (String) data.get("iconUrl");
        this.title = (String) data.get("title");
        this.sellerId = (String) data.get("sellerId");
        this.shopId = (String) data.get("shopId");
        this.mallIconUrl = (String) data.get("mallIconUrl");
        this.targetUserId = (String) data.get("targetUserId");
        this.action = (String) data.get("action");
        this.actionUrl = (String) data.get("actionUrl");
        this.sellerUserId = (String) data.get("sellerUserId");
        return this;
    }
}
