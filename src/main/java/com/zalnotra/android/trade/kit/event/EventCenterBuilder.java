package com.zalnotra.android.trade.kit.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Settings for a new {@link EventCenter}: the executor that its background and async posters use.
 */
public class EventCenterBuilder {

    private final static ExecutorService DEFAULT_EXECUTOR_SERVICE = Executors.newCachedThreadPool();

    ExecutorService executorService = DEFAULT_EXECUTOR_SERVICE;

    EventCenterBuilder() {
    }
}
