package com.taobao.message.orm_common.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ConfigModel to the "mconfig" table, keyed by the SQLite row id in _id.
 */
public class ConfigModelDao extends AbstractDao<ConfigModel, Long> {

    public static final String TABLENAME = "mconfig";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SettingType = new Property(1, String.class, "settingType", false, "SETTING_TYPE");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property SubType = new Property(3, String.class, "subType", false, "SUB_TYPE");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property Version = new Property(5, int.class, "version", false, "VERSION");
        public final static Property UpdateVersion = new Property(6, int.class, "updateVersion", false, "UPDATE_VERSION");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property CacheTime = new Property(8, long.class, "cacheTime", false, "CACHE_TIME");
    }


    public ConfigModelDao(DaoConfig config) {
        super(config);
    }

    public ConfigModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"mconfig\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SETTING_TYPE\" TEXT ," + // 1: settingType
                "\"TYPE\" TEXT ," + // 2: type
                "\"SUB_TYPE\" TEXT ," + // 3: subType
                "\"COUNTRY\" TEXT ," + // 4: country
                "\"VERSION\" INTEGER NOT NULL ," + // 5: version
                "\"UPDATE_VERSION\" INTEGER NOT NULL ," + // 6: updateVersion
                "\"CONTENT\" TEXT ," + // 7: content
                "\"CACHE_TIME\" INTEGER NOT NULL );"); // 8: cacheTime
        db.execSQL("CREATE INDEX " + constraint + "mconfig_setting_type_idx ON \"mconfig\" (\"SETTING_TYPE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mconfig\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String settingType = entity.getSettingType();
        if (settingType != null) {
            stmt.bindString(2, settingType);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(4, subType);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
        stmt.bindLong(6, entity.getVersion());
        stmt.bindLong(7, entity.getUpdateVersion());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getCacheTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String settingType = entity.getSettingType();
        if (settingType != null) {
            stmt.bindString(2, settingType);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(4, subType);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }
        stmt.bindLong(6, entity.getVersion());
        stmt.bindLong(7, entity.getUpdateVersion());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getCacheTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConfigModel readEntity(Cursor cursor, int offset) {
        return new ConfigModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // settingType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
            cursor.getInt(offset + 5), // version
            cursor.getInt(offset + 6), // updateVersion
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.getLong(offset + 8) // cacheTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, ConfigModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSettingType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.getInt(offset + 5));
        entity.setUpdateVersion(cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCacheTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConfigModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConfigModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ConfigModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
