// Stand-in for the media SDK's play center: drives one TaoLiveVideoView (see its stand-in for what playing means).
package com.taobao.mediaplay;

import android.content.Context;
import android.view.View;

import com.taobao.mediaplay.common.IRootViewClickListener;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoViewConfig;

public class MediaPlayCenter {

    final TaoLiveVideoView videoView;
    final TaoLiveVideoViewConfig config;
    private String url;
    private boolean embedLivePlay;
    private IRootViewClickListener rootViewClickListener;

    public MediaPlayCenter(Context context, String businessId) {
        videoView = new TaoLiveVideoView(context);
        config = new TaoLiveVideoViewConfig(businessId);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rootViewClickListener != null) {
                    rootViewClickListener.hook();
                }
            }
        });
    }

    public void setEmbedLivePlay(boolean embed) {
        embedLivePlay = embed;
    }

    public void setRootViewClickListener(IRootViewClickListener listener) {
        rootViewClickListener = listener;
    }

    void setUrl(String url) {
        this.url = url;
    }

    void setup() {
        videoView.initConfig(config);
        videoView.setVideoPath(url);
    }

    void setAspectRatio(MediaAspectRatio ratio) {
        config.mScaleType = ratio.getRenderValue();
        videoView.setAspectRatio(ratio.getRenderValue());
    }
}
