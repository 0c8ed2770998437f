package com.zalnotra.msg.ui.component.messageflow.message.image;

import java.io.Serializable;

/**
 * Content of an image message: the stored key (ossUrl), the sizes, and the addresses the view
 * shows, first match wins (localUrl, imageUrl, webImgUrl); imageBigUrl is the full-size one.
 */
public class ImageContent implements Serializable {
    public String localUrl;
    public String ossUrl;
    public String imageUrl;
    public String webImgUrl;
    public String imageBigUrl;
    public int width;
    public int height;

    public ImageContent(String localUrl, String ossUrl, String imageUrl, int width, int height) {
        this.localUrl = localUrl;
        this.ossUrl = ossUrl;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public ImageContent(String ossUrl, String imageUrl, int width, int height) {
        this(null, ossUrl, imageUrl, width, height);
    }

    public ImageContent(String ossUrl, int width, int height) {
        this(null, ossUrl, null, width, height);
    }
}
