/*
 * Adds a link URL to image content, filled from the "linkUrl" key by both card view converters;
 * each constructor passes its arguments unchanged to the matching ImageContent constructor.
 */
package com.zalnotra.msg.ui.component.messageflow.message.linkimg;

import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;

/**
 * Content of linked img message.
 */
public class LinkImageContent extends ImageContent {
    public LinkImageContent(String localUrl, String ossUrl, String imageUrl, int width, int height) {
        super(localUrl, ossUrl, imageUrl, width, height);
    }

    public LinkImageContent(String ossUrl, String imageUrl, int width, int height) {
        super(ossUrl, imageUrl, width, height);
    }

    public LinkImageContent(String ossUrl, int width, int height) {
        super(ossUrl, width, height);

    }

    public String linkUrl;
}
