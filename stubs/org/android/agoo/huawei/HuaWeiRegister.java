// Stand-in for the Agoo push SDK's vendor channel (Huawei): no vendor channel here; registration does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
