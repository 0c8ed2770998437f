package com.taobao.android.pissarro.external;

/**
 * A fixed crop ratio, e.g. 1:1 or 4:3. A side of 0 or less leaves cropping free.
 */
public class AspectRatio {
    private final int mAspectRatioX;
    private final int mAspectRatioY;

    public AspectRatio(int aspectRatioX, int aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
    }

    public int getAspectRatioX() {
        return mAspectRatioX;
    }

    public int getAspectRatioY() {
        return mAspectRatioY;
    }
}
