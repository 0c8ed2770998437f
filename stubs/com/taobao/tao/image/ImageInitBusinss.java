// Stand-in for the image strategy library (not served by any registry).
package com.taobao.tao.image;

import android.app.Application;

/** Holds the app's IImageStrategySupport for the URL strategy. */
public class ImageInitBusinss {
    private static volatile ImageInitBusinss sInstance;
    private final Application mApplication;
    private final IImageStrategySupport mSupport;
    private volatile int mConfigVersion;

    private ImageInitBusinss(Application application, IImageStrategySupport support) {
        mApplication = application;
        mSupport = support;
    }

    public static synchronized ImageInitBusinss newInstance(Application application, IImageStrategySupport support) {
        sInstance = new ImageInitBusinss(application, support);
        return sInstance;
    }

    public static ImageInitBusinss getInstance() {
        return sInstance;
    }

    public IImageStrategySupport getStrategySupport() {
        return mSupport;
    }

    /** The remote config changed: URL decisions after this read the new values. */
    public void notifyConfigsChange() {
        mConfigVersion++;
    }
}
