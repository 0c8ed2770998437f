// Stand-in for the image strategy library (not served by any registry).
package com.taobao.tao.image;

import android.app.Application;

/** Holds the app's IImageStrategySupport for the URL strategy. */
public class ImageInitBusinss {
    private static volatile ImageInitBusinss sInstance;
    private final IImageStrategySupport mSupport;

    private ImageInitBusinss(IImageStrategySupport support) {
        mSupport = support;
    }

    public static synchronized ImageInitBusinss newInstance(Application application, IImageStrategySupport support) {
        sInstance = new ImageInitBusinss(support);
        return sInstance;
    }

    public static ImageInitBusinss getInstance() {
        return sInstance;
    }

    /** The remote config changed; the strategy reads values through the support when it decides, so nothing is held to refresh. */
    public void notifyConfigsChange() {
    }
}
