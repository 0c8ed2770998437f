/*
 * Room entity stored in the MessageItem table, one row per message. A unique index on message_id
 * stops the same message id from being stored twice. equals and hashCode both use only messageId
 * and messageTaskType, so they stay consistent.
 */
package com.oblaren.reseller.messages.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "MessageItem",
        indices = {@Index(value = "message_id", unique = true)})
public class MessageItem {

    //autoGenerate：主键是否自动生成；默认false
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public int roomPrimaryKey = 0;

    @ColumnInfo(name = "message_id")
    public String messageId;

    public String sendTime;
    public String messageTaskType;
    public String status;
    public String templateId;
    public String templateData;

    public String userMark;
    @Ignore
    public boolean fromDB = false;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || !(obj instanceof MessageItem)) {
            return false;
        }
        MessageItem other = (MessageItem) obj;
        // Throws NullPointerException if this item's messageId or messageTaskType is null; null
        // fields on the other item just give false.
        if (!this.messageId.equals(other.messageId)
                || !this.messageTaskType.equals(other.messageTaskType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal items land in the same bucket;
        // Objects.hash accepts nulls.
        return Objects.hash(messageId, messageTaskType);
    }
}
