/*
 * Serializable holder that fastjson fills from a video query: the playable resources plus cover
 * URL, id, duration and user id. configuration stays an untyped Object.
 */
package com.zalnotra.android.videosdk.rpc.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class VideoUrlInfo implements Serializable {

    private static final long serialVersionUID = 4975197631295554648L;

    @JSONField(name = "configuration")
    public Object configuration;

    @JSONField(name = "resources")
    public List<VideoUrlItem> resources;

    @JSONField(name = "coverUrl")
    public String coverUrl;

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "duration")
    public String duration;

    @JSONField(name = "userId")
    public String userId;

}
