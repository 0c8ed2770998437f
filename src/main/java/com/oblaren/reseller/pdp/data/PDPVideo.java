/*
 * Holds video fields and turns them into video player parameters.
 */
package com.oblaren.reseller.pdp.data;

import android.text.TextUtils;

import com.zalnotra.android.videosdk.params.LazVideoViewParams;

public class PDPVideo {

    public String type;
    public String url;
    public String videoId;
    public String videoUrl;
    public String source;

    /**
     * Returns null when videoUrl is empty. Otherwise videoUrl becomes the video id, url becomes
     * the cover, and a fixed business id is set. The type, videoId and source fields are not read.
     */
    public LazVideoViewParams buildVideoParams() {
        LazVideoViewParams videoParams = null;
        if (TextUtils.isEmpty(videoUrl)) return videoParams;
        videoParams = new LazVideoViewParams();
        videoParams.mVideoId = videoUrl;
        videoParams.mCoverUrl = url;
        videoParams.mBizId = "laz_pdp_short_video";
        return videoParams;
    }
}
