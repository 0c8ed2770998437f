/*
 * Lazily created singleton that holds at most one location listener. The private update and
 * failure callbacks forward to that listener under the instance lock, and a failure reaches it
 * only when it also implements the extended interface.
 */
package com.zalnotra.android.amap;

import android.util.Pair;

public class AMapEngine {
    private static final String TAG = "AMapEngine";

    private static final String UT_EVENT_PERMISSION = "LocationPermission";
    private static final String UT_PAGE_PERMISSION_ENABLE = "loc_enable";

    private ALocationListener mListener;
    private boolean mIsStarted = false;

    private AMapEngine() {
        init();
    }

    /**
     * The holder class defers building the instance until instance() first reads it, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        public static final AMapEngine Instance = new AMapEngine();
    }

    public static AMapEngine instance() {
        return InstanceHolder.Instance;
    }

    public void startLocation(ALocationListener locationListener) {}

    synchronized public void stopLocation() {}

    public void clearListener() {
        mListener = null;
    }

    public Pair<Double, Double> getLastLocation() {
        return new Pair(0.0d, 0.0d);
    }

    synchronized public void setListenner(ALocationListener listenner) {
        this.mListener = listenner;
    }

    synchronized private void onUpdateLoation() {
        if (mListener != null) {
            mListener.onLocationUpdate();
        }
    }

    synchronized private void onLocationFailed() {
        // The instanceof check means plain ALocationListener implementations never see failures;
        // only an ALcationListenerEx gets onLocationFailed.
        if (mListener != null && mListener instanceof ALcationListenerEx) {
            ((ALcationListenerEx)mListener).onLocationFailed();
        }
    }

    private void init() {}

    public interface ALocationListener {
        void onLocationUpdate();
    }

    public interface ALcationListenerEx extends ALocationListener {
        void onLocationFailed();
    }
}
