/*
 * Opens and migrates one identifier's SQLite file for greenDAO. On first creation it builds every
 * DaoMaster table and then lets the change listener add its own. On a version bump it saves the
 * old version, runs the automatic table upgrade, reports its duration and notifies the listener.
 * DatabaseManager creates it, and its getWritableDatabase call triggers these callbacks.
 */
package com.taobao.message.ripple.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.message.kit.util.KVStore;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.DaoMaster;
import com.taobao.message.ripple.db.dbmonitor.DBErrorHandler;
import com.taobao.message.ripple.db.utils.DBUpgradeHelper;
import com.taobao.message.ripple.listener.RippleDatabaseChangeListener;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DatabaseHelper extends DatabaseOpenHelper {
  private String TAG = "ripple_sdk:DatabaseHelper";
  private RippleDatabaseChangeListener listener;
  private String identifier;

  public DatabaseHelper(Context context, RippleDatabaseChangeListener listener, String identifier) {
    // Each identifier gets its own file, e.g. "u1" opens "RippleDB_u1". Raising 7 makes the
    // framework call onUpgrade for existing files at a lower version.
    super(context, "RippleDB_" + identifier, (SQLiteDatabase.CursorFactory)null, 7 , new DBErrorHandler());
    this.listener = listener;
    this.identifier = identifier;
    MessageLog.d("ripple_sdk:DatabaseHelper", "MsgCenterDatabaseHelper init");
  }

  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    MessageLog.d(TAG, "Creating tables for schema version 7");
    DaoMaster.createAllTables(new StandardDatabase(sqLiteDatabase), false);
    if(listener != null) {
      listener.onCreate(sqLiteDatabase);
    }
  }

  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    MessageLog.d(TAG, "onUpgrade  oldVersion: " + oldVersion + " newVersion: " + newVersion);
    long startTime = System.nanoTime();
    try {
      // The previous version is stored per identifier before migrating. A storage failure is only
      // printed, so the upgrade still runs.
      KVStore.addStringKV("key_database_old_version_" + identifier, String.valueOf(oldVersion));
    } catch(Exception e) {
      e.printStackTrace();
    }

    DBUpgradeHelper.tableUpgradeAuto(sqLiteDatabase);
    // Converts nanoseconds to milliseconds, e.g. a 1,500,000,000 ns upgrade reports 1500.
    long timeConsume = (System.nanoTime() - startTime)/1000000;
    MessageLog.d(TAG, "onUpgrade timeConsume: " + timeConsume);
    MsgMonitor.commitCount("im", "amp_db_upgrade_time", timeConsume+"", 1.0);

    // onDrop runs before onChange. Each is skipped when no listener was supplied.
    if(listener != null) {
      listener.onDrop(sqLiteDatabase, oldVersion, newVersion);
    }

    if(listener != null) {
      listener.onChange(sqLiteDatabase, oldVersion, newVersion, false);
    }

  }
  private void dropAllTable(SQLiteDatabase db){
  }

  private void createAllTable(SQLiteDatabase db){
    onCreate(db);
  }
}
