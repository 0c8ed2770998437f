package com.zalnotra.android.videosdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnotra.android.videosdk.params.LazVideoViewParams;
import com.zalnotra.android.videosdk.runtime.IVideoSDKRuntimeProvider;
import com.zalnotra.android.videosdk.runtime.LazVideoSDKRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mtopsdk.mtop.intf.Mtop;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LazVideoViewTest {

    @Test
    public void runtimeInitThenViewTakesTheVideoAddress() {
        Application app = RuntimeEnvironment.getApplication();
        LazVideoSDKRuntime.getInstance().init(app, new IVideoSDKRuntimeProvider() {
            @Override public String getLanguageCode() { return "en"; }
            @Override public String getCountryCode() { return "bd"; }
            @Override public String getUserId() { return "1"; }
            @Override public String getUserName() { return "user"; }
            @Override public Mtop getMtopInstance() { return null; }
            @Override public String getAppBizCode() { return LazVideoSDKRuntime.APP_BIZ_TYPE_BUYER; }
            @Override public String getSpmA() { return "a2a0e"; }
            @Override public long getShopId() { return 0; }
        });
        assertSame(app, LazVideoSDKRuntime.getInstance().getContext());
        assertTrue(LazVideoSDKRuntime.getInstance().isInLazadaBuyer());

        String url = "https://video.example/clip/42.mp4";
        LazVideoView view = new LazVideoView(app);
        LazVideoViewParams params = new LazVideoViewParams();
        params.mVideoId = url;
        view.setVideoParams(params);

        // An address is played as given (no lookup by id); the player's cache key is its MD5.
        assertEquals(url, view.getToken());
        assertTrue(view.getVideoView().getConfig().mCacheKey.matches("[0-9a-f]{32}"));
    }
}
