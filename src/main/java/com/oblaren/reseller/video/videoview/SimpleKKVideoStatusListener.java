/*
 * Implements every status callback with an empty body, so a caller can subclass it and override
 * only the events it needs; KkVideoView takes this type as its single listener.
 */
package com.oblaren.reseller.video.videoview;

public class SimpleKKVideoStatusListener implements IKKVideoStatusListener {
    @Override
    public void onVideoClick() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFirstFrameShow() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onError(int errCode, int extend) {

    }
}
