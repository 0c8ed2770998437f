/*
 * Passes the syncData string from a sync broadcast to MessageSyncFacade. Other actions and empty
 * or missing data are ignored.
 */
package com.taobao.message.ripple.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.message.sync.MessageSyncFacade;

public class MessageSyncReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        if ("com.taobao.message.ripple.intent.action.SYNC_RECEIVE".equals(action)) {
            String data = intent.getStringExtra("syncData");
            if (!TextUtils.isEmpty(data)) {
                // Called directly inside onReceive, with no background task.
                MessageSyncFacade.getInstance().sync(data);
            }
        }
    }
}
