/*
 * Callback contract with four events: an error, an incoming message Intent, registration and
 * unregistration, each passed the Context.
 */
package com.zalnotra.android;

import android.content.Context;
import android.content.Intent;

public interface IntentServiceDataListener {

    void onError(Context context, String s);

    void onMessage(Context context, Intent intent);

    void onRegistered(Context context, String s);

    void onUnregistered(Context context, String s);
}
