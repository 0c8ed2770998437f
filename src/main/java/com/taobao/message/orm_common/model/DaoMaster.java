/*
 * Sets up the greenDAO schema of seven entity tables at version 7. Static helpers create or drop
 * every table in one fixed order, and the constructor registers each DAO class so the base class
 * builds one config per DAO. newSession hands that config map to a DaoSession. OpenHelper creates
 * all tables when a database file is first created. DevOpenHelper handles a version change by
 * dropping every table and recreating it, which loses all stored rows. newDevSession chains the
 * steps: open a writable database through DevOpenHelper, wrap it in a DaoMaster, and start a
 * session.
 */
package com.taobao.message.orm_common.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given both to the open helper and to the base DaoMaster; raising it makes Android call
     * onUpgrade for databases created under a lower version.
     */
    public static final int SCHEMA_VERSION = 7;
    /**
     * With ifNotExists false, each CREATE fails if the table already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountModelDao.createTable(db, ifNotExists);
        NodeModelDao.createTable(db, ifNotExists);
        MixInboxModelDao.createTable(db, ifNotExists);
        SessionModelDao.createTable(db, ifNotExists);
        FolderModelDao.createTable(db, ifNotExists);
        MessageModelDao.createTable(db, ifNotExists);
        ConfigModelDao.createTable(db, ifNotExists);
    }
    /**
     * With ifExists true, a missing table is skipped rather than raising an error.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountModelDao.dropTable(db, ifExists);
        NodeModelDao.dropTable(db, ifExists);
        MixInboxModelDao.dropTable(db, ifExists);
        SessionModelDao.dropTable(db, ifExists);
        FolderModelDao.dropTable(db, ifExists);
        MessageModelDao.dropTable(db, ifExists);
        ConfigModelDao.dropTable(db, ifExists);
    }

    /**
     * Each call builds a new helper and session, and the session uses the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the Android database in greenDAO's Database adapter, then delegates to the constructor
     * below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO must be registered here, because DaoSession calls clone() on
        // daoConfigMap.get(...) for each one and gets a NullPointerException for a missing entry.
        registerDaoClass(AccountModelDao.class);
        registerDaoClass(NodeModelDao.class);
        registerDaoClass(MixInboxModelDao.class);
        registerDaoClass(SessionModelDao.class);
        registerDaoClass(FolderModelDao.class);
        registerDaoClass(MessageModelDao.class);
        registerDaoClass(ConfigModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a newly created database, where no table
            // can exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS and then recreates the empty tables through onCreate, whatever
            // oldVersion was.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
