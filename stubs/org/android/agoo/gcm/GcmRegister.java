// Stand-in for the Agoo push SDK's vendor channel (FCM): no vendor channel here; registration does nothing.
package org.android.agoo.gcm;

import android.content.Context;

public final class GcmRegister {
    private GcmRegister() {
    }

    public static void register(Context context, String senderId, String appId) {
    }
}
