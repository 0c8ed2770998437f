/*
 * Keeps library-wide settings behind a lazily created singleton: a config built on demand, an
 * artwork flag that definition mode 1 turns on, and the image loader and statistic taken from
 * Environment.
 */
package com.taobao.android.pissarro;

import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.impl.DefaultStatistic;
import com.taobao.android.pissarro.adaptive.stat.Statistic;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Environment;
import com.taobao.android.pissarro.util.Utils;

public class Pissarro {

    public static final String TAG = "Pissarro";

    private Config mConfig;

    private boolean mArtwork = false;

    private Pissarro() {

    }

    private static class SingletonHolder {
        public static Pissarro sInstance = new Pissarro();
    }

    public static Pissarro instance() {
        return SingletonHolder.sInstance;
    }

    public Config getConfig() {
        // Null, including after setConfig(null), yields a default built from an empty Builder,
        // which is then kept for later calls.
        if (mConfig == null) {
            mConfig = new Config.Builder().build();
        }
        return mConfig;
    }

    public Pissarro setConfig(Config config) {
        mConfig = config;
        // Other modes or a null config leave the flag unchanged, so only setArtwork can turn it
        // off.
        if (mConfig != null && mConfig.getDefinitionMode() == 1) {
            mArtwork = true;
        }
        return this;
    }

    public boolean isArtwork() {
        // Returns false whenever Utils.isAndroidQ() is true, whatever the flag holds.
        return mArtwork && !Utils.isAndroidQ();
    }

    public void setArtwork(boolean enable) {
        mArtwork = enable;
    }

    public static ImageLoader getImageLoader() {
        return Environment.instance().getImageLoader();
    }

    public Statistic getStatistic() {
        Statistic statistic = Environment.instance().getStatistic();
        // Falls back to a new DefaultStatistic on every such call; it is not cached.
        if (statistic == null) {
            statistic = new DefaultStatistic();
        }
        return statistic;
    }

}
