/*
 * One playable rendition of a video, mapped from JSON by fastjson. Every field, including width,
 * height and bitrate, is kept as a String, so callers must parse numbers themselves. Fields are
 * private and are reached through the getters and setters.
 */
package com.zalnotra.android.videosdk.rpc.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VideoUrlItem implements Serializable {
    private static final long serialVersionUID = 7439799492534939428L;
    @JSONField(name = "bitrate")
    private String bitrate;
    @JSONField(name = "cacheKey")
    private String cacheKey;
    @JSONField(name = "definition")
    private String definition;
    @JSONField(name = "height")
    private String height;
    @JSONField(name = "metadataLength")
    private String metadataLength;
    /**
     * VideoInfo.getVideoUrl returns this value from the first or last item of its resources list.
     * The key keeps its underscore, and so do the accessor names.
     */
    @JSONField(name = "video_url")
    private String video_url;
    @JSONField(name = "width")
    private String width;

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMetadataLength(String metadataLength) {
        this.metadataLength = metadataLength;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getDefinition() {
        return definition;
    }

    public String getHeight() {
        return height;
    }

    public String getMetadataLength() {
        return metadataLength;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWidth() {
        return width;
    }
}
