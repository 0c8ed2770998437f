package com.zalnotra.msg.notification.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

/**
 * Body of a push, read by JSON key like its parts: the plain notification texts, the style that
 * picks the notification template, the rich content and the extension fields. An absent key
 * yields null.
 */
public class AgooPushMessageBody extends JSONObject implements Serializable {

    public AgooPushMessageBody() {
        super();
    }

    public String getTitle() {
        return getString("title");
    }

    public String getText() {
        return getString("text");
    }

    public String getImg() {
        return getString("img");
    }

    public String getUrl() {
        return getString("url");
    }

    public String getSound() {
        return getString("sound");
    }

    public String getStyleType() {
        return getString("styleType");
    }

    public AgooPushMessgeBodyContent getContent() {
        return getPart("content", new AgooPushMessgeBodyContent());
    }

    public AgooPushMessgeBodyExts getExts() {
        return getPart("exts", new AgooPushMessgeBodyExts());
    }

    /** The object under key (given as an object or as JSON text) copied into part, or null. */
    private <T extends JSONObject> T getPart(String key, T part) {
        Object value = get(key);
        if (value instanceof String) {
            value = JSON.parseObject((String) value);
        }
        if (!(value instanceof Map)) {
            return null;
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            part.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return part;
    }
}
