// Stand-in for the media SDK's player facade: settings, listeners and controls, all handed to its MediaPlayCenter.
package com.taobao.mediaplay;

import android.content.Context;
import android.view.View;

import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayViewProxy {

    private final MediaPlayCenter mMediaPlayCenter;

    public MediaPlayViewProxy(Context context, boolean old, String businessId) {
        mMediaPlayCenter = new MediaPlayCenter(context, businessId);
    }

    public void setSubBusinessType(String type) {
        mMediaPlayCenter.config.mSubBusinessType = type;
    }

    public void setScenarioType(int type) {
        mMediaPlayCenter.config.mScenarioType = type;
    }

    public void setRenderType(boolean textureView, int renderType, int arg1, int arg2, int arg3) {
        mMediaPlayCenter.config.mRenderType = renderType;
    }

    public void setPlayerType(int type) {
        mMediaPlayCenter.config.mPlayerType = type;
        mMediaPlayCenter.videoView.setPlayerType(type);
    }

    public void setMediaAspectRatio(MediaAspectRatio ratio) {
        mMediaPlayCenter.setAspectRatio(ratio);
    }

    /** The live info is not stood in; the url is what gets played. */
    public void setMediaInfoData(Object liveInfo, String url) {
        mMediaPlayCenter.setUrl(url);
    }

    public void setup() {
        mMediaPlayCenter.setup();
    }

    public View getView() {
        return mMediaPlayCenter.videoView;
    }

    public void registerOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mMediaPlayCenter.videoView.registerOnPreparedListener(l);
    }

    public void registerOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mMediaPlayCenter.videoView.registerOnCompletionListener(l);
    }

    public void registerOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mMediaPlayCenter.videoView.registerOnErrorListener(l);
    }

    public void registerOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mMediaPlayCenter.videoView.registerOnInfoListener(l);
    }

    public void registerOnStartListener(TaoLiveVideoView.OnStartListener l) {
        mMediaPlayCenter.videoView.registerOnStartListener(l);
    }

    public void registerOnPauseListener(TaoLiveVideoView.OnPauseListener l) {
        mMediaPlayCenter.videoView.registerOnPauseListener(l);
    }

    public void start() {
        mMediaPlayCenter.videoView.start();
    }

    public void pause() {
        mMediaPlayCenter.videoView.pause();
    }

    public boolean isPlaying() {
        return mMediaPlayCenter.videoView.isPlaying();
    }

    public void seekTo(int msec) {
        mMediaPlayCenter.videoView.seekTo(msec);
    }

    public int getCurrentPosition() {
        return mMediaPlayCenter.videoView.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayCenter.videoView.getDuration();
    }

    public void setMuted(boolean mute) {
        mMediaPlayCenter.videoView.setMuted(mute);
    }

    public void release() {
        mMediaPlayCenter.videoView.release(false);
    }

    public void destroy() {
        mMediaPlayCenter.videoView.release(true);
    }
}
