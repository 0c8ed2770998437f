/*
 * Samples the main thread's stack on a background HandlerThread at a fixed delay and logs each
 * sample, so stalls on the UI thread show up in the log. start creates the thread and posts the
 * first message, DetectHandler reposts itself after each sample, and stop logs the time elapsed
 * since start, sets the shared stop flag and quits the looper. Once stopped, the monitor cannot be
 * restarted.
 */
package com.zalnotra.android.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class UiMonitor {

   public static final String TAG = "lazada_startup";

    /**
     * Volatile because stop writes it on the caller's thread while DetectHandler reads it on the
     * handler thread.
     */
    private volatile boolean isStoped = false;
    private HandlerThread handlerThread;
    private DetectHandler detectHandler;
    private int checkInterval = 10;
    private long startTime;

    /**
     * msDelay is the gap in milliseconds between samples; a repeat call before stop creates no new
     * thread and only changes the interval used for later reposts.
     */
    public void start(int msDelay){
        if(isStoped) {
            Log.e(TAG,"UiHelperMonitor is already stoped");
            return;
        }
        this.checkInterval = msDelay;

        if(handlerThread == null){
            startTime = System.currentTimeMillis();
            handlerThread = new HandlerThread("UiHelperMonitor");
            handlerThread.start();
            detectHandler = new DetectHandler(handlerThread.getLooper());
            detectHandler.sendEmptyMessageDelayed(0, checkInterval);
        }
    }

    public void stop(){
        Log.e(TAG,"cost time=" + (System.currentTimeMillis() - startTime));
        isStoped = true;
        detectHandler.removeMessages(0);
        handlerThread.getLooper().quit();
        handlerThread = null;
    }

    private class DetectHandler extends Handler {

        // ui线程
        Thread uiThread;

        public DetectHandler(Looper looper) {
            super(looper);
            uiThread = Looper.getMainLooper().getThread();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Guards against a message that was already being handled when stop removed the
            // pending ones.
            if(isStoped) return;

            // The Exception is only a carrier so Log.e prints the UI thread's frames; its own
            // trace is replaced.
            Exception exception = new Exception("detect");
            exception.setStackTrace(uiThread.getStackTrace());
            Log.e(TAG,"detect",exception);

            this.sendEmptyMessageDelayed(0, checkInterval);
        }
    }

}
