/*
 * Maps SessionModel to the SQLite table "session" through greenDAO's AbstractDao, using the row id
 * column _id as the Long key. The Properties ordinals fix one column order, and every other method
 * depends on it: createTable declares the columns in that order, bindValues fills statement
 * parameters ordinal + 1, and readEntity reads cursor column offset + ordinal. The four map fields
 * travel as text, converted by one MapConvert instance each on the way in and on the way out.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity so that later calls
 * by key find that row.
 */
package com.taobao.message.orm_common.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.taobao.message.orm_common.convert.MapConvert;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "session".
 */
public class SessionModelDao extends AbstractDao<SessionModel, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "session";

    /**
     * Properties of entity SessionModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name; Id is the only primary key. The ordinal is also the column's position in
         * createTable, its cursor index relative to the read offset, and one less than its bind
         * index, so all four places must change together. Map fields are typed String here because
         * they are stored as converted text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property EntityId = new Property(4, String.class, "entityId", false, "ENTITY_ID");
        public final static Property SessionData = new Property(5, String.class, "sessionData", false, "SESSION_DATA");
        public final static Property MergeTag = new Property(6, String.class, "mergeTag", false, "MERGE_TAG");
        public final static Property Ext = new Property(7, String.class, "ext", false, "EXT");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(9, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(10, long.class, "serverTime", false, "SERVER_TIME");
        public final static Property TargetAccountId = new Property(11, String.class, "targetAccountId", false, "TARGET_ACCOUNT_ID");
        public final static Property TargetAccountType = new Property(12, int.class, "targetAccountType", false, "TARGET_ACCOUNT_TYPE");
        public final static Property Target = new Property(13, String.class, "target", false, "TARGET");
        public final static Property LocalData = new Property(14, String.class, "localData", false, "LOCAL_DATA");
        /**
         * Uses the boxed Long type to match the nullable SORT_TIME column, while the other time
         * columns are primitive and NOT NULL.
         */
        public final static Property SortTime = new Property(15, Long.class, "sortTime", false, "SORT_TIME");
        public final static Property SessionTag = new Property(16, String.class, "sessionTag", false, "SESSION_TAG");
        public final static Property SessionExt = new Property(17, String.class, "sessionExt", false, "SESSION_EXT");


    }

    /**
     * Each map column has its own MapConvert, which turns a Map into the text stored in that
     * column and back; bindValues and readEntity are their only users here.
     */
    private final MapConvert sessionDataConverter = new MapConvert();
    private final MapConvert extConverter = new MapConvert();
    private final MapConvert targetConverter = new MapConvert();
    private final MapConvert localDataConverter = new MapConvert();

    public SessionModelDao(DaoConfig config) {
        super(config);
    }

    public SessionModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into the CREATE TABLE and both CREATE INDEX statements, so with
        // ifNotExists set a repeated call leaves existing objects alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The nullable columns here are the ones bindValues may leave unbound and readEntity
        // checks with isNull; the NOT NULL columns are bound and read without any null check.
        db.execSQL("CREATE TABLE " + constraint + "\"session\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT NOT NULL ," + // 1: sessionId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"ENTITY_ID\" TEXT NOT NULL ," + // 4: entityId
                "\"SESSION_DATA\" TEXT," + // 5: sessionData
                "\"MERGE_TAG\" TEXT," + // 6: mergeTag
                "\"EXT\" TEXT," + // 7: ext
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 8: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 9: modifyTime
                "\"SERVER_TIME\" INTEGER NOT NULL ," + // 10: serverTime
                "\"TARGET_ACCOUNT_ID\" TEXT," + // 11: targetAccountId
                "\"TARGET_ACCOUNT_TYPE\" INTEGER NOT NULL ," + // 12: targetAccountType
                "\"TARGET\" TEXT," + // 13: target
                "\"LOCAL_DATA\" TEXT," + // 14: localData
                "\"SORT_TIME\" INTEGER," + // 15: sortTime
                "\"SESSION_TAG\" TEXT," + // 16: sessionTag
                "\"SESSION_EXT\" TEXT);"); // 17: sessionExt
        db.execSQL("CREATE INDEX " + constraint + "session_session_id_idx ON \"session\"" +
                " (\"SESSION_ID\" ASC);");
        // Unique index: inserting a second row with an existing SESSION_ID fails with a constraint
        // error, so each sessionId identifies at most one row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_session ON \"session\" (\"SESSION_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"session\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionModel entity) {
        // Clearing first is what turns skipped parameters into NULL; otherwise a reused statement
        // would keep the previous entity's value in every slot this call leaves unbound.
        stmt.clearBindings();

        // A null id leaves _id unbound, so SQLite assigns the next AUTOINCREMENT row id, which
        // updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // sessionId and entityId are bound without a null check because their columns are NOT
        // NULL; a null value here makes bindString throw an IllegalArgumentException.
        stmt.bindString(2, entity.getSessionId());
        // Primitive fields are always bound, so an unset type is stored as -1 and an unset status
        // as 0.
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindString(5, entity.getEntityId());

        Map<String,String> sessionData = entity.getSessionData();
        if (sessionData != null) {
            // Stores the converter's text; a null map leaves the column NULL instead of storing an
            // empty form.
            stmt.bindString(6, sessionDataConverter.convertToDatabaseValue(sessionData));
        }

        String mergeTag = entity.getMergeTag();
        if (mergeTag != null) {
            stmt.bindString(7, mergeTag);
        }

        Map<String,String> ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(8, extConverter.convertToDatabaseValue(ext));
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getModifyTime());
        stmt.bindLong(11, entity.getServerTime());

        String targetAccountId = entity.getTargetAccountId();
        if (targetAccountId != null) {
            stmt.bindString(12, targetAccountId);
        }
        stmt.bindLong(13, entity.getTargetAccountType());

        Map<String,String> target = entity.getTarget();
        if (target != null) {
            stmt.bindString(14, targetConverter.convertToDatabaseValue(target));
        }

        Map<String,String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(15, localDataConverter.convertToDatabaseValue(localData));
        }

        // getSortTime returns a boxed value, so a null sortTime leaves SORT_TIME NULL; a new model
        // starts at 0 and does get bound.
        Long sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.bindLong(16, sortTime);
        }

        String sessionTag = entity.getSessionTag();
        if (sessionTag != null) {
            stmt.bindString(17, sessionTag);
        }

        String sessionExt = entity.getSessionExt();
        if (sessionExt != null) {
            stmt.bindString(18, sessionExt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionModel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSessionId());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindString(5, entity.getEntityId());

        Map<String,String> sessionData = entity.getSessionData();
        if (sessionData != null) {
            stmt.bindString(6, sessionDataConverter.convertToDatabaseValue(sessionData));
        }

        String mergeTag = entity.getMergeTag();
        if (mergeTag != null) {
            stmt.bindString(7, mergeTag);
        }

        Map<String,String> ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(8, extConverter.convertToDatabaseValue(ext));
        }
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getModifyTime());
        stmt.bindLong(11, entity.getServerTime());

        String targetAccountId = entity.getTargetAccountId();
        if (targetAccountId != null) {
            stmt.bindString(12, targetAccountId);
        }
        stmt.bindLong(13, entity.getTargetAccountType());

        Map<String,String> target = entity.getTarget();
        if (target != null) {
            stmt.bindString(14, targetConverter.convertToDatabaseValue(target));
        }

        Map<String,String> localData = entity.getLocalData();
        if (localData != null) {
            stmt.bindString(15, localDataConverter.convertToDatabaseValue(localData));
        }

        Long sortTime = entity.getSortTime();
        if (sortTime != null) {
            stmt.bindLong(16, sortTime);
        }

        String sessionTag = entity.getSessionTag();
        if (sessionTag != null) {
            stmt.bindString(17, sessionTag);
        }

        String sessionExt = entity.getSessionExt();
        if (sessionExt != null) {
            stmt.bindString(18, sessionExt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's range; a NULL there yields null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SessionModel readEntity(Cursor cursor, int offset) {
        // Builds a new model from columns offset through offset + 17; with offset 3, for example,
        // sessionId comes from column 4 and sessionExt from column 20. NOT NULL columns are read
        // directly, nullable ones become null when the cell is NULL, and map columns pass through
        // their converters.
        SessionModel entity = new SessionModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // sessionId
                cursor.getInt(offset + 2), // type
                cursor.getInt(offset + 3), // status
                cursor.getString(offset + 4), // entityId
                cursor.isNull(offset + 5) ? null : sessionDataConverter.convertToEntityProperty(cursor.getString(offset + 5)), // sessionData
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mergeTag
                cursor.isNull(offset + 7) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 7)), // ext
                cursor.getLong(offset + 8), // createTime
                cursor.getLong(offset + 9), // modifyTime
                cursor.getLong(offset + 10), // serverTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // targetAccountId
                cursor.getInt(offset + 12), // targetAccountType
                cursor.isNull(offset + 13) ? null : targetConverter.convertToEntityProperty(cursor.getString(offset + 13)), // target
                cursor.isNull(offset + 14) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 14)), // localData
                cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // sortTime
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sessionTag
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // sessionExt
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SessionModel entity, int offset) {
        // Overwrites every field of an existing instance from the same columns the constructor
        // path reads, so a NULL cell, such as an empty map column, sets the field to null rather
        // than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setEntityId(cursor.getString(offset + 4));
        entity.setSessionData(cursor.isNull(offset + 5) ? null : sessionDataConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setMergeTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExt(cursor.isNull(offset + 7) ? null : extConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setModifyTime(cursor.getLong(offset + 9));
        entity.setServerTime(cursor.getLong(offset + 10));
        entity.setTargetAccountId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTargetAccountType(cursor.getInt(offset + 12));
        entity.setTarget(cursor.isNull(offset + 13) ? null : targetConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setLocalData(cursor.isNull(offset + 14) ? null : localDataConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        // The conditional has type Long, so this calls the boxed setSortTime and can store null.
        entity.setSortTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSessionTag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSessionExt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(SessionModel entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes by
        // key find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SessionModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(SessionModel entity) {
        // Unlike getKey, this expects a non-null entity; a null id means no row key is known for
        // the model yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
