/*
 * Maps MessageModel to the SQLite table message for greenDAO's AbstractDao, keyed by the Long id
 * in the _id column. Each field's ordinal in Properties is its cursor offset in readEntity, and
 * the ordinal plus one is its bind index in bindValues. The table definition, the binders and the
 * readers must therefore keep one shared column order. ChatMessageBody and the two maps become
 * TEXT through converters held by the Dao, and the boolean is stored as 0 or 1. Nullable fields
 * are left unbound after clearBindings, so they reach the database as NULL and come back as null.
 */
package com.taobao.message.orm_common.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.orm_common.convert.MapConvert;
import com.taobao.message.orm_common.convert.MessageBodyConvert;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MessageModelDao extends AbstractDao<MessageModel, Long> {

  /**
   * The same name is written into the SQL of createTable and dropTable, so a rename must change
   * all three places.
   */
  public static final String TABLENAME = "message";

  /**
   * Properties of entity MessageModel.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * Ordinal 0, and _id is the primary key; ordinals must match the constructor argument order
     * and the cursor offsets in readEntity.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
    public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
    public final static Property SenderAccountType = new Property(3, int.class, "senderAccountType", false, "SENDER_ACCOUNT_TYPE");
    public final static Property SenderId = new Property(4, String.class, "senderId", false, "SENDER_ID");
    public final static Property ReceiverAccountType = new Property(5, int.class, "receiverAccountType", false, "RECEIVER_ACCOUNT_TYPE");
    public final static Property ReceiverId = new Property(6, String.class, "receiverId", false, "RECEIVER_ID");
    public final static Property SendTime = new Property(7, long.class, "sendTime", false, "SEND_TIME");
    public final static Property ClientCode = new Property(8, String.class, "clientCode", false, "CLIENT_CODE");
    public final static Property ServerId = new Property(9, long.class, "serverId", false, "SERVER_ID");
    public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
    public final static Property Summary = new Property(11, String.class, "summary", false, "SUMMARY");
    public final static Property Type = new Property(12, int.class, "type", false, "TYPE");
    /**
     * Declared as String because the column holds the converter's text, not the ChatMessageBody
     * object; Ext and LocalData below are stored the same way.
     */
    public final static Property Body = new Property(13, String.class, "body", false, "BODY");
    public final static Property Ext = new Property(14, String.class, "ext", false, "EXT");
    public final static Property CreateTime = new Property(15, long.class, "createTime", false, "CREATE_TIME");
    public final static Property ModifyTime = new Property(16, long.class, "modifyTime", false, "MODIFY_TIME");
    public final static Property ServerTime = new Property(17, long.class, "serverTime", false, "SERVER_TIME");
    public final static Property TemplateType = new Property(18, int.class, "templateType", false, "TEMPLATE_TYPE");
    public final static Property CardType = new Property(19, int.class, "cardType", false, "CARD_TYPE");
    public final static Property Desc = new Property(20, String.class, "desc", false, "DESC");
    public final static Property LocalData = new Property(21, String.class, "localData", false, "LOCAL_DATA");
    /**
     * The column is INTEGER although the field is boolean; bindValues writes 1 or 0 and readEntity
     * treats any nonzero value as true.
     */
    public final static Property GenerateFromLocal = new Property(22, boolean.class, "generateFromLocal", false, "GENERATE_FROM_LOCAL");
  }

  /**
   * Created once per Dao instance and reused for every bind and read; ext and localData each get
   * their own MapConvert.
   */
  private final MessageBodyConvert bodyConverter = new MessageBodyConvert();
  private final MapConvert extConverter = new MapConvert();
  private final MapConvert localDataConverter = new MapConvert();


  public MessageModelDao(DaoConfig config) {
    super(config);
  }

  public MessageModelDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // The same prefix goes on the table and on all three indexes, so with ifNotExists true a
    // repeat call leaves existing objects alone instead of failing.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // NOT NULL columns correspond to primitive fields or to strings bound without a null check;
    // _id is AUTOINCREMENT, so SQLite assigns the id when a row is inserted with a NULL key.
    db.execSQL("CREATE TABLE " + constraint + "\"message\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"MESSAGE_ID\" TEXT NOT NULL ," + // 1: messageId
        "\"SESSION_ID\" TEXT NOT NULL ," + // 2: sessionId
        "\"SENDER_ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 3: senderAccountType
        "\"SENDER_ID\" TEXT," + // 4: senderId
        "\"RECEIVER_ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 5: receiverAccountType
        "\"RECEIVER_ID\" TEXT," + // 6: receiverId
        "\"SEND_TIME\" INTEGER NOT NULL ," + // 7: sendTime
        "\"CLIENT_CODE\" TEXT NOT NULL ," + // 8: clientCode
        "\"SERVER_ID\" INTEGER NOT NULL ," + // 9: serverId
        "\"STATUS\" INTEGER NOT NULL ," + // 10: status
        "\"SUMMARY\" TEXT," + // 11: summary
        "\"TYPE\" INTEGER NOT NULL ," + // 12: type
        "\"BODY\" TEXT," + // 13: body
        "\"EXT\" TEXT," + // 14: ext
        "\"CREATE_TIME\" INTEGER NOT NULL ," + // 15: createTime
        "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 16: modifyTime
        "\"SERVER_TIME\" INTEGER NOT NULL ," + // 17: serverTime
        "\"TEMPLATE_TYPE\" INTEGER NOT NULL ," + // 18: templateType
        "\"CARD_TYPE\" INTEGER NOT NULL ," + // 19: cardType
        "\"DESC\" TEXT," + // 20: desc
        "\"LOCAL_DATA\" TEXT," + // 21: localData
        "\"GENERATE_FROM_LOCAL\" INTEGER NOT NULL );"); // 22: generateFromLocal
    // Add Indexes
    db.execSQL("CREATE INDEX " + constraint + "msg_message_id_idx ON \"message\" "
        + "(\"MESSAGE_ID\" ASC);");
    // Each index is ascending on a single column, and none is unique, so the schema accepts
    // duplicate message ids.
    db.execSQL("CREATE INDEX " + constraint + "msg_session_id_idx ON \"message\" "
        + "(\"SESSION_ID\" ASC);");
    db.execSQL("CREATE INDEX " + constraint + "msg_send_time_idx ON \"message\" "
        + "(\"SEND_TIME\" ASC);");
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // In SQLite, dropping the table also removes its indexes.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"message\"";
    db.execSQL(sql);
  }

  /**
   * Binds through greenDAO's Database statement wrapper; the SQLiteStatement overload below
   * repeats the same steps, and the two must change together.
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, MessageModel entity) {
    // Bindings on a reused statement persist between rows; clearing them first makes each skipped
    // nullable slot bind as NULL instead of keeping the previous entity's value.
    stmt.clearBindings();
 
    // With no id, slot 1 stays NULL and the AUTOINCREMENT key is generated on insert.
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    // messageId, sessionId and clientCode are bound without null checks into NOT NULL columns, so
    // they must be non-null by this point.
    stmt.bindString(2, entity.getMessageId());
    stmt.bindString(3, entity.getSessionId());
    stmt.bindLong(4, entity.getSenderAccountType());
 
    String senderId = entity.getSenderId();
    if (senderId != null) {
      stmt.bindString(5, senderId);
    }
    stmt.bindLong(6, entity.getReceiverAccountType());
 
    String receiverId = entity.getReceiverId();
    if (receiverId != null) {
      stmt.bindString(7, receiverId);
    }
    stmt.bindLong(8, entity.getSendTime());
    stmt.bindString(9, entity.getClientCode());
    stmt.bindLong(10, entity.getServerId());
    stmt.bindLong(11, entity.getStatus());
 
    String summary = entity.getSummary();
    if (summary != null) {
      stmt.bindString(12, summary);
    }
    stmt.bindLong(13, entity.getType());
 
    ChatMessageBody body = entity.getBody();
    if (body != null) {
      // Slot 14 is Body's ordinal 13 plus one; the converter's text output is what gets stored.
      stmt.bindString(14, bodyConverter.convertToDatabaseValue(body));
    }
 
    Map<String, String> ext = entity.getExt();
    if (ext != null) {
      stmt.bindString(15, extConverter.convertToDatabaseValue(ext));
    }
    stmt.bindLong(16, entity.getCreateTime());
    stmt.bindLong(17, entity.getModifyTime());
    stmt.bindLong(18, entity.getServerTime());
    stmt.bindLong(19, entity.getTemplateType());
    stmt.bindLong(20, entity.getCardType());
 
    String desc = entity.getDesc();
    if (desc != null) {
      stmt.bindString(21, desc);
    }
 
    Map<String, String> localData = entity.getLocalData();
    if (localData != null) {
      stmt.bindString(22, localDataConverter.convertToDatabaseValue(localData));
    }
    // The boolean becomes 1 or 0, which readEntity turns back with getShort != 0.
    stmt.bindLong(23, entity.getGenerateFromLocal() ? 1L: 0L);
  }

  /**
   * Same binding sequence for a raw Android SQLiteStatement.
   */
  @Override
  protected final void bindValues(SQLiteStatement stmt, MessageModel entity) {
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
    stmt.bindString(2, entity.getMessageId());
    stmt.bindString(3, entity.getSessionId());
    stmt.bindLong(4, entity.getSenderAccountType());
 
    String senderId = entity.getSenderId();
    if (senderId != null) {
      stmt.bindString(5, senderId);
    }
    stmt.bindLong(6, entity.getReceiverAccountType());
 
    String receiverId = entity.getReceiverId();
    if (receiverId != null) {
      stmt.bindString(7, receiverId);
    }
    stmt.bindLong(8, entity.getSendTime());
    stmt.bindString(9, entity.getClientCode());
    stmt.bindLong(10, entity.getServerId());
    stmt.bindLong(11, entity.getStatus());
 
    String summary = entity.getSummary();
    if (summary != null) {
      stmt.bindString(12, summary);
    }
    stmt.bindLong(13, entity.getType());
 
    ChatMessageBody body = entity.getBody();
    if (body != null) {
      stmt.bindString(14, bodyConverter.convertToDatabaseValue(body));
    }
 
    Map<String, String> ext = entity.getExt();
    if (ext != null) {
      stmt.bindString(15, extConverter.convertToDatabaseValue(ext));
    }
    stmt.bindLong(16, entity.getCreateTime());
    stmt.bindLong(17, entity.getModifyTime());
    stmt.bindLong(18, entity.getServerTime());
    stmt.bindLong(19, entity.getTemplateType());
    stmt.bindLong(20, entity.getCardType());
 
    String desc = entity.getDesc();
    if (desc != null) {
      stmt.bindString(21, desc);
    }
 
    Map<String, String> localData = entity.getLocalData();
    if (localData != null) {
      stmt.bindString(22, localDataConverter.convertToDatabaseValue(localData));
    }
    stmt.bindLong(23, entity.getGenerateFromLocal() ? 1L: 0L);
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Reads only the _id column at the given offset and returns null when it is NULL.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /** @inheritdoc */
  @Override
  public MessageModel readEntity(Cursor cursor, int offset) {
    // Each column is read at offset plus its property ordinal, for example summary at offset + 11.
    // Nullable text columns become null when NULL, and converted columns skip their converter in
    // that case. messageId, sessionId and clientCode are read without a NULL check, as their
    // columns are NOT NULL.
    MessageModel entity = new MessageModel( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.getString(offset + 1), // messageId
        cursor.getString(offset + 2), // sessionId
        cursor.getInt(offset + 3), // senderAccountType
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // senderId
        cursor.getInt(offset + 5), // receiverAccountType
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // receiverId
        cursor.getLong(offset + 7), // sendTime
        cursor.getString(offset + 8), // clientCode
        cursor.getLong(offset + 9), // serverId
        cursor.getInt(offset + 10), // status
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // summary
        cursor.getInt(offset + 12), // type
        cursor.isNull(offset + 13) ? null : bodyConverter.convertToEntityProperty(cursor.getString(offset + 13)), // body
        cursor.isNull(offset + 14) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 14)), // ext
        cursor.getLong(offset + 15), // createTime
        cursor.getLong(offset + 16), // modifyTime
        cursor.getLong(offset + 17), // serverTime
        cursor.getInt(offset + 18), // templateType
        cursor.getInt(offset + 19), // cardType
        cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // desc
        cursor.isNull(offset + 21) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 21)), // localData
        cursor.getShort(offset + 22) != 0 // generateFromLocal
    );
    return entity;
  }
  
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, MessageModel entity, int offset) {
    // Refills an existing instance using the same offsets as the constructor path; queryTime and
    // queryId are not touched, so values set on this instance earlier survive the refresh.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setMessageId(cursor.getString(offset + 1));
    entity.setSessionId(cursor.getString(offset + 2));
    entity.setSenderAccountType(cursor.getInt(offset + 3));
    entity.setSenderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setReceiverAccountType(cursor.getInt(offset + 5));
    entity.setReceiverId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setSendTime(cursor.getLong(offset + 7));
    entity.setClientCode(cursor.getString(offset + 8));
    entity.setServerId(cursor.getLong(offset + 9));
    entity.setStatus(cursor.getInt(offset + 10));
    entity.setSummary(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setType(cursor.getInt(offset + 12));
    entity.setBody(cursor.isNull(offset + 13) ? null : bodyConverter.convertToEntityProperty(cursor.getString(offset + 13)));
    entity.setExt(cursor.isNull(offset + 14) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 14)));
    entity.setCreateTime(cursor.getLong(offset + 15));
    entity.setModifyTime(cursor.getLong(offset + 16));
    entity.setServerTime(cursor.getLong(offset + 17));
    entity.setTemplateType(cursor.getInt(offset + 18));
    entity.setCardType(cursor.getInt(offset + 19));
    entity.setDesc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    entity.setLocalData(cursor.isNull(offset + 21) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 21)));
    entity.setGenerateFromLocal(cursor.getShort(offset + 22) != 0);
  }

  @Override
  protected final Long updateKeyAfterInsert(MessageModel entity, long rowId) {
    // Receives SQLite's row id after an insert and writes it back, so the in-memory entity now
    // carries its key.
    entity.setId(rowId);
    return rowId;
  }
  
  @Override
  public Long getKey(MessageModel entity) {
    // A null entity yields a null key rather than an exception.
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasKey(MessageModel entity) {
    // True once the entity has an id, for example after updateKeyAfterInsert has set it.
    return entity.getId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Marks MessageModel instances as modifiable, which matches updateKeyAfterInsert and the
    // refilling readEntity both writing into existing objects.
    return true;
  }
  
}
