/*
 * Stores event subscribers in lists keyed by event id. Each add first removes any subscriber of
 * the same concrete class for that id.
 */
package com.zalnotra.android.trade.kit.core.event;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.zalnotra.android.trade.kit.core.LazTradeEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LazEventRegister implements IEventRegister {

    private SparseArray<List<LazTradeEventSubscriber>> mSubscribers = new SparseArray<>();

    /**
     * The engine argument is not stored.
     */
    public LazEventRegister(LazTradeEngine tradeEngine) {
    }

    public SparseArray<List<LazTradeEventSubscriber>> getSubscribers(){
        return mSubscribers;
    }

    @Override
    public void addSubscriber(int eventId, LazTradeEventSubscriber subscriber) {
        // Through this method each event id holds at most one subscriber per concrete class. A new
        // instance replaces the old one and goes to the end of the list.
        removeSubscriber(eventId, subscriber.getClass());
        if (mSubscribers.indexOfKey(eventId) < 0){
            mSubscribers.put(eventId,new ArrayList<>());
        }

        mSubscribers.get(eventId).add(subscriber);
    }

    @Override
    public void removeSubscriber(int eventId, @Nullable Class<? extends LazTradeEventSubscriber> subscriberClass) {
        List<LazTradeEventSubscriber> subscribers = mSubscribers.get(eventId);
        // An id with no list is ignored. A list emptied by removal stays in the array.
        if (subscribers == null){
            return;
        }
        Iterator<LazTradeEventSubscriber> iterator = subscribers.iterator();
        while (iterator.hasNext()){
            LazTradeEventSubscriber next = iterator.next();
            // Matches exact runtime classes, so subclass instances do not match and a null class
            // matches nothing. Only the first match is removed.
            if (next.getClass() == subscriberClass){
                iterator.remove();
                break;
            }
        }
    }
}
