// Stand-in for the mini-app remote logger: no remote inspector here; setup only logs.
package com.taobao.android.riverlogger;

import android.content.Context;
import android.util.Log;

public class RVLLog {

    public static void setup(Context context) {
        Log.i("RVLLog", "setup: no remote log channel in this build");
    }
}
