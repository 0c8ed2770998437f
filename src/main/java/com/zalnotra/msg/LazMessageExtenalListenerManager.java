package com.zalnotra.msg;

import com.taobao.message.common.inter.IGetNonReadListener;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;

public class LazMessageExtenalListenerManager {

    public interface NonReadListenerForEachCallback {
        void callback(IGetNonReadListener listener);
    }

    /**
     * Shared by all callers and guarded by the class lock. Duplicates are allowed, and remove
     * drops only the first match.
     */
    private static List<IGetNonReadListener> getNonReadListeners = new ArrayList<>();

    public static synchronized void addGetNonReadListener(IGetNonReadListener listener){
        MessageLog.e("LazMsgRemoteService", "LazExternalListenerManager.addGetNonReadListener");
        getNonReadListeners.add(listener);
    }

    public static synchronized void removeGetNonReadListener(IGetNonReadListener listener){
        MessageLog.e("LazMsgRemoteService", "LazExternalListenerManager.removeGetNonReadListener");
        getNonReadListeners.remove(listener);
    }

    /**
     * A null callback is ignored. Callbacks run while the class lock is held, and they must not
     * add or remove listeners, or the iteration fails.
     */
    public static synchronized void nonReadListenerForEach(NonReadListenerForEachCallback c){
        MessageLog.e("LazMsgRemoteService", "nonReadListenerForEach");
        if(c != null){
            for(IGetNonReadListener listener: getNonReadListeners){
                c.callback(listener);
            }
        }

    }
}
