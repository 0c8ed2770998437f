/*
 * Reports SQLite database corruption to MsgMonitor as an amp_create_db_state failure, then passes
 * the database to Android's DefaultDatabaseErrorHandler, which deletes the corrupt database files.
 */
package com.taobao.message.ripple.db.dbmonitor;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.message.kit.util.MsgMonitor;

/**
 * 当除了权限/磁盘空间/磁盘io以外的问题时会回调到这里
 * 如当Sqlite文件被损坏时（这里没有捕获磁盘空间不足/磁盘io异常），虽然插入或者读取数据是不会抛出异常。但是getReadableDatabase，getWritableDatabase会抛出异常，这里一般都是会直接删除数据库的
 */
public class DBErrorHandler implements DatabaseErrorHandler {
    /**
     * 缺省的处理方法
     */
    private final DatabaseErrorHandler defaultErrorHandler;

    public DBErrorHandler() {
        this.defaultErrorHandler = new DefaultDatabaseErrorHandler();
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        // The report runs first because the default handler removes the file afterwards.
        MsgMonitor.commitFail("im", "amp_create_db_state", "0", "onCorruption");
        defaultErrorHandler.onCorruption(dbObj);
    }
}
