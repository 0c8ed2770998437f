/*
 * Wraps one InteractionInfo under the JSON key "data", so fastjson can parse a payload that nests
 * the interaction counts inside that field.
 */
package com.zalnotra.android.videosdk.rpc.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InteractionData implements Serializable {
    private static final long serialVersionUID = -1719277858209205797L;

    @JSONField(name = "data")
    public VideoInfo.InteractionInfo data;

    public void setData(VideoInfo.InteractionInfo data) {
        this.data = data;
    }

    public VideoInfo.InteractionInfo getData() {
        return data;
    }
}
