/*
 * Keeps a process-wide map from string tags to EventCenter instances, creating a center the first
 * time a tag is looked up and returning that same center afterwards. The Object overloads build
 * the tag from the object's simple class name followed by its hashCode, so one object keeps
 * resolving to one center. destroy shuts a center down and removes its tag. post finds or creates
 * the center for an object and forwards the event to it, while broadcast sends one event to every
 * center currently in the map.
 */
package com.zalnotra.android.trade.kit.event;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class EventCenterCluster {
    private static ConcurrentHashMap<String, EventCenter> instances = new ConcurrentHashMap<>();

    public static EventCenter getInstance(String tag) {
        return getInstance(tag, EventCenter.DEFAULT_BUILDER);
    }

    /**
     * The builder is used only when the tag is new; an existing center is returned unchanged
     * whatever builder is passed, and a null or empty tag yields null.
     */
    public static EventCenter getInstance(String tag, EventCenterBuilder builder) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        if (instances.containsKey(tag)) {
            return instances.get(tag);
        } else {
            EventCenter eventCenter = new EventCenter(builder);
            instances.put(tag, eventCenter);
            return eventCenter;
        }
    }

    public static EventCenter getInstance(Object object) {
        if (object == null) {
            return null;
        }
        // For example, a class named Foo whose instance has hashCode 42 gets the tag "Foo42".
        String tag = object.getClass().getSimpleName() + object.hashCode();
        return getInstance(tag);
    }

    public static EventCenter getInstance(Object object, EventCenterBuilder builder) {
        if (object == null) {
            return null;
        }
        String tag = object.getClass().getSimpleName() + object.hashCode();
        return getInstance(tag, builder);
    }

    public static void destroy(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (instances.containsKey(tag)) {
            EventCenter eventCenter = instances.get(tag);
            eventCenter.destroy();
            instances.remove(tag);
        }
    }

    public static void destroy(Object object) {
        if (object == null) {
            return;
        }
        String tag = object.getClass().getSimpleName() + object.hashCode();
        destroy(tag);
    }

    public static void post(Object object, Event event) {
        // Posting creates a center for the object if none exists yet, so an event posted before
        // any registration still goes to a fresh, empty center.
        EventCenter eventCenter = EventCenterCluster.getInstance(object);
        if (eventCenter != null) {
            eventCenter.postEvent(event);
        }
    }

    public static <T extends EventResult> void post(Object object, Event event, EventCallback<T> callback) {
        EventCenter eventCenter = EventCenterCluster.getInstance(object);
        if (eventCenter != null) {
            eventCenter.postEvent(event, callback);
        }
    }

    public static void broadcast(Event event) {
        for (EventCenter eventCenter : instances.values()) {
            eventCenter.postEvent(event);
        }
    }
}
