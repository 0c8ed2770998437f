/*
 * Publish-subscribe hub keyed by integer event ids. Registration stores one Subscription per
 * subscriber under its id. postEvent appends the event to a per-thread queue and, unless that
 * thread is already posting, drains the queue, giving each event to the subscriptions for its id
 * in registration order after each one's optional filter. Each subscriber's thread mode chooses
 * direct invocation, the main-thread poster, the serial background poster or the parallel async
 * poster; the posters later call back into invokeSubscriber. A subscriber running on the posting
 * thread can cancel delivery to later subscribers, and the optional callback receives
 * per-subscriber results or exceptions.
 */
package com.zalnotra.android.trade.kit.event;

import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 事件中心 实现思路： 订阅时， 将<eventId,subscriber> 维护到subscriptionsByEventId中
 * 发送事件时， 找到eventId对应的subscriber， 分别执行 1 过滤filter， 2切换线程 3执行
 */
public class EventCenter {

    public static String TAG = "EventCenter";

    /**
     * Volatile, so the double-checked locking in getDefault hands other threads a fully built
     * instance.
     */
    static volatile EventCenter defaultInstance;

    /**
     * Shared by every center made with the no-argument constructor, so all of them take their
     * executor from this one builder.
     */
    static final EventCenterBuilder DEFAULT_BUILDER = new EventCenterBuilder();

    //key: 订阅的事件id  value:订阅者
    private final Map<Integer, CopyOnWriteArrayList<Subscription>> subscriptionsByEventId;

    /**
     * Each posting thread gets its own queue and flags, so posts from different threads never
     * share a drain loop.
     */
    private final ThreadLocal<PostingThreadState> currentPostingThreadState =
            new ThreadLocal<PostingThreadState>() {
                @Override
                protected PostingThreadState initialValue() {
                    return new PostingThreadState();
                }
            };

    // 线程池
    private final ExecutorService executorService;
    private final HandlerPoster mainThreadPoster;
    private final BackgroundPoster backgroundPoster;
    private final AsyncPoster asyncPoster;

    EventCenter(EventCenterBuilder builder) {
        subscriptionsByEventId = new HashMap<>();
        mainThreadPoster = new HandlerPoster(this, Looper.getMainLooper(), 10); //主线程
        backgroundPoster = new BackgroundPoster(this); //后台线程
        asyncPoster = new AsyncPoster(this);
        // The posters only read the executor when they enqueue, so assigning it after they are
        // built still gives them a value.
        executorService = builder.executorService;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static EventCenter getDefault() {
        if (defaultInstance == null) {
            synchronized (EventCenter.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventCenter();
                }
            }
        }
        return defaultInstance;
    }

    public static EventCenterBuilder builder() {
        return new EventCenterBuilder();
    }

    public EventCenter() {
        this(DEFAULT_BUILDER);
    }

    /**
     * 销毁所有引用，否则可能造成内存泄漏
     */
    public void destroy() {
        synchronized (this) {
            // The keys are copied first because unregister removes entries from the map being
            // walked. Unregister also marks each subscription inactive, so posts already waiting
            // in a poster are skipped.
            List<Integer> eventList = new ArrayList<Integer>(subscriptionsByEventId.keySet());
            for (int eventId : eventList) {
                unregister(eventId);
            }
            subscriptionsByEventId.clear();
        }
    }

    /** 订阅监听 执行{@link #register(int, EventSubscriber, EventRegisterOption)} */
    public void register(int eventId, EventSubscriber subscriber) {
        // The cast selects the option overload; a bare null would be ambiguous with the deprecated
        // filter overload.
        register(eventId, subscriber, (EventRegisterOption) null);
    }

    /** 此方法废弃！ 使用 {@link #register(int, EventSubscriber, EventRegisterOption)}水平扩展能力 */
    @Deprecated
    public void register(int eventId, EventSubscriber subscriber, EventFilter eventFilter) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            // 1根据eventId从全集找到对应的子集
            CopyOnWriteArrayList<Subscription> eventSubscriptions = findSubscriptionsById(eventId);
            if (eventSubscriptions == null) {
                eventSubscriptions = new CopyOnWriteArrayList<Subscription>();
            } else { // 2如果已经注册过， 则不需要再注册
                for (Subscription sub : eventSubscriptions) {
                    if (sub.getSubscriber() == subscriber) {
                        return;
                    }
                }
            }
            // 3将该Subscription实体 filter和弱引用都不作处理
            eventSubscriptions.add(new Subscription(eventId, subscriber, eventFilter, false));
            subscriptionsByEventId.put(eventId, eventSubscriptions);
        }
    }

    /** 注册监听事件 */
    public void register(
            int eventId, EventSubscriber subscriber, EventRegisterOption eventRegisterOption) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            // 1根据eventId从全集找到对应的子集
            CopyOnWriteArrayList<Subscription> eventSubscriptions = findSubscriptionsById(eventId);
            if (eventSubscriptions == null) {
                eventSubscriptions = new CopyOnWriteArrayList<Subscription>();
            } else { // 2如果已经注册过， 则不需要再注册
                for (Subscription sub : eventSubscriptions) {
                    // Duplicates are found by identity, so a second registration of the same
                    // object under the same id is ignored, even if it brings a different option.
                    if (sub.getSubscriber() == subscriber) {
                        return;
                    }
                }
            }
            // 3将该Subscription实体加入其中，如果有filter和弱引用，则添加
            EventFilter eventFilter =
                    eventRegisterOption != null ? eventRegisterOption.getEventFilter() : null;
            boolean useWeakRef = eventRegisterOption != null && eventRegisterOption.isUseWeakReference();
            eventSubscriptions.add(new Subscription(eventId, subscriber, eventFilter, useWeakRef));
            // For a newly created list this put is what stores it; for an existing list it puts
            // back the same object.
            subscriptionsByEventId.put(eventId, eventSubscriptions);
        }
    }

    /**
     * 取消监听事件，所有相同eventId的都取消监听
     *
     * @param eventId 事件Id
     */
    public void unregister(int eventId) {
        unregister(eventId, null);
    }

    /**
     * 取消订阅，eventId对应的某个subscriber
     *
     * @param eventId 事件类型
     * @param subscriber 订阅者
     */
    public void unregister(int eventId, EventSubscriber subscriber) {
        synchronized (this) {
            List<Subscription> subscriptions = findSubscriptionsById(eventId);
            if (subscriptions != null && !subscriptions.isEmpty()) {
                if (subscriber != null) {
                    for (Subscription s : subscriptions) {
                        // Matching uses equals, not identity. Removing during iteration works
                        // because a CopyOnWriteArrayList iterator walks a snapshot, and clearing
                        // active makes already-queued posts skip this subscription.
                        if (s.getSubscriber().equals(subscriber)) {
                            s.active = false;
                            subscriptions.remove(s);
                        }
                    }
                } else { //eventId 对应的所有订阅者都取消订阅
                    // Removing the list stops new posts, and marking each entry inactive stops
                    // posts already waiting in a poster.
                    subscriptionsByEventId.remove(eventId); //清除所有订阅该eventId的订阅者
                    for (Subscription item : subscriptions) {
                        item.active = false;//取消订阅
                    }
                }
            }
        }
    }

    public boolean isWatched(int eventId) {
        // Stays true while the id has a list, even an empty one left after every subscriber was
        // removed one by one.
        return subscriptionsByEventId.containsKey(eventId);
    }

    public void postEvent(int eventId) {
        postEvent(new SimpleEvent(eventId), null);
    }

    public void postEvent(int eventId, EventCallback callback) {
        postEvent(new SimpleEvent(eventId), callback);
    }

    public void postEvent(Event event) {
        postEvent(event, null);
    }

    /**
     * 事件分发方法，支持事件队列级别的中断，单个事件中断，通过callback回调
     * @param event 事件
     * @param callback 回调
     */
    public void postEvent(Event event, EventCallback callback) {
        if (event == null) {
            return;
        }
        PostingThreadState postingState = currentPostingThreadState.get();
        List<Pair<Event, EventCallback>> eventQueue = postingState.eventQueue;
        // The event is queued before the isPosting check. An event posted from inside a subscriber
        // on the same thread is therefore delivered by the outer loop after the current event
        // finishes, not at once.
        eventQueue.add(new Pair<>(event, callback));
        // 如果没有在发送消息中，遍历队列，逐个发送消息
        if (!postingState.isPosting) {
            // Whether this is the main thread is decided once per drain and used for every event
            // in it.
            postingState.isMainThread = Looper.getMainLooper() == Looper.myLooper();
            postingState.isPosting = true;
            // postSingleEvent resets canceled after each subscription, so finding it set here
            // means it was left over from an earlier cancel.
            if (postingState.canceled) {
                throw new EventCenterException("Internal error. Abort state was not reset");
            }
            try {
                while (!eventQueue.isEmpty()) {
                    // Taking from the head keeps events in the order they were posted.
                    Pair<Event, EventCallback> p = eventQueue.remove(0);
                    postSingleEvent(p.first, p.second, postingState);
                }
            } finally {
                // Resetting in finally means the next post on this thread starts a new drain even
                // if delivery threw.
                postingState.isPosting = false;
                postingState.isMainThread = false;
            }
        }
    }


    //事件分发过程中拦截某个事件
    public void cancelEventDelivery(Event event) {
        PostingThreadState postingState = currentPostingThreadState.get();
        EventSubscriber subscriber = postingState.subscription.getSubscriber();
        if (!postingState.isPosting) {
            throw new EventCenterException("This method may only be called from inside event handling methods on the posting thread");
        } else if (event == null) {
            throw new EventCenterException("Event may not be null");
        } else if (postingState.event != event) {
            throw new EventCenterException("Only the currently handled event may be aborted");
        } else if (subscriber != null && subscriber.getThreadMode() != ThreadMode.CurrentThread) {
            throw new EventCenterException("Event handlers may only abort the incoming event");
        } else {
            postingState.canceled = true;
        }
    }

    //分发一条消息
    private void postSingleEvent(Event event, EventCallback callback, PostingThreadState postingState) {
        //判断事件是否关注对象消息
        int eventId = event.getEventId();
        CopyOnWriteArrayList<Subscription> subscriptions;
        // The list is fetched under the lock but iterated outside it. Its iterator sees a
        // snapshot, so registrations made during delivery affect only later posts.
        synchronized (this) {
            subscriptions = findSubscriptionsById(eventId);
        }
        if (subscriptions != null && !subscriptions.isEmpty()) {
            boolean aborted;
            for (Subscription subscription : subscriptions) {
                postingState.event = event;
                postingState.subscription = subscription;
                try {
                    postToSubscription(subscription, event, callback, postingState.isMainThread);
                    // Read before the finally resets canceled, so a cancel from this subscriber
                    // stops delivery to every subscription after it.
                    aborted = postingState.canceled;
                } finally {
                    postingState.event = null;
                    postingState.subscription = null;
                    postingState.canceled = false;
                }
                if (aborted) {
                    break;
                }
            }
        }
    }

    private void postToSubscription(Subscription subscription, Event event, EventCallback callback, boolean isMainThread) {
        EventSubscriber subscriber = subscription.getSubscriber();
        if(subscriber == null) {
            return;
        }
        EventFilter eventFilter = subscription.getFilter();
        if(eventFilter != null) {
            // A filter that returns false drops the event for this subscriber only.
            if(!eventFilter.filterEvent(event)) { //请注意：过滤返回true为通过
                return;
            }
        }
        // Example: a BackgroundThread subscriber posted to from the main thread goes to the serial
        // background poster; posted to from a worker thread, it runs inline on that worker.
        switch (subscriber.getThreadMode()) {
            case CurrentThread: //执行在同一线程
                invokeSubscriber(subscription, event, callback);
                break;
            case MainThread:
                if (isMainThread) {
                    invokeSubscriber(subscription, event, callback);
                } else {
                    mainThreadPoster.enqueue(subscription, event, callback);
                }
                break;
            case BackgroundThread: //如果是主线程，切换到后台线程; 如果不是，直接执行
                if (isMainThread) {
                    backgroundPoster.enqueue(subscription, event, callback);
                } else {
                    invokeSubscriber(subscription, event, callback);
                }
                break;
            case AsyncThread: //直接使用后台线程，执行
                // Async always goes through the executor, even from a worker thread, and each post
                // gets its own task.
                asyncPoster.enqueue(subscription, event, callback);
                break;
            default:
                break;
        }
    }

    private CopyOnWriteArrayList<Subscription> findSubscriptionsById(int eventId) {
        return subscriptionsByEventId.get(eventId);
    }

    void invokeSubscriber(PendingPost pendingPost) {
        // The fields are read out before the post goes back to the pool, where it may be reused.
        Event event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        EventCallback callback = pendingPost.callback;
        PendingPost.releasePendingPost(pendingPost); //回收对象到对象池
        // A subscription unregistered after its post was queued is skipped here.
        if (subscription.active) {  //是否还在订阅状态
            invokeSubscriber(subscription, event, callback);
        }
    }

    //执行消息响应，并增加异常捕获
    void invokeSubscriber(Subscription subscription, Event event, EventCallback callback) {
        EventSubscriber subscriber = subscription.getSubscriber();
        if(subscriber == null) {
            return;
        }
        try {
            EventResult result = subscriber.handleEvent(event);
            if(callback != null) {
                callback.onEventComplete(result, subscriber);
            }
        } catch (Throwable e) {
            Log.e(TAG, "Handle event error", e);
            if (callback != null) {
                callback.onEventException(subscriber);
            }
        }
    }

    ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Per-thread drain state; event and subscription are set only while one subscription is being
     * delivered, and cancelEventDelivery checks against them.
     */
    final static class PostingThreadState {
        final List<Pair<Event, EventCallback>>  eventQueue = new ArrayList<Pair<Event, EventCallback>>(); //待发送队列
        boolean isPosting; //发送状态
        boolean isMainThread; //是否在消息线程
        Subscription subscription; //订阅者
        Object event; //待发送消息
        boolean canceled; //是否取消
    }

}
