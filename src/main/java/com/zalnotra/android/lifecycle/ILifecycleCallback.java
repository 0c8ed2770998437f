package com.zalnotra.android.lifecycle;

/**
 * Gets app-wide transitions from LifecycleManager, based on counts of started and stopped
 * activities.
 */
public interface ILifecycleCallback {
    /**
     * appbackground -> appforeground
     */
    void onSwitchToForeground();

    /**
     * appforeground -> appbackground
     */
    void onSwitchToBackground();

    /**
     * app exit
     */
    void onAppExit();
}
