/*
 * A process-wide singleton that passes posting and subscription calls on to the default greenrobot
 * EventBus. Each register variant first checks isRegistered, so registering the same subscriber
 * again does nothing instead of reaching the bus a second time.
 */
package com.zalnotra.android.pdp.common.eventcenter;

import de.greenrobot.event.EventBus;

public final class EventCenter implements IEventCenter {

    private final EventBus bus;
    private volatile static EventCenter sInstance;

    private EventCenter() {
        this.bus = EventBus.getDefault();
    }

    /**
     * Double-checked locking. The volatile field makes the instance built inside the lock visible
     * to other threads.
     */
    public static EventCenter getInstance() {
        if (sInstance == null) {
            synchronized (EventCenter.class) {
                if (sInstance == null) {
                    sInstance = new EventCenter();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void post(Event event) {
        bus.post(event);
    }

    @Override
    public void postSticky(Object event) {
        // Unlike post, this accepts any object. The bus keeps the latest sticky event of each type
        // for later sticky registrations.
        bus.postSticky(event);
    }

    @Override
    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    @Override
    public void register(Object subscriber, int priority) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber, priority);
        }
    }

    @Override
    public void registerSticky(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.registerSticky(subscriber);
        }
    }

    @Override
    public void registerSticky(Object subscriber, int priority) {
        if (!bus.isRegistered(subscriber)) {
            bus.registerSticky(subscriber, priority);
        }
    }

    @Override
    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    @Override
    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

}
