// Stand-in for the message-sync monitor: registers no monitor points; init only logs.
package monitor;

import android.util.Log;

public class MessageSyncMonitor {

    public static void init() {
        Log.i("MessageSyncMonitor", "init");
    }
}
