/*
 * Broadcast receiver that reads an ACCS connection info object from the intent's "connect_info"
 * extra. It passes that object to onConnected on every non-null listener held by the middleware's
 * ACCS dispatcher. Intents without the extra are ignored.
 */
package com.zalnotra.msg.middleware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblaren.reseller.middleware.msg.MsgMiddlewareManager;
import com.taobao.accs.base.AccsDataListener;
import com.taobao.accs.base.TaoBaseService;

public class AccsStateReceiver extends BroadcastReceiver {
    public static final String TAG = "AccsStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        TaoBaseService.ConnectInfo connectInfo = (TaoBaseService.ConnectInfo) intent.getSerializableExtra("connect_info");
        if(connectInfo == null){
            return;
        }

        Log.d(TAG, "Accs State Changed, info = "+connectInfo);

        try {
            // The loop runs while holding the dispatcher's monitor. Any exception, including one
            // thrown by a listener, ends the loop early and is printed, so later listeners are
            // skipped.
            synchronized (MsgMiddlewareManager.instance().getAccsDispatcher()) {
                for (AccsDataListener dataListener : MsgMiddlewareManager.instance().getAccsDispatcher().getAccsDataListeners()) {
                    if (null != dataListener) {
                        dataListener.onConnected(connectInfo);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
