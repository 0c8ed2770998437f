// Stand-in for the Agoo push SDK's message store: keeps the status of each pushed message id.
package org.android.agoo.control;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AgooFactory {

    private final Map<String, String> statusById = new HashMap<>();
    private Context context;
    private NotifManager notifManager;

    public void init(Context context, NotifManager notifManager, Object messageService) {
        this.context = context;
        this.notifManager = notifManager;
    }

    public synchronized void updateNotifyMsg(String msgId, String status) {
        if (msgId != null) {
            statusById.put(msgId, status);
        }
    }
}
