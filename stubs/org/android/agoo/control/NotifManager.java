// Stand-in for the Agoo push SDK's status reporter: there is no push server, so reports are logged.
package org.android.agoo.control;

import android.content.Context;
import android.util.Log;

import org.android.agoo.common.MsgDO;

public class NotifManager {

    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void reportNotifyMessage(MsgDO msg) {
        if (msg != null) {
            Log.i("NotifManager", "report msg " + msg.msgIds + " status " + msg.msgStatus + " from " + msg.messageSource);
        }
    }
}
