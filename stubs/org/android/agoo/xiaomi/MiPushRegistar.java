// Stand-in for the Agoo push SDK's vendor channel (Xiaomi): no vendor channel here; registration does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
