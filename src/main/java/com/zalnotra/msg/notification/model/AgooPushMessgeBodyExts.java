/*
 * Wraps the extension object of a push message body as a fastjson JSONObject and exposes one
 * string getter per known key. Each getter reads its key with getString, so a key missing from the
 * payload gives null. AgooNotifyReporter copies these values into its analytics maps and uses the
 * direction value to decide whether a click is tracked.
 */
package com.zalnotra.msg.notification.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AgooPushMessgeBodyExts extends JSONObject implements Serializable {
    public AgooPushMessgeBodyExts() {
        super();
    }


    public String getFrom() {
        return this.getString("from");
    }

    public String getMessageId() {
        return this.getString("messageId");
    }

    public String getSessionViewId() {
        return this.getString("sessionViewId");
    }

    public String getUserId() {
        return this.getString("userId");
    }

    public String getPublicAccountId() {
        return this.getString("publicAccountId");
    }

    public String getNotifylog() {
        return this.getString("notifylog");
    }

    public String getAccountId() {
        return this.getString("accountId");
    }

    public String getSellerId() {
        return this.getString("sellerId");
    }

    public String getBuyerUserId() {
        return this.getString("buyerUserId");
    }

    public String getType() {
        return this.getString("type");
    }

    public String getSendTime() {
        return this.getString("sendTime");
    }

    /**
     * An empty or null direction stops AgooNotifyReporter.sendMsgTrack from sending its click
     * track.
     */
    public String getDirection() {
        return this.getString("direction");
    }

    public String getTag() {
        return this.getString("tag");
    }
}
