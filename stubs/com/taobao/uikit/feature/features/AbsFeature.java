// Stand-in for the uikit view library (not served by any registry).
package com.taobao.uikit.feature.features;

import android.graphics.Canvas;
import android.view.View;

/** A behaviour added to a host view; the host calls the draw hooks around its own drawing. */
public abstract class AbsFeature<T extends View> {
    protected T mHost;

    public void setHost(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    public void beforeDraw(Canvas canvas) {
    }

    public void afterDraw(Canvas canvas) {
    }
}
