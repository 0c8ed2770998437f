/*
 * Binds an event id to a subscriber and an optional filter. The subscriber is held either strongly
 * or through a WeakReference, chosen at construction. getSubscriber returns whichever reference is
 * set, so a weakly held subscriber comes back null once it has been collected. The volatile active
 * flag starts true and can be read or changed from other threads in the package.
 */
package com.zalnotra.android.trade.kit.event;

import java.lang.ref.WeakReference;

public class Subscription {
    private final int eventId;
    private final EventSubscriber subscriber;
    private final WeakReference<EventSubscriber> weakSubscriber;
    private final EventFilter filter;
    volatile boolean active;


    public Subscription(int eventId, EventSubscriber subscriber, EventFilter filter, boolean useWeakReference) {
        this.eventId = eventId;
        this.filter = filter;
        this.active = true;
        if(useWeakReference) {
            this.subscriber = null;
            this.weakSubscriber = new WeakReference(subscriber);
        }else {
            this.subscriber = subscriber;
            weakSubscriber = null;
        }
    }


    public EventSubscriber getSubscriber() {
        return subscriber != null ? subscriber : (weakSubscriber != null ? weakSubscriber.get() : null);
    }

    public EventFilter getFilter() {
        return filter;
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses subscriber identity plus the event id, so one subscriber registered for
        // two ids gives two distinct subscriptions.
        return other instanceof Subscription && this.subscriber == ((Subscription) other).subscriber && this.eventId == ((Subscription) other).eventId;
    }

    @Override
    public int hashCode() {
        return subscriber.hashCode();
    }
}
