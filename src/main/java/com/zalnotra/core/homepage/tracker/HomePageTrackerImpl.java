/*
 * Records a homepage view by forwarding trackPage to the injected AdjustTracker.
 */
package com.zalnotra.core.homepage.tracker;

import android.content.Context;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.tracker.AdjustTracker;

import javax.inject.Inject;

public class HomePageTrackerImpl implements HomePageTracker {
    @Inject
    AdjustTracker adjustTracker;

    public HomePageTrackerImpl(Context context) {
        // Injection runs in the constructor so adjustTracker is set before trackPage; without it
        // the field would be null.
        CoreInjector.from(context).inject(this);
    }

    @Override
    public void trackPage() {
        adjustTracker.trackFacebookViewHome();
    }
}
