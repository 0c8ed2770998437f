package com.zalnotra.android.apm;

/**
 * Told when the app launch completes; true for a cold launch, false for a hot one.
 */
public interface LaunchEventListener {

    void onFinish(boolean isColdLaunch);
}
