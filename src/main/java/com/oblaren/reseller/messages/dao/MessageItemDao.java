/*
 * Declares the Room queries and the insert for stored MessageItem rows; every list query filters
 * on messageTaskType and userMark together and returns LiveData that refreshes when the table
 * changes.
 */
package com.oblaren.reseller.messages.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.oblaren.reseller.messages.data.MessageItem;

import java.util.List;

@Dao
public interface MessageItemDao {
    /**
     * At most one row; the LiveData holds null when no row has this message_id.
     */
    @Query("SELECT * FROM MessageItem WHERE message_id = :findDataId LIMIT 1")
    LiveData<MessageItem> findByMessageId(String findDataId);

    /**
     * The ten newest rows by sendTime, or fewer when fewer match.
     */
    @Query("SELECT * FROM MessageItem WHERE messageTaskType = :messageTaskType AND userMark = :userMark ORDER BY sendTime DESC limit 10")
    LiveData<List<MessageItem>> getLastNewReceiverMsg(String messageTaskType,String userMark);

    /**
     * Rows strictly older than timeLast, newest first, capped at count, for paging back past
     * already shown items.
     */
    @Query("SELECT * FROM MessageItem WHERE messageTaskType = :messageTaskType and sendTime < :timeLast AND userMark = :userMark ORDER BY sendTime DESC limit :count")
    LiveData<List<MessageItem>> getRemainMessage(String messageTaskType, String timeLast, int count,String userMark);

    /**
     * Only rows whose status equals 0, with no limit.
     */
    @Query("SELECT * FROM MessageItem WHERE status = 0 AND messageTaskType = :messageTaskType AND userMark = :userMark ORDER BY sendTime DESC")
    LiveData<List<MessageItem>> getUnreadMsg(String messageTaskType,String userMark);

    @Query("SELECT * FROM MessageItem WHERE messageTaskType = :messageTaskType AND userMark = :userMark ORDER BY sendTime DESC")
    LiveData<List<MessageItem>> getAllMessage(String messageTaskType,String userMark);
    /**
     * A row that clashes with a stored one on a key or unique column replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(MessageItem... message);
}
