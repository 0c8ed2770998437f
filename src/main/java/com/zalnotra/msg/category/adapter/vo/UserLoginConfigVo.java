/*
 * Serializable view data built from a UserLoginConfigModel.Data item plus a map of extra values.
 */
package com.zalnotra.msg.category.adapter.vo;

import com.zalnotra.msg.mtop.model.UserLoginConfigModel;

import java.io.Serializable;
import java.util.Map;

public class UserLoginConfigVo implements Serializable {
    public String bannerUrl;

    public String title;

    public String content;

    public String time;

    public String directUrl;

    public String type;

    public Map<String, Object> ext;

    /**
     * Reads fields from data, so data must be non-null or a NullPointerException is thrown. time
     * is set to an empty string rather than taken from data, and ext is kept by reference, not
     * copied.
     */
    public UserLoginConfigVo(UserLoginConfigModel.Data data, Map<String, Object> ext) {
        this.bannerUrl = data.bigImgUrl;
        this.title = data.title;
        this.content = data.content;
        this.time = "";
        this.directUrl = data.actionUrl;
        this.type = data.type;
        this.ext = ext;
    }
}
