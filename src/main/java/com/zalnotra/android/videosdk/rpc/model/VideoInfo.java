/*
 * Deserialized video detail that also chooses which URL to play. getVideoUrl returns URLs that are
 * already playable unchanged; otherwise it picks a resource by network type. getVideoList never
 * returns null, so callers can take its size and index into it after checking for emptiness.
 */
package com.zalnotra.android.videosdk.rpc.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalnotra.android.videosdk.utils.CommonUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class VideoInfo implements Serializable {
    private static final long serialVersionUID = -2111150461561345267L;

    @JSONField(name = "avatarUrl")
    public String avatarUrl;  //视频上传者的头像
    @JSONField(name = "products")
    public List<GoodsItem> products;  //视频商品相关信息
    @JSONField(name = "resources")
    public List<VideoUrlItem> resources;//视频地址、分辨率、码率、格式等信息
    @JSONField(name = "videoDto")
    public VideoInfoDetail videoDto;
    @JSONField(name = "interactiveTotalNumDTO")
    public InteractionInfo interactiveTotalNumDTO; //视频互动点赞分享评论等信息

    /**
     * Picks by position only. With three resources, Wi-Fi returns item 2's URL and any other
     * network returns item 0's, so the order of resources decides the quality. Returns null when
     * resources is null or empty. The url argument is used only for the pass-through check.
     */
    public String getVideoUrl(Context context, String url) {
        if (notPrefechData(url)) {
            return url;
        }
        List<VideoUrlItem> videoUrlItems = getVideoList();
        if (videoUrlItems.size() <= 0) { //没有视频资源
            return null;
        }

        String videoUrl;
        if (CommonUtils.isWifi(context)) { //wifi状态则拿高清视频
            videoUrl = getVideoList().get(videoUrlItems.size() - 1).getVideo_url();
        } else { //非wifi状态每次取最低清晰度的视频
            videoUrl = getVideoList().get(0).getVideo_url();
        }
        return videoUrl;
    }

    /**
     * True when CommonUtils judges url to be a local file, HTTP or RTMP address, and getVideoUrl
     * then returns it unchanged.
     */
    public boolean notPrefechData(String url) {
        if (CommonUtils.isLocalFile(url)
                || CommonUtils.isHttp(url)
                || CommonUtils.isRtmp(url)) {
            return true;
        }
        return false;
    }

    public List<VideoUrlItem> getVideoList() {
        if (resources != null) {
            return resources;
        }
        return Collections.emptyList();
    }

    public static class InteractionInfo implements Serializable {
        private static final long serialVersionUID = 7714791026355665440L;

        @JSONField(name = "commentsTotalNum")
        public String commentsTotalNum;
        @JSONField(name = "shareTotalNum")
        public String shareTotalNum;
        public boolean like;
        public int likeNumber;

        public void setCommentsTotalNum(String commentsTotalNum) {
            this.commentsTotalNum = commentsTotalNum;
        }

        public void setShareTotalNum(String shareTotalNum) {
            this.shareTotalNum = shareTotalNum;
        }

        public String getCommentsTotalNum() {
            return commentsTotalNum;
        }

        public String getShareTotalNum() {
            return shareTotalNum;
        }
    }
}
