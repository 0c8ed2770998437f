// Stand-in of the network library's init: keeps the application context (set when an Mtop instance is made).
package anetwork.channel.http;

import android.content.Context;

import anet.channel.util.Utils;

public class NetworkSdkSetting {
    private static volatile Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            Utils.context = context;
        }
    }

    public static Context getContext() {
        return context;
    }
}
