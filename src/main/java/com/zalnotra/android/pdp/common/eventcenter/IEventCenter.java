/*
 * Package-private contract for EventCenter: posting plain or sticky events and registering
 * subscribers, optionally with a priority.
 */
package com.zalnotra.android.pdp.common.eventcenter;

interface IEventCenter {

    void post(Event event);

    void postSticky(Object event);

    void register(Object subscriber);

    void register(Object subscriber, int priority);

    void registerSticky(Object subscriber);

    void registerSticky(Object subscriber, int priority);

    void unregister(Object subscriber);

    boolean isRegistered(Object subscriber);
}
