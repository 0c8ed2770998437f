/*
 * Holds the input values for a video view: video ids, cover, business and tracking strings,
 * expected size and cache details. All fields are public and are set directly by callers.
 */
package com.zalnotra.android.videosdk.params;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: LazVideoView Input Parameters
 */
public class LazVideoViewParams {
    public List<String> mVideoIds = new ArrayList<>();
    public String mVideoId;
    public String mCoverUrl;
    public String mSubBusinessType;
    public String mToken;
    public String mBizId;
    public String feedId;
    public String spmUrl;
    public String preloadBusId;

    // expected width and height
    public int mVideoWidth = -1;
    public int mVideoHeight = -1;

    /**
     * These two start as empty strings, while the other string fields above start as null.
     */
    public String mCacheKey = "";
    public String mAccountId = "";

    // 视频缓存信息字段
    public String mExpectedVideoInfo = "";
}
