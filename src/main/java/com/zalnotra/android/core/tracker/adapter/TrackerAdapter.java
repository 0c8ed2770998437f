/*
 * Process-wide holder whose single instance gets its Tracker and UserTrack fields injected through
 * CoreInjector when it is first built.
 */
package com.zalnotra.android.core.tracker.adapter;

import android.content.Context;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.tracker.Tracker;
import com.zalnotra.core.tracker.UserTrack;

import javax.inject.Inject;

public class TrackerAdapter {

    private Context context;
    private static volatile TrackerAdapter sTrackerAdapter;

    @Inject
    Tracker tracker;
    @Inject
    UserTrack userTrack;

    /**
     * Double-checked lazy creation; volatile makes the fully injected instance visible to other
     * threads. Only the first caller's context is used; later contexts are ignored.
     */
    public static TrackerAdapter getTrackerAdapter(Context context) {
        if (sTrackerAdapter == null) {
            synchronized (TrackerAdapter.class) {
                if (sTrackerAdapter == null){
                    sTrackerAdapter = new TrackerAdapter(context);
                }
            }
        }
        return sTrackerAdapter;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public UserTrack getUserTracker() {
        return userTrack;
    }

    private TrackerAdapter(Context context) {
        this.context = context;
        CoreInjector.from(context).inject(this);
    }
}
