package com.oblaren.reseller.messages.dao.repository;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.oblaren.reseller.messages.dao.MessageDatabase;
import com.oblaren.reseller.messages.dao.MessageItemDao;
import com.oblaren.reseller.messages.dao.dbcache.DBMessageCacheHelper;
import com.oblaren.reseller.messages.data.MessageItem;
import com.oblaren.reseller.messages.listener.MessageInsertListener;
import com.zalnotra.android.provider.login.LazAccountProvider;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The messages of the signed-in user in the local database: rows are marked with the user id
 * (userMark) when saved and read back only for that user. Reads are LiveData; writes run on one
 * background thread and the listener hears back on the main thread.
 */
public class MessageRepository {

    private static volatile MessageDatabase sDatabase;
    private static final ExecutorService sWriteExecutor = Executors.newSingleThreadExecutor();

    private final MessageItemDao mDao;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MessageRepository(Application application) {
        mDao = getDatabase(application).messageItemDao();
    }

    private static MessageDatabase getDatabase(Application application) {
        if (sDatabase == null) {
            synchronized (MessageRepository.class) {
                if (sDatabase == null) {
                    sDatabase = Room.databaseBuilder(application, MessageDatabase.class, MessageDatabase.DB_NAME).build();
                }
            }
        }
        return sDatabase;
    }

    public static String userMark() {
        String id = LazAccountProvider.getInstance().getId();
        return id == null ? "" : id;
    }

    public LiveData<List<MessageItem>> getAllMessages(String messageMaskType) {
        return mDao.getAllMessage(messageMaskType, userMark());
    }

    public LiveData<List<MessageItem>> getLastNewestMessage(String messageMaskType) {
        return mDao.getLastNewReceiverMsg(messageMaskType, userMark());
    }

    public LiveData<MessageItem> findByMessageId(String messageId) {
        return mDao.findByMessageId(messageId);
    }

    public LiveData<List<MessageItem>> getUnreadMsg(String messageMaskType) {
        return mDao.getUnreadMsg(messageMaskType, userMark());
    }

    /**
     * The next page: at most count rows older than sendTime.
     */
    public LiveData<List<MessageItem>> getRemainMessage(String messageMaskType, String sendTime, int count) {
        return mDao.getRemainMessage(messageMaskType, sendTime, count, userMark());
    }

    public void insert(MessageItem item, MessageInsertListener listener) {
        insert(listener, item);
    }

    public void insert(final MessageInsertListener listener, final MessageItem... items) {
        final String userMark = userMark();
        sWriteExecutor.execute(() -> {
            for (MessageItem item : items) {
                item.userMark = userMark;
            }
            mDao.insertAll(items);
            DBMessageCacheHelper.getInstance().add(items);
            if (listener != null) {
                mMainHandler.post(listener::onInsertFinish);
            }
        });
    }
}
