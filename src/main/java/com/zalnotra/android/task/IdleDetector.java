/*
 * Watches the message queue of the thread that constructs the detector and reports idleness once
 * idle callbacks keep arriving less than 100 ms apart for 800 ms. A delayed handler message adds a
 * one-shot IdleHandler; each idle callback updates the shared idle timestamps and, unless idle is
 * reached or the detector is stopped, posts the next message 50 ms later. After 2000 ms without
 * success it starts a UiMonitor, which is stopped on success or by stopMonitor.
 */
package com.zalnotra.android.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.util.Printer;

import com.zalnotra.android.monitor.UiMonitor;

/**
 * 空闲检测器：主线程消息队列连续空闲达到MAX_IDLE_TIME即认为空闲
 */
public class IdleDetector {


    public static final int MAX_IDLE_TIME = 800;
    public static final int DETECT_INTERVAL = 50;// 定时检测
    public static final int MAX_IDLE_TIMEOUT = 100; // 两次message队列空闲时间相隔小于100，可认为连续空闲
    private static IdleDetector sIdleDetector;
    private  IIdleCallback mIIdleCallback;
    public static boolean checkUiThread;
    private long mFirstIdleTime = -1;
    private long mLastIdleTime = -1;
    /**
     * Bound to the constructing thread's looper, so that thread must have one.
     */
    private DetectorHandler detectorHandler = new DetectorHandler();
    private boolean isStop = false;
    private boolean isDetectedIdle = false;
    private long mStartTime;
    /**
     * 2秒后需要启动UIMonitor
     */
    public static int MIN_IDLE_TIMEOUT = 2000;
    private UiMonitor mUiMonitor;

    public static IdleDetector getInstance() {
        if (sIdleDetector == null) {
            synchronized (IdleDetector.class) {
                if (sIdleDetector == null) {
                    sIdleDetector = new IdleDetector();
                }
            }
        }
        return sIdleDetector;
    }

    public IdleDetector() {
    }

    public void setIIdleCallback(IIdleCallback callback){
        mIIdleCallback = callback;
    }

    public boolean isDetectedIdle() {
        return isDetectedIdle;
    }

    public boolean isStop() {
        return isStop;
    }

    public void startMonitor() {
        if (isStop) {
            return;
        }
        if (checkUiThread) {
            Looper.getMainLooper().setMessageLogging(new Printer() {
                @Override
                public void println(String x) {
                    Log.e("lazada_startup", x);
                }
            });
        }
        mStartTime = System.currentTimeMillis();
        // The first check runs 10 ms after start; mStartTime anchors the 2000 ms UiMonitor delay.
        detectorHandler.sendEmptyMessageDelayed(1, 10);
    }

    public void stopMonitor() {
        if (isStop) {
            return;
        }
        isStop = true;
        // Dropping the pending message ends the loop, since only queueIdle posts it again.
        detectorHandler.removeMessages(1);
        if (mUiMonitor != null){
            mUiMonitor.stop();
            mUiMonitor = null;
        }
    }

    private class DetectorHandler extends Handler {
        final static int MSG_DETECT = 1;
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DETECT:
                    // Added again each round because queueIdle returns false and is removed after
                    // one call.
                    Looper.myQueue().addIdleHandler(mIdleHandler);
                    break;
                default:
                    break;
            }
        }

    }

    private MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            long now = System.currentTimeMillis();
            if (mFirstIdleTime < 0) {
                mFirstIdleTime = now;
                mLastIdleTime = now;
            }
            // 清除第一次空闲的时间，从当前开始计算
            if (now - mLastIdleTime >= MAX_IDLE_TIMEOUT) {
                // Example: last idle at 250 and now at 400 is a 150 ms gap, so the 800 ms window
                // restarts at 400.
                mFirstIdleTime = now;
            }
            mLastIdleTime = now;

            //超过最大空闲时间，认为空闲成功
            if (now - mFirstIdleTime >= MAX_IDLE_TIME) {
                // Success also sets isStop, so later startMonitor and stopMonitor calls return at
                // once.
                isStop = true;
                isDetectedIdle = true;
                if (null != mUiMonitor) {
                    mUiMonitor.stop();
                    mUiMonitor = null;
                }
                if (mIIdleCallback != null){
                    mIIdleCallback.onIdleDetector(System.currentTimeMillis());
                }
                return false;
            }
            // A stop leaves the loop here without posting the next check.
            if (isStop) {
                return false;
            }
            //检查空闲启动监控
            if (mUiMonitor == null && (now - mStartTime) >= MIN_IDLE_TIMEOUT) {
                mUiMonitor = new UiMonitor();
                mUiMonitor.start(5);
            }
            detectorHandler.sendEmptyMessageDelayed(DetectorHandler.MSG_DETECT, DETECT_INTERVAL);
            return false;
        }
    };


    public interface IIdleCallback {
        void onIdleDetector(long time);
    }

}
