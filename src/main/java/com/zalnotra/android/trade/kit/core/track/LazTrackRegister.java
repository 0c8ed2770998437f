/*
 * Base registry that maps an integer biz code to a single tracking subscriber. The constructor
 * creates the map and then calls registerTrackSubscribers, so a subclass's own field initializers
 * have not yet run when that method fills the map.
 */
package com.zalnotra.android.trade.kit.core.track;

import androidx.annotation.Nullable;

import com.zalnotra.android.trade.kit.core.track.subscriber.AbsLazTrackSubscriber;

import java.util.HashMap;
import java.util.Map;

public abstract class LazTrackRegister {

    private Map<Integer, AbsLazTrackSubscriber> mSubscribers;

    public LazTrackRegister() {
        mSubscribers = new HashMap<>();
        registerTrackSubscribers();
    }

    public Map<Integer, AbsLazTrackSubscriber> getSubscribers() {
        return mSubscribers;
    }

    abstract public void registerTrackSubscribers();

    public void addSubscriber(int biz, AbsLazTrackSubscriber subscriber) {
        // Adding a second subscriber for the same biz replaces the first one.
        mSubscribers.put(biz, subscriber);
    }

    public void removeSubscriber(int biz, @Nullable Class<? extends  AbsLazTrackSubscriber> clazz) {
        AbsLazTrackSubscriber absSubscriber = mSubscribers.get(biz);
        if (absSubscriber != null) {
            // Removal needs an exact class match: a subclass or a null class leaves the entry in
            // place.
            if (absSubscriber.getClass() == clazz) {
                //删除类型一致的订阅者
                mSubscribers.remove(biz);
            }
        }
    }
}
