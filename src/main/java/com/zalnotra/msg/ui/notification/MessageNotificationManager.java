/*
 * Keeps one shared instance that listens for new-message events on each account's event channel
 * and turns qualifying messages into system notifications. start registers one listener per
 * identifier. Each listener drops messages its own account sent, asks every registered filter
 * whether to show, then builds and shows a notification through the factory. When
 * delayFirstSyncNotification is on and a sync event flags it, messages are buffered per session,
 * keeping the one with the highest sort key. The buffer is flushed after a background wait, or at
 * once when the event asks for no delay. Filters, the delay flag and the data provider are shared
 * by all listeners.
 */
package com.zalnotra.msg.ui.notification;

import android.text.TextUtils;

import com.zalnotra.msg.ui.notification.filter.IMessageNotificationFilter;
import com.zalnotra.msg.ui.notification.notify.MessageNotificationFactory;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventChannelSupport;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.ripple.datasource.dataobject.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageNotificationManager {

    private static final String TAG = "MessageNotificationManager";

    /**
     * Created lazily by getInstance under a lock on the class, with a second null check inside the
     * lock so only one instance is built.
     */
    private static MessageNotificationManager mInstance = null;

    // 为true时，第一次同步得到的消息延迟到同步完成后再触发Notification；为false时直接触发Notification
    private boolean delayFirstSyncNotification = false;

    /**
     * Only stored and returned here, for notification builders to read through the getter.
     */
    private IMessageNotificationDataProvider mMessageNotificationDataProvider;

    /**
     * Read on each sync event; while false, the event's arg1 is ignored and every message is shown
     * immediately.
     */
    public void setDelayFirstSyncNotification(boolean delayFirstSyncNotification) {
        this.delayFirstSyncNotification = delayFirstSyncNotification;
    }

    private MessageNotificationManager() {
    }

    public static MessageNotificationManager getInstance() {
        if (null == mInstance) {
            synchronized (MessageNotificationManager.class) {
                if (null == mInstance) {
                    mInstance = new MessageNotificationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * add, remove and needShowNotification are all synchronized on this instance, so the list is
     * never iterated while it is being changed.
     */
    private List<IMessageNotificationFilter> mNotificationFilters = new ArrayList<>();

    /**
     * An equal filter already in the list is not added twice.
     */
    public synchronized void addMessageNotificationFilter(IMessageNotificationFilter filter) {
        if (mNotificationFilters.contains(filter)) {
            return;
        }
        mNotificationFilters.add(filter);
    }

    public synchronized void removeMessageNotificationFilter(IMessageNotificationFilter filter) {
        mNotificationFilters.remove(filter);
    }

    /**
     * Show only if no non-null filter objects: the first false ends the loop, null entries are
     * skipped, and an empty list means show.
     */
    public synchronized boolean needShowNotification(Message message) {
        if (mNotificationFilters.isEmpty()) {
            return true;
        }
        for (IMessageNotificationFilter filter : mNotificationFilters) {
            if (filter != null && !filter.needShowNotification(message)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each call creates a new listener for every identifier; identifiers with no registered event
     * channel are skipped without notice.
     */
    public void start(List<String> identifies) {
        for (String identify : identifies) {
            EventChannelSupport eventChannelSupport = com.taobao.message.kit.core.Module.getInstance().get(
                    EventChannelSupport.class, identify);
            if (eventChannelSupport != null) {
                eventChannelSupport.addEventListener(new NotificationEventListener(identify));
            }
        }
    }

    public IMessageNotificationDataProvider getMessageNotificationDataProvider() {
        return mMessageNotificationDataProvider;
    }

    public void setMessageNotificationDataProvider(IMessageNotificationDataProvider messageNotificationDataProvider) {
        this.mMessageNotificationDataProvider = messageNotificationDataProvider;
    }

    /**
     * One per account: its account type and id are read once at construction and used to drop
     * messages that the account itself sent.
     */
    private class NotificationEventListener implements EventListener {
        private String identifier;
        private int accountType;
        private String accountId;

        public NotificationEventListener(String identifier) {
            this.identifier = identifier;
            this.accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
            this.accountId = ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
            this.notificationDelayRunnable = new NotificationDelayRunnable();
        }

        private NotificationDelayRunnable notificationDelayRunnable;

        @Override
        public void onEvent(Event<?> event) {
            // Sync change events carry ContentNode lists and may be buffered; notification events
            // carry Message lists and are always shown directly.
            if (EventType.MessageChangedTypeNew.name().equals(event.type)) {
                if ("newMessageFromSync".equals(event.name)) {
                    MessageLog.i(TAG, "messageFromSync, event = " + event);
                    List<ContentNode> contentNodes = (List<ContentNode>) event.content;
                    if (contentNodes == null || contentNodes.isEmpty()) {
                        return;
                    }
                    MessageLog.i(TAG, "messageFromSync, size = ", contentNodes.size());
                    // True only when the delay feature is on and arg1 is Boolean true; any other
                    // arg1 means show now.
                    boolean syncForDelay = false;
                    if (delayFirstSyncNotification) {
                        if (event.arg1 instanceof Boolean) {
                            syncForDelay = (Boolean) event.arg1;
                        }
                    }
                    // A node counts only if it is a message node and its entity data is a Message;
                    // other nodes are skipped.
                    for (ContentNode node : contentNodes) {
                        // 1.先判断是否为消息节点
                        if (node.isMessageNode() &&
                                // 2.判断Data是否为Message
                                node.getEntityData() != null && node.getEntityData() instanceof Message) {
                            Message message = (Message)node.getEntityData();
                            //排除当前用户的消息
                            if (accountType == message.getSenderAccountType() &&
                                    TextUtils.equals(accountId, message.getSenderId())) {
                                continue;
                            }
                            // Buffered nodes are not filtered here; needShowNotification runs for
                            // them only when the buffer is flushed.
                            if (syncForDelay) {
                                this.notificationDelayRunnable.putContentNode(event, node, message);
                            } else {
                                MessageLog.i(TAG, "messageFromSync, not first sync");
                                //判断是否需要进行通知栏展示
                                if (needShowNotification(message)) {
                                    //创建Push消息
                                    MessageNotificationFactory.createNotification(node.getParentCode(), message, identifier)
                                            .showNotification(message);
                                }
                            }
                        }
                    }
                    // arg2 true waits the configured delay (5000 ms by default); otherwise the
                    // buffer is flushed at once and any waiting delay thread is woken.
                    if (syncForDelay) {
                        if (event.arg2 instanceof Boolean && (Boolean) event.arg2) {
                            this.notificationDelayRunnable.start(getConfigSyncDelayTime());
                        } else {
                            this.notificationDelayRunnable.start(0);
                        }
                    }
                }
            } else if (EventType.NotificationEventType.name().equals(event.type)) {
                MessageLog.d(TAG, "messageFromSync, event = " + event);
                List<Message> messages = (List<Message>) event.content;
                if (messages ==null || messages.isEmpty()) {
                    return;
                }
                // The session code serves as the parent code here, whereas the sync path uses the
                // node's parent code.
                for (Message message : messages) {
                    //排除当前用户的消息
                    if (accountType == message.getSenderAccountType() &&
                            TextUtils.equals(accountId, message.getSenderId())) {
                        continue;
                    }
                    //判断是否需要进行通知栏展示
                    if (needShowNotification(message)) {
                        //创建Push消息
                        MessageNotificationFactory.createNotification(message.getSessionCode(), message, identifier)
                                .showNotification(message);
                    }
                }
            }
        }

        /**
         * Per-listener buffer of sync messages keyed by session code, flushed either by the delay
         * thread or by a zero-timeout start.
         */
        private class NotificationDelayRunnable {
            /**
             * Set once the delay thread's wait ends; from then on a nonzero start flushes directly
             * instead of waiting again.
             */
            private volatile boolean stopDelay = false;
            /**
             * Never reset, so at most one delay thread is started per listener.
             */
            private AtomicBoolean start = new AtomicBoolean(false);
            /**
             * Lock around map updates and the snapshot-and-clear in notification, so a node is
             * never both added and lost.
             */
            private Object syncForDelay = new Object();

            /**
             * Keeps the latest node per session: with a stored sort key of 10, a new key of 12 or
             * 10 replaces it, while 8 is dropped.
             */
            private void putContentNode(Event event, ContentNode node, Message message) {
                synchronized (this.syncForDelay) {
                    ContentNode oldNode = this.delayContentNodes.get(message.getSessionCode());
                    if (oldNode == null || oldNode.getSortKey() <= node.getSortKey()) {
                        this.delayContentNodes.put(message.getSessionCode(), node);
                    }
                }
            }

            /**
             * timeout为0时立即展示缓存的消息；否则仅在首次调用时启动线程，等待timeout后再展示
             */
            private void start(final long timeout) {
                // notifyAll wakes a delay thread blocked in waitForDelay, then the buffer is
                // flushed here; the woken thread flushes too and finds only what arrived since.
                if (timeout == 0) {
                    this.notifyForDelay();
                    notification();
                } else {
                    // Only the first nonzero call starts the thread. Later calls during its wait
                    // only leave their nodes buffered for it, and calls after it finishes flush at
                    // once.
                    if (start.compareAndSet(false, true)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MessageLog.i(TAG, "messageFromSync, first sync, delay: ", timeout);
                                waitForDelay(timeout);
                                stopDelay = true;
                                notification();
                            }
                        }, "syncForDelay").start();
                    } else if (stopDelay) {
                        notification();
                    }
                }
            }

            /**
             * synchronized because wait needs this object's monitor. It returns early when
             * notifyForDelay runs. If interrupted, the trace is printed and the caller still
             * flushes.
             */
            private synchronized void waitForDelay(long timeout) {
                if (timeout > 0) {
                    try {
                        wait(timeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            private synchronized void notifyForDelay() {
                notifyAll();
            }

            private volatile Thread delayThread = null;

            /**
             * Concurrent map, but put and clear are still done under syncForDelay so the
             * compare-then-put in putContentNode stays atomic.
             */
            private Map<Code, ContentNode> delayContentNodes = new ConcurrentHashMap<Code, ContentNode>();

            /**
             * Copies and clears under the lock, then filters and shows outside it, so new nodes
             * arriving during display go to the next flush.
             */
            public void notification() {
                List<ContentNode> notNotificationList = null;
                synchronized (this.syncForDelay) {
                    notNotificationList = new ArrayList<ContentNode>(delayContentNodes.values());
                    delayContentNodes.clear();
                }

                if (!notNotificationList.isEmpty()) {
                    MessageLog.i(TAG, "messageFromSync, show notification, size: ", notNotificationList.size());
                    for (ContentNode node : notNotificationList) {
                        Message message = (Message) node.getEntityData();
                        if (needShowNotification(message)) {
                            //创建Push消息
                            MessageNotificationFactory
                                    .createNotification(node.getParentCode(), message, identifier)
                                    .showNotification(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads "message_first_sync_delay" in milliseconds with "5000" as the default. A value that
     * fails to parse, such as "abc", throws inside the try and falls back to 5000.
     */
    private long getConfigSyncDelayTime() {
        String configValue = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("message_first_sync_delay", "5000");
        long delayLong = 5000;
        try {
            delayLong = Long.valueOf(configValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delayLong;
    }
}
