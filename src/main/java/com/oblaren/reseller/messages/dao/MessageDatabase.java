package com.oblaren.reseller.messages.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.oblaren.reseller.messages.data.MessageItem;

/**
 * The local store of reseller messages (one table, MessageItem).
 */
@Database(entities = {MessageItem.class}, version = 1, exportSchema = false)
public abstract class MessageDatabase extends RoomDatabase {

    public static final String DB_NAME = "reseller_message.db";

    public abstract MessageItemDao messageItemDao();
}
