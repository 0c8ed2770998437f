/*
 * Picks the Google or Huawei location provider from two caller-set flags plus a runtime
 * availability check, and passes the provider's callbacks on to one LocationCallback.
 * requireLocationWithCheck posts the choice to the main thread. Google is tried first, and Huawei
 * only when Google is not picked. Stopping updates and forwarding activity results pick a provider
 * by the flags alone. The flags should be set before requireLocationWithCheck, since the posted
 * task reads them when it runs, not when it is posted.
 */
package com.oblaren.reseller.location.main;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.oblaren.reseller.location.core.provider.DrzGoogleLocationProvider;
import com.oblaren.reseller.location.core.provider.DrzHuaweiLocationProvider;
import com.oblaren.reseller.location.core.provider.ILocationCallback;
import com.oblaren.reseller.location.utils.DrzMapUtils;
import com.zalnotra.android.utils.LLog;

public class DrzHyLocationHelper implements ILocationCallback {

    /**
     * Null until setCallback is called. Until then, available and unavailable events are dropped.
     */
    private LocationCallback mCallback;
    private static final String TAG = "DrzHyLocationHelper";
    private boolean isGms = false;
    private boolean isHsm = false;

    public interface LocationCallback {
        void onLocationUpdate(Location location);
        void onLocationFailed();
    }

    public void setCallback(LocationCallback callback) {
        mCallback = callback;
    }

    public void setHmsService(boolean isAvailable) {
        this.isHsm = isAvailable;
    }

    public void setGmsService(boolean isAvailable) {
        this.isGms = isAvailable;
    }

    public synchronized void requireLocationWithCheck(final Activity activity) {
        // The provider call always runs on the main looper. The synchronized modifier guards only
        // the post, not the task that runs later.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // When both flags are set but Google services are missing, this falls through to
                // Huawei. When neither branch matches, no provider is started, the log line still
                // runs and no callback ever fires.
                if (isGms && DrzMapUtils.isGmsAvailable(activity)) {
                    DrzGoogleLocationProvider.instance().provideLocation(activity, DrzHyLocationHelper.this);
                } else if (isHsm && DrzMapUtils.isHmsAvailable(activity)) {
                    DrzHuaweiLocationProvider.instance().provideLocation(activity, DrzHyLocationHelper.this);
                }

                LLog.d(TAG,"startlocation");

            }
        });
    }

    @Override
    public void onLocationChanged(Pair<Double, Double> locationPair) {
        Log.d("location:Sample", String.valueOf(locationPair.first) + " : " + String.valueOf(locationPair.second));
        // Google wins here when both flags are set. The availability check used when starting is
        // not repeated.
        if (isGms) {
            DrzGoogleLocationProvider.instance().removeLocationUpdates();
        } else if (isHsm) {
            DrzHuaweiLocationProvider.instance().removeLocationUpdates();
        }
    }

    @Override
    public void onLocationUnavailable() {
        if(mCallback != null) {
            mCallback.onLocationFailed();
        }
    }

    @Override
    public void onLocationAvailable(Location location) {
        // A null location is ignored rather than forwarded.
        if(mCallback != null && location != null) {
            mCallback.onLocationUpdate(location);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the same flag order as onLocationChanged: Google first, then Huawei.
        if (isGms) {
            DrzGoogleLocationProvider.instance().onActivityResult(requestCode, resultCode, data);
        } else if (isHsm) {
            DrzHuaweiLocationProvider.instance().onActivityResult(requestCode, resultCode, data);
        }
    }
}
