/*
 * Contract for timing a load: call startMeasuring first, then trackLoading to report the elapsed
 * time.
 */
package com.zalnotra.core.tracker;

public interface TimeTracker {

    void startMeasuring();
    void trackLoading();
}
