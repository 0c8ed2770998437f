package com.taobao.android.pissarro.external;

import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.impl.DefaultImageLoader;
import com.taobao.android.pissarro.adaptive.stat.Statistic;

/**
 * The host app's adapters for the picker; a plain image loader until the app sets its own.
 */
public class Environment {
    private static final Environment sInstance = new Environment();

    private ImageLoader mImageLoader = new DefaultImageLoader();
    private Statistic mStatistic;

    public static Environment instance() {
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public Statistic getStatistic() {
        return mStatistic;
    }

    public void setStatistic(Statistic statistic) {
        mStatistic = statistic;
    }
}
