// Stand-in for the media SDK's player settings.
package com.taobao.taobaoavsdk.widget.media;

public class TaoLiveVideoViewConfig {
    public String mBusinessId;
    public String mSubBusinessType;
    public String mAccountId;
    public String mFeedId;
    public String mSpmUrl;
    public String mToken;
    public String mCacheKey;
    public String mExpectedVideoInfo;
    public int mPlayerType;
    public int mRenderType;
    public int mScaleType;
    public int mScenarioType;
    public int mDecoderTypeH264;
    public int mDecoderTypeH265;
    public boolean mbEnableRecycle;
    public boolean mbEnableTBNet;
    public boolean mbShowNoWifiToast = true;

    public TaoLiveVideoViewConfig(String businessId) {
        mBusinessId = businessId;
    }
}
