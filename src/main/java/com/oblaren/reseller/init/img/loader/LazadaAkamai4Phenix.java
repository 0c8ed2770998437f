/*
 * Installs a LazadaOKHttp3Loader as Phenix's HTTP loader and then registers a network quality
 * listener that tells Phenix's scheduler when the connection turns slow. setupHttpLoader must run
 * first, because it sets the shared sInited flag that setupQualityChangedMonitor checks. Errors in
 * either step are logged rather than thrown.
 */
package com.oblaren.reseller.init.img.loader;

import android.content.Context;

import anet.channel.monitor.INetworkQualityChangeListener;
import anet.channel.monitor.NetworkSpeed;
import anet.channel.monitor.QualityChangeFilter;

import anetwork.channel.monitor.Monitor;

import com.zalnotra.android.utils.LLog;
import com.taobao.phenix.common.UnitedLog;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.loader.network.NetworkQualityListener;
import com.taobao.rxm.schedule.SchedulerSupplier;

public class LazadaAkamai4Phenix {
    private static final String TAG = "LazadaAkamai4Phenix";

    /**
     * Set only after the loader was installed without a RuntimeException, and never reset.
     */
    private static boolean sInited;

    public static void setupHttpLoader(Context context) {
        try {
            Phenix.instance().httpLoaderBuilder().with(new LazadaOKHttp3Loader(context));
            sInited = true;
            UnitedLog.i(TAG, "http loader setup");
        } catch (RuntimeException e) {
            UnitedLog.e(TAG, "http loader setup error=%s", e);
        }
    }

    public static void setupQualityChangedMonitor() {
        // the monitor is only useful once the http loader has been installed
        if (!sInited) {
            return;
        }

        try {
            Monitor.addListener(new INetworkQualityChangeListener() {
                @Override
                public void onNetworkQualityChanged(NetworkSpeed networkSpeed) {
                    // The speed value is multiplied by 1024 and truncated for the log, e.g. 0.5
                    // becomes 512.
                    UnitedLog.d(TAG, "network speed detect: %dK/s", (int) (Monitor.getNetSpeedValue() * 1024));
                    // The scheduler supplier is fetched again on every change and is notified only
                    // if it implements NetworkQualityListener. The flag passed is true just for
                    // NetworkSpeed.Slow.
                    SchedulerSupplier schedulerSupplier = Phenix.instance().schedulerBuilder().build();
                    if (schedulerSupplier instanceof NetworkQualityListener) {
                        ((NetworkQualityListener) schedulerSupplier).onNetworkQualityChanged(networkSpeed == NetworkSpeed.Slow);
                    }
                }
            }, new QualityChangeFilter() {
                @Override
                public boolean detectNetSpeedSlow(double speed) {
                    return speed <= 30.00D;
                }
            });
        } catch (Throwable e) {
            LLog.e(TAG, "setup monitor error:", e);
        }
        // Logged even when adding the listener threw.
        UnitedLog.i(TAG, "network quality monitor setup");
    }
}
