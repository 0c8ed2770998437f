// Stand-in for the Orange remote-config SDK: connectivity broadcasts would trigger a server check;
// here there is no server, so it only logs.
package com.taobao.orange.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class OrangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("OrangeConfig", "broadcast " + (intent == null ? null : intent.getAction()));
    }
}
