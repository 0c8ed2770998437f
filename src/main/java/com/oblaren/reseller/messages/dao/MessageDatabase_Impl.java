package com.oblaren.reseller.messages.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * What Room's annotation processor makes for MessageDatabase (the build runs without annotation
 * processing, like MessageItemDao_Impl): the schema of MessageItem and its unique message_id index.
 */
public final class MessageDatabase_Impl extends MessageDatabase {

    private static final String IDENTITY_HASH = "8a1f3c2b6d4e5f708192a3b4c5d6e7f8";

    private volatile MessageItemDao _messageItemDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `MessageItem` (`roomPrimaryKey` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `message_id` TEXT, `sendTime` TEXT, `messageTaskType` TEXT, `status` TEXT, `templateId` TEXT, `templateData` TEXT, `userMark` TEXT)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageItem_message_id` ON `MessageItem` (`message_id`)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `MessageItem`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "MessageItem");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `MessageItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MessageItemDao messageItemDao() {
        if (_messageItemDao != null) {
            return _messageItemDao;
        }
        synchronized (this) {
            if (_messageItemDao == null) {
                _messageItemDao = new MessageItemDao_Impl(this);
            }
            return _messageItemDao;
        }
    }
}
