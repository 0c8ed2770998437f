package com.zalnotra.android.trade.kit.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class EventCenterTest {

    private static final int EVENT = 7;

    private static EventSubscriber<Event> subscriber(final List<String> log, final String name,
                                                     final ThreadMode mode, final Runnable action) {
        return new EventSubscriber<Event>() {
            @Override
            public EventResult handleEvent(Event event) {
                log.add(name);
                if (action != null) {
                    action.run();
                }
                return EventResult.SUCCESS;
            }

            @Override
            public ThreadMode getThreadMode() {
                return mode;
            }
        };
    }

    @Test
    public void filterSkipsAndCancelStopsLaterSubscribersAndFailuresReachCallback() {
        final EventCenter center = new EventCenter();
        final List<String> log = new ArrayList<>();
        final Event event = new SimpleEvent(EVENT);
        center.register(EVENT, subscriber(log, "filtered", ThreadMode.CurrentThread, null),
                new EventRegisterOption.Builder().withEventFilter(e -> false).build());
        center.register(EVENT, subscriber(log, "failing", ThreadMode.CurrentThread, () -> {
            throw new IllegalStateException("boom");
        }));
        center.register(EVENT, subscriber(log, "canceller", ThreadMode.CurrentThread,
                () -> center.cancelEventDelivery(event)));
        center.register(EVENT, subscriber(log, "late", ThreadMode.CurrentThread, null));

        final List<String> callbacks = new ArrayList<>();
        center.postEvent(event, new EventCallback<EventResult>() {
            @Override
            public void onEventComplete(EventResult result, EventSubscriber s) {
                callbacks.add("complete:" + result.isSuccess());
            }

            @Override
            public void onEventException(EventSubscriber s) {
                callbacks.add("exception");
            }
        });

        assertEquals(java.util.Arrays.asList("failing", "canceller"), log);
        assertEquals(java.util.Arrays.asList("exception", "complete:true"), callbacks);
    }

    @Test
    public void asyncSubscriberRunsOnExecutorAndUnregisteredOneHearsNothing() throws Exception {
        EventCenter center = EventCenterCluster.getInstance("EventCenterTest");
        final List<String> log = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        final Thread[] ran = new Thread[1];
        EventSubscriber<Event> removed = subscriber(log, "removed", ThreadMode.CurrentThread, null);
        center.register(EVENT, removed);
        center.register(EVENT, subscriber(log, "async", ThreadMode.AsyncThread, () -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        }));
        center.unregister(EVENT, removed);

        center.postEvent(new SimpleEvent(EVENT));

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ran[0]);
        assertEquals(java.util.Collections.singletonList("async"), log);
        EventCenterCluster.destroy("EventCenterTest");
    }
}
