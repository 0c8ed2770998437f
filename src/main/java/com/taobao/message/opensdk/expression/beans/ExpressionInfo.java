package com.taobao.message.opensdk.expression.beans;

import java.io.Serializable;

/**
 * One expression (emoji or sticker): its key (the text sent, e.g. "[smile]"), name, image urls or local drawable.
 */
public class ExpressionInfo implements Serializable {

    private String key;
    private String name;
    private String smallImgUrl;
    private String imgUrl;
    private int localDrawableId;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }
}
