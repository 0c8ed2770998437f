package com.taobao.message.orm_common.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Maps NodeModel to the "node" table, keyed by the SQLite row id in _id.
 */
public class NodeModelDao extends AbstractDao<NodeModel, Long> {

    public static final String TABLENAME = "node";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NodeId = new Property(1, String.class, "nodeId", false, "NODE_ID");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property DataId = new Property(3, String.class, "dataId", false, "DATA_ID");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property SortType = new Property(6, int.class, "sortType", false, "SORT_TYPE");
        public final static Property ChildSortType = new Property(7, int.class, "childSortType", false, "CHILD_SORT_TYPE");
        public final static Property SyncMode = new Property(8, int.class, "syncMode", false, "SYNC_MODE");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property IsVirtual = new Property(10, boolean.class, "isVirtual", false, "IS_VIRTUAL");
        public final static Property NeedInit = new Property(11, boolean.class, "needInit", false, "NEED_INIT");
        public final static Property Tag = new Property(12, String.class, "tag", false, "TAG");
        public final static Property Data = new Property(13, String.class, "data", false, "DATA");
        public final static Property Ext = new Property(14, String.class, "ext", false, "EXT");
        public final static Property CreateTime = new Property(15, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ModifyTime = new Property(16, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property ServerTime = new Property(17, long.class, "serverTime", false, "SERVER_TIME");
    }


    public NodeModelDao(DaoConfig config) {
        super(config);
    }

    public NodeModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"node\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE_ID\" TEXT NOT NULL ," + // 1: nodeId
                "\"PARENT_ID\" TEXT ," + // 2: parentId
                "\"DATA_ID\" TEXT ," + // 3: dataId
                "\"VERSION\" TEXT ," + // 4: version
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"SORT_TYPE\" INTEGER NOT NULL ," + // 6: sortType
                "\"CHILD_SORT_TYPE\" INTEGER NOT NULL ," + // 7: childSortType
                "\"SYNC_MODE\" INTEGER NOT NULL ," + // 8: syncMode
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"IS_VIRTUAL\" INTEGER NOT NULL ," + // 10: isVirtual
                "\"NEED_INIT\" INTEGER NOT NULL ," + // 11: needInit
                "\"TAG\" TEXT ," + // 12: tag
                "\"DATA\" TEXT ," + // 13: data
                "\"EXT\" TEXT ," + // 14: ext
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 15: createTime
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 16: modifyTime
                "\"SERVER_TIME\" INTEGER NOT NULL );"); // 17: serverTime
        db.execSQL("CREATE INDEX " + constraint + "node_parent_id_idx ON \"node\" (\"PARENT_ID\" ASC);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "uq_node ON \"node\" (\"NODE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"node\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NodeModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(2, nodeId);
        }
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(4, dataId);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getSortType());
        stmt.bindLong(8, entity.getChildSortType());
        stmt.bindLong(9, entity.getSyncMode());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.isVirtual() ? 1L : 0L);
        stmt.bindLong(12, entity.isNeedInit() ? 1L : 0L);
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(13, tag);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(14, data);
        }
        Map<String, Object> ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, JSON.toJSONString(ext));
        }
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getModifyTime());
        stmt.bindLong(18, entity.getServerTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NodeModel entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(2, nodeId);
        }
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
        String dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindString(4, dataId);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getSortType());
        stmt.bindLong(8, entity.getChildSortType());
        stmt.bindLong(9, entity.getSyncMode());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.isVirtual() ? 1L : 0L);
        stmt.bindLong(12, entity.isNeedInit() ? 1L : 0L);
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(13, tag);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(14, data);
        }
        Map<String, Object> ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(15, JSON.toJSONString(ext));
        }
        stmt.bindLong(16, entity.getCreateTime());
        stmt.bindLong(17, entity.getModifyTime());
        stmt.bindLong(18, entity.getServerTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NodeModel readEntity(Cursor cursor, int offset) {
        return new NodeModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nodeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.getInt(offset + 5), // type
            cursor.getInt(offset + 6), // sortType
            cursor.getInt(offset + 7), // childSortType
            cursor.getInt(offset + 8), // syncMode
            cursor.getInt(offset + 9), // status
            cursor.getShort(offset + 10) != 0, // isVirtual
            cursor.getShort(offset + 11) != 0, // needInit
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tag
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // data
            cursor.isNull(offset + 14) ? null : JSON.parseObject(cursor.getString(offset + 14)), // ext
            cursor.getLong(offset + 15), // createTime
            cursor.getLong(offset + 16), // modifyTime
            cursor.getLong(offset + 17) // serverTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, NodeModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNodeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setSortType(cursor.getInt(offset + 6));
        entity.setChildSortType(cursor.getInt(offset + 7));
        entity.setSyncMode(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setIsVirtual(cursor.getShort(offset + 10) != 0);
        entity.setNeedInit(cursor.getShort(offset + 11) != 0);
        entity.setTag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExt(cursor.isNull(offset + 14) ? null : JSON.parseObject(cursor.getString(offset + 14)));
        entity.setCreateTime(cursor.getLong(offset + 15));
        entity.setModifyTime(cursor.getLong(offset + 16));
        entity.setServerTime(cursor.getLong(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(NodeModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NodeModel entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NodeModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
