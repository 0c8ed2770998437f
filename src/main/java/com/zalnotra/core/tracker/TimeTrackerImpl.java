/*
 * Measures wall-clock time from startMeasuring to the first trackLoading and reports it once,
 * under the category given at construction, through an injected Tracker.
 */
package com.zalnotra.core.tracker;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.utils.ContextProvider;

import javax.inject.Inject;

public class TimeTrackerImpl implements TimeTracker {

    @Inject
    Tracker tracker;
    private String category;
    private long startTime;
    private boolean isTracked;

    public TimeTrackerImpl(String category) {
        this.category = category;
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    @Override
    public void startMeasuring() {
        isTracked = false;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void trackLoading() {
        // isTracked turns repeat calls into no-ops until startMeasuring resets it. startTime
        // defaults to 0, so calling this without a prior start reports the full current epoch
        // milliseconds as the duration.
        if (!isTracked) {
            tracker.trackLoadingTime(category, System.currentTimeMillis() - startTime);
            isTracked = true;
        }
    }
}
