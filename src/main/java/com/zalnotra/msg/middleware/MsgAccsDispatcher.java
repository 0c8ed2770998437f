/*
 * Keeps a list of ACCS data listeners. Add and remove synchronize on the dispatcher object.
 * Duplicates are allowed, and remove drops only the first equal entry.
 */
package com.zalnotra.msg.middleware;

import com.taobao.accs.base.AccsDataListener;

import java.util.ArrayList;
import java.util.List;

public class MsgAccsDispatcher {

    private List<AccsDataListener> mAccsDataListeners = new ArrayList<>();
    public synchronized boolean addListener(AccsDataListener listener) {
        return mAccsDataListeners.add(listener);
    }

    public synchronized boolean removeListener(AccsDataListener listener) {
        return mAccsDataListeners.remove(listener);
    }

    /**
     * Returns the backing list itself, not a copy, and takes no lock.
     */
    public List<AccsDataListener> getAccsDataListeners(){
        return mAccsDataListeners;
    }
}
