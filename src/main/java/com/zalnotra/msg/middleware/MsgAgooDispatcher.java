/*
 * Keeps a list of intent service data listeners. Add and remove synchronize on this dispatcher.
 * The same listener can be added twice, and remove drops only its first occurrence.
 */
package com.zalnotra.msg.middleware;

import com.zalnotra.android.IntentServiceDataListener;

import java.util.ArrayList;
import java.util.List;

public class MsgAgooDispatcher {

    private List<IntentServiceDataListener> mIntentServiceDataListeners = new ArrayList<>();

    public synchronized boolean addListener(IntentServiceDataListener listener) {
        return mIntentServiceDataListeners.add(listener);
    }

    public synchronized boolean removeListener(IntentServiceDataListener listener) {
        return mIntentServiceDataListeners.remove(listener);
    }

    /**
     * Hands out the live backing list without locking, so changes through it affect the
     * dispatcher.
     */
    public List<IntentServiceDataListener> getAgooDataListeners(){
        return mIntentServiceDataListeners;
    }
}
