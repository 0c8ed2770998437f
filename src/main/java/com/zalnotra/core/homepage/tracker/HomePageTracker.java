/*
 * Records a homepage view through one trackPage call.
 */
package com.zalnotra.core.homepage.tracker;

public interface HomePageTracker {
    void trackPage();
}
