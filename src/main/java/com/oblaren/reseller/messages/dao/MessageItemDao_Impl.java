/*
 * Backs the message DAO with a Room database: insertAll writes items through one INSERT OR REPLACE
 * inside a single transaction, and each query binds its arguments to a pooled statement and
 * returns LiveData. That LiveData reruns its query whenever the MessageItem table is invalidated,
 * so rows written by insertAll reach every observed query without further calls. Each query maps
 * rows to MessageItem the same way, finding column indexes by name and keeping SQL NULL as Java
 * null. A query's statement stays acquired until its callable is finalized, because each refresh
 * runs it again.
 */
package com.oblaren.reseller.messages.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.oblaren.reseller.messages.data.MessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageItemDao_Impl implements MessageItemDao {
  // Database that every insert and query runs against; its invalidation tracker drives the
  // LiveData results.
  private final RoomDatabase __db;

  // Reused for every insert; bind fills its statement once per item.
  private final EntityInsertionAdapter<MessageItem> __insertionAdapterOfMessageItem;

  // The adapter is built once here and then serves every insertAll call.
  public MessageItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageItem = new EntityInsertionAdapter<MessageItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a key of 0 as NULL so the database can supply one; OR REPLACE turns a
        // clash with an existing row into a replacement instead of a failed insert.
        return "INSERT OR REPLACE INTO `MessageItem` (`roomPrimaryKey`,`templateId`,`message_id`,`status`,`sendTime`,`templateData`,`messageTaskType`,`userMark`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageItem value) {
        // Positions 1 to 8 follow the column order in createQuery; the key is always bound, and
        // each text field is bound as NULL when null instead of being passed to bindString.
        stmt.bindLong(1, value.roomPrimaryKey);
        if (value.templateId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.templateId);
        }
        if (value.messageId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.messageId);
        }
        if (value.status == null) {
          stmt.bindNull(4);
        } else {
          // status is written as text, like every other field except the key.
          stmt.bindString(4, value.status);
        }
        if (value.sendTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sendTime);
        }
        if (value.templateData == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.templateData);
        }
        if (value.messageTaskType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.messageTaskType);
        }
        if (value.userMark == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.userMark);
        }
      }
    };
  }

  @Override
  public void insertAll(final MessageItem... message) {
    // Room check that this blocking call is not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction spans the whole varargs batch, so the items are stored together or not at
    // all; an empty call commits with no rows written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageItem.insert(message);
      // Marking success before endTransaction is what commits; if insert throws, this line is
      // skipped and endTransaction in finally rolls back every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MessageItem>> getLastNewReceiverMsg(final String messageTaskType,
      final String userMark) {
    // Literal LIMIT 10 means the caller cannot change the page size here, unlike getRemainMessage.
    final String _sql = "SELECT * FROM MessageItem WHERE messageTaskType = ? AND userMark = ? ORDER BY sendTime DESC limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and "= NULL" never matches, so a null task type or user
    // gives an empty list rather than every row.
    if (messageTaskType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageTaskType);
    }
    _argIndex = 2;
    if (userMark == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMark);
    }
    // The tracker watches only the MessageItem table and reruns call on a background executor
    // after each change while the LiveData is observed; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MessageItem"}, false, new Callable<List<MessageItem>>() {
      @Override
      public List<MessageItem> call() throws Exception {
        // The same bound statement runs on each refresh, with no cursor copy and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by column name once per run, and a missing column throws before
          // any row is read.
          final int _cursorIndexOfRoomPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "roomPrimaryKey");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
          final int _cursorIndexOfMessageTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTaskType");
          final int _cursorIndexOfUserMark = CursorUtil.getColumnIndexOrThrow(_cursor, "userMark");
          // Sized from the row count; when nothing matches the result is an empty list, never
          // null.
          final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageItem _item;
            _item = new MessageItem();
            // The key is read with getInt; each text column below is checked with isNull first so
            // a stored NULL stays null in the item.
            _item.roomPrimaryKey = _cursor.getInt(_cursorIndexOfRoomPrimaryKey);
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _item.templateId = null;
            } else {
              _item.templateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _item.messageId = null;
            } else {
              _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _item.sendTime = null;
            } else {
              _item.sendTime = _cursor.getString(_cursorIndexOfSendTime);
            }
            if (_cursor.isNull(_cursorIndexOfTemplateData)) {
              _item.templateData = null;
            } else {
              _item.templateData = _cursor.getString(_cursorIndexOfTemplateData);
            }
            if (_cursor.isNull(_cursorIndexOfMessageTaskType)) {
              _item.messageTaskType = null;
            } else {
              _item.messageTaskType = _cursor.getString(_cursorIndexOfMessageTaskType);
            }
            if (_cursor.isNull(_cursorIndexOfUserMark)) {
              _item.userMark = null;
            } else {
              _item.userMark = _cursor.getString(_cursorIndexOfUserMark);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a lookup or read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is garbage collected, since the
        // LiveData may run the same bound statement again after every table change.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<MessageItem> findByMessageId(final String findDataId) {
    // No ORDER BY, so if several rows share a message_id, LIMIT 1 returns whichever SQLite reads
    // first.
    final String _sql = "SELECT * FROM MessageItem WHERE message_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id never matches, so the LiveData value stays null.
    if (findDataId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, findDataId);
    }
    // Because the value is recomputed on each table change, an item inserted after observation
    // starts is delivered once it is stored.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MessageItem"}, false, new Callable<MessageItem>() {
      @Override
      public MessageItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRoomPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "roomPrimaryKey");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
          final int _cursorIndexOfMessageTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTaskType");
          final int _cursorIndexOfUserMark = CursorUtil.getColumnIndexOrThrow(_cursor, "userMark");
          final MessageItem _result;
          // moveToFirst is false for an empty result, and null is then delivered as the value, so
          // observers see null until a matching row exists.
          if(_cursor.moveToFirst()) {
            _result = new MessageItem();
            _result.roomPrimaryKey = _cursor.getInt(_cursorIndexOfRoomPrimaryKey);
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _result.templateId = null;
            } else {
              _result.templateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _result.messageId = null;
            } else {
              _result.messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _result.status = null;
            } else {
              _result.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _result.sendTime = null;
            } else {
              _result.sendTime = _cursor.getString(_cursorIndexOfSendTime);
            }
            if (_cursor.isNull(_cursorIndexOfTemplateData)) {
              _result.templateData = null;
            } else {
              _result.templateData = _cursor.getString(_cursorIndexOfTemplateData);
            }
            if (_cursor.isNull(_cursorIndexOfMessageTaskType)) {
              _result.messageTaskType = null;
            } else {
              _result.messageTaskType = _cursor.getString(_cursorIndexOfMessageTaskType);
            }
            if (_cursor.isNull(_cursorIndexOfUserMark)) {
              _result.userMark = null;
            } else {
              _result.userMark = _cursor.getString(_cursorIndexOfUserMark);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed whether or not a row was found.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same release rule as the list queries: only when the callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MessageItem>> getUnreadMsg(final String messageTaskType,
      final String userMark) {
    // status is matched against the number 0 and no limit is applied, so every unread row of this
    // type and user is loaded at once, newest sendTime first.
    final String _sql = "SELECT * FROM MessageItem WHERE status = 0 AND messageTaskType = ? AND userMark = ? ORDER BY sendTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null task type or user yields an empty list, as in the other filters.
    if (messageTaskType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageTaskType);
    }
    _argIndex = 2;
    if (userMark == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMark);
    }
    // Reruns after any write to MessageItem, including writes that do not change which rows are
    // unread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MessageItem"}, false, new Callable<List<MessageItem>>() {
      @Override
      public List<MessageItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRoomPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "roomPrimaryKey");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
          final int _cursorIndexOfMessageTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTaskType");
          final int _cursorIndexOfUserMark = CursorUtil.getColumnIndexOrThrow(_cursor, "userMark");
          // Each row becomes a new MessageItem; nothing is cached between runs.
          final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageItem _item;
            _item = new MessageItem();
            _item.roomPrimaryKey = _cursor.getInt(_cursorIndexOfRoomPrimaryKey);
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _item.templateId = null;
            } else {
              _item.templateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _item.messageId = null;
            } else {
              _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _item.sendTime = null;
            } else {
              _item.sendTime = _cursor.getString(_cursorIndexOfSendTime);
            }
            if (_cursor.isNull(_cursorIndexOfTemplateData)) {
              _item.templateData = null;
            } else {
              _item.templateData = _cursor.getString(_cursorIndexOfTemplateData);
            }
            if (_cursor.isNull(_cursorIndexOfMessageTaskType)) {
              _item.messageTaskType = null;
            } else {
              _item.messageTaskType = _cursor.getString(_cursorIndexOfMessageTaskType);
            }
            if (_cursor.isNull(_cursorIndexOfUserMark)) {
              _item.userMark = null;
            } else {
              _item.userMark = _cursor.getString(_cursorIndexOfUserMark);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Released on both success and failure.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returned to the statement pool when the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MessageItem>> getAllMessage(final String messageTaskType,
      final String userMark) {
    // Same filter as getRemainMessage but with no time bound and no limit: every row for this task
    // type and user, newest first.
    final String _sql = "SELECT * FROM MessageItem WHERE messageTaskType = ? AND userMark = ? ORDER BY sendTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (messageTaskType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageTaskType);
    }
    _argIndex = 2;
    if (userMark == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMark);
    }
    // Any insert, even of another task type, reruns this full load.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MessageItem"}, false, new Callable<List<MessageItem>>() {
      @Override
      public List<MessageItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRoomPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "roomPrimaryKey");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
          final int _cursorIndexOfMessageTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTaskType");
          final int _cursorIndexOfUserMark = CursorUtil.getColumnIndexOrThrow(_cursor, "userMark");
          // Holds all matching rows; for a large table this is the widest result the DAO returns.
          final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageItem _item;
            _item = new MessageItem();
            _item.roomPrimaryKey = _cursor.getInt(_cursorIndexOfRoomPrimaryKey);
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _item.templateId = null;
            } else {
              _item.templateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _item.messageId = null;
            } else {
              _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _item.sendTime = null;
            } else {
              _item.sendTime = _cursor.getString(_cursorIndexOfSendTime);
            }
            if (_cursor.isNull(_cursorIndexOfTemplateData)) {
              _item.templateData = null;
            } else {
              _item.templateData = _cursor.getString(_cursorIndexOfTemplateData);
            }
            if (_cursor.isNull(_cursorIndexOfMessageTaskType)) {
              _item.messageTaskType = null;
            } else {
              _item.messageTaskType = _cursor.getString(_cursorIndexOfMessageTaskType);
            }
            if (_cursor.isNull(_cursorIndexOfUserMark)) {
              _item.userMark = null;
            } else {
              _item.userMark = _cursor.getString(_cursorIndexOfUserMark);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Released on both success and failure.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returned to the statement pool when the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MessageItem>> getRemainMessage(final String messageTaskType,
      final String timeLast, final int count, final String userMark) {
    // Pages backward: rows strictly older than timeLast, newest first, at most count. For example,
    // with the first ten rows shown, passing the tenth row's sendTime and count 10 yields the next
    // ten; rows sharing exactly that sendTime are skipped by the strict "<".
    final String _sql = "SELECT * FROM MessageItem WHERE messageTaskType = ? and sendTime < ? AND userMark = ? ORDER BY sendTime DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (messageTaskType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageTaskType);
    }
    _argIndex = 2;
    // A null timeLast makes "sendTime < NULL" unknown for every row, so the list comes back empty.
    if (timeLast == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, timeLast);
    }
    // userMark is the third placeholder here because the time bound comes between the two equality
    // filters.
    _argIndex = 3;
    if (userMark == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userMark);
    }
    _argIndex = 4;
    // count fills the LIMIT placeholder; 0 gives no rows, and in SQLite a negative LIMIT removes
    // the cap.
    _statement.bindLong(_argIndex, count);
    // The window stays fixed at the bound timeLast and count, so later inserts older than timeLast
    // appear in this page on the next refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MessageItem"}, false, new Callable<List<MessageItem>>() {
      @Override
      public List<MessageItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRoomPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "roomPrimaryKey");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
          final int _cursorIndexOfMessageTaskType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTaskType");
          final int _cursorIndexOfUserMark = CursorUtil.getColumnIndexOrThrow(_cursor, "userMark");
          // Never more than count entries.
          final List<MessageItem> _result = new ArrayList<MessageItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageItem _item;
            _item = new MessageItem();
            _item.roomPrimaryKey = _cursor.getInt(_cursorIndexOfRoomPrimaryKey);
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _item.templateId = null;
            } else {
              _item.templateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _item.messageId = null;
            } else {
              _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _item.status = null;
            } else {
              _item.status = _cursor.getString(_cursorIndexOfStatus);
            }
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _item.sendTime = null;
            } else {
              _item.sendTime = _cursor.getString(_cursorIndexOfSendTime);
            }
            if (_cursor.isNull(_cursorIndexOfTemplateData)) {
              _item.templateData = null;
            } else {
              _item.templateData = _cursor.getString(_cursorIndexOfTemplateData);
            }
            if (_cursor.isNull(_cursorIndexOfMessageTaskType)) {
              _item.messageTaskType = null;
            } else {
              _item.messageTaskType = _cursor.getString(_cursorIndexOfMessageTaskType);
            }
            if (_cursor.isNull(_cursorIndexOfUserMark)) {
              _item.userMark = null;
            } else {
              _item.userMark = _cursor.getString(_cursorIndexOfUserMark);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Released on both success and failure.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returned to the statement pool when the callable is collected.
        _statement.release();
      }
    });
  }

  // Reports no type converters, because every column is bound and read directly as text or a
  // number.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
