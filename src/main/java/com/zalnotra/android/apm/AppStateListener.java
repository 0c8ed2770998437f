/*
 * Callbacks for the app moving to the foreground or into the background.
 */
package com.zalnotra.android.apm;

public interface AppStateListener {

    void onForeGround();
    void onBackground();
}
