/*
 * Wraps a push message body as a fastjson JSONObject and reads its fields by key: body and title
 * as strings, images and urls as arrays, and textColor turned into an Android color int.
 */
package com.zalnotra.msg.notification.model;

import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AgooPushMessgeBodyContent extends JSONObject implements Serializable {

    public AgooPushMessgeBodyContent() {
        super();
    }

    public String getBody() {
        return getString("body");
    }

    public String getTitle() {
        return getString("title");
    }

    public JSONArray getImages() {
        return getJSONArray("images");
    }

    public JSONArray getUrls() {
        return getJSONArray("urls");
    }

    /**
     * An absent, empty or unparseable textColor falls back to white; for example "#FF0000" yields
     * opaque red, while "xyz" makes parseColor throw and returns Color.WHITE.
     */
    public int getTextColor() {
        String textColor = getString("textColor");
        if (!TextUtils.isEmpty(textColor)) {
            try {
                return Color.parseColor(textColor);
            } catch (IllegalArgumentException e) {
                return Color.WHITE;
            }
        }
        return Color.WHITE;
    }
}
