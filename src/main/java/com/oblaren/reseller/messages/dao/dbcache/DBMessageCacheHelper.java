package com.oblaren.reseller.messages.dao.dbcache;

import android.text.TextUtils;

import com.oblaren.reseller.messages.dao.repository.MessageRepository;
import com.oblaren.reseller.messages.data.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory copy of the messages saved in this run, by user and task type, so the message page can
 * draw them at once while the database query is still running.
 */
public class DBMessageCacheHelper {

    private static final DBMessageCacheHelper sInstance = new DBMessageCacheHelper();

    private final Map<String, List<MessageItem>> mMessages = new HashMap<>();

    private DBMessageCacheHelper() {
    }

    public static DBMessageCacheHelper getInstance() {
        return sInstance;
    }

    public synchronized void add(MessageItem... items) {
        for (MessageItem item : items) {
            if (item == null || item.messageId == null || TextUtils.isEmpty(item.messageTaskType)) {
                continue;
            }
            String key = item.userMark + "/" + item.messageTaskType;
            List<MessageItem> list = mMessages.get(key);
            if (list == null) {
                list = new ArrayList<>();
                mMessages.put(key, list);
            }
            list.remove(item);
            list.add(item);
        }
    }

    /**
     * A copy of the signed-in user's saved messages of one task type; empty when there are none.
     */
    public synchronized List<MessageItem> getMessagesMap(int messageTaskType) {
        List<MessageItem> list = mMessages.get(MessageRepository.userMark() + "/" + messageTaskType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
