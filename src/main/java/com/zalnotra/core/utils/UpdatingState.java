package com.zalnotra.core.utils;

import android.os.SystemClock;

/**
 * Class used to handle and manage loading state logic
 * If loading state takes a long time, we can change loading state manually
 */
public class UpdatingState {

    /**
     * 0 means not waiting. Measured with uptimeMillis, which excludes deep sleep.
     */
    private volatile long startWaitingTime = 0;

    final UpdateListener updateListener;
    final long maxFreezeTime;

    public UpdatingState(UpdateListener updateListener, long maxFreezeTime) {

        this.updateListener = updateListener;
        this.maxFreezeTime = maxFreezeTime;
    }

    /**
     * Returns true if loading state is active, false otherwise
     * If loading state takes longer than maxFreezeTime, state is stopped
     */
    public boolean isLoadingState() {

        if (startWaitingTime == 0) {
            return false;
        }

        // Once maxFreezeTime has passed, this read itself stops waiting and notifies the listener.
        if (SystemClock.uptimeMillis() - startWaitingTime < maxFreezeTime) {
            return true;
        }

        stopWaiting();
        return false;
    }

    public void stopWaiting() {

        startWaitingTime = 0;
        updateListener.update();
    }

    /**
     * Starts loading state
     */
    public void startWaiting() {

        // Calling again while waiting restarts the timer.
        startWaitingTime = SystemClock.uptimeMillis();
        updateListener.update();
    }
}
