/*
 * Estimates the server's current time from one server timestamp plus the monotonic time elapsed
 * since it arrived, so once a fetch succeeds, changes to the device clock no longer shift the
 * result. The single instance starts a fetch when created, and until one succeeds the base is the
 * device's wall clock. A read of getCurrentTimeStamp may start a background fetch, whose result
 * only affects later reads.
 */
package com.zalnotra.msg.ui.util;

import android.os.SystemClock;

import com.zalnotra.msg.ui.mtop.time.GetTimeStampData;
import com.zalnotra.msg.ui.mtop.time.GetTimeStampRequest;
import com.zalnotra.msg.ui.mtop.time.GetTimeStampResponse;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Date;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LazadaTimeStampManager {

    private static LazadaTimeStampManager manager;

    public String TAG = "LazadaTimeStampManager";

    /**
     * Both bases are captured together; before the first successful fetch they pair the device
     * clock with the elapsed time at construction.
     */
    private long baseTimeElapsed = SystemClock.elapsedRealtime();
    private long baseServerTimeStamp = new Date().getTime();

    private volatile boolean init = false;
    private volatile boolean isLoading = false;

    private LazadaTimeStampManager() {
        pullTimeStamap();
    }

    public static LazadaTimeStampManager instance() {
        if (manager == null) {
            manager = new LazadaTimeStampManager();
        }
        return manager;
    }

    private void pullTimeStamap() {
        // isLoading keeps a second request from starting while one is in flight; each of the three
        // callbacks clears it first, so a failure allows a retry on the next read.
        if (isLoading) {
            return;
        }

        isLoading = true;
        RemoteBusiness business = RemoteBusiness.build(new GetTimeStampRequest(), Env.getTTID());
        business.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                isLoading = false;
                GetTimeStampResponse stampResponse = (GetTimeStampResponse)baseOutDo;
                String stampStr = ((GetTimeStampData) stampResponse.getData()).getT();
                MessageLog.d(TAG, "pull baseServerTimeStamp success: ", stampStr);
                // init is set only after the string parses, so a parse failure leaves the manager
                // requesting again on each read.
                long stamp = Long.parseLong(stampStr);
                init = true;
                updateTimeStamp(stamp);
            }

            @Override
            public void onError(int i, MtopResponse response, Object o) {
                isLoading = false;
                MessageLog.e(TAG, "pull baseServerTimeStamp fail: ", response == null ? null : response.getRetMsg());
            }

            @Override
            public void onSystemError(int i, MtopResponse response, Object o) {
                isLoading = false;
                MessageLog.e(TAG, "pull baseServerTimeStamp system fail: ", response == null ? null : response.getRetMsg());
            }
        });
        business.startRequest(GetTimeStampResponse.class);
    }

    private void pullTimeStampIfNeeded() {
        long elapse = SystemClock.elapsedRealtime() - baseTimeElapsed;
        // A refresh is requested when the base is more than one hour (3,600,000 ms) old or no
        // fetch has succeeded yet.
        if (elapse > 1000 * 60 * 60 || !init) {
            pullTimeStamap();
        }
    }

    private void updateTimeStamp(long stamp) {
        this.baseTimeElapsed = SystemClock.elapsedRealtime();
        this.baseServerTimeStamp = stamp;
        MessageLog.d(TAG, "update baseServerTimeStamp: ", stamp, " | update baseTimeElapsed: ", baseTimeElapsed);
    }

    public long getCurrentTimeStamp() {
        // Example: a server stamp of 1,000,000 taken at elapsed 5,000 reads as 1,003,000 at
        // elapsed 8,000; the value is computed before any refresh is triggered.
        long serverStamp = baseServerTimeStamp + (SystemClock.elapsedRealtime() - baseTimeElapsed);
        pullTimeStampIfNeeded();
        return serverStamp;
    }

}
