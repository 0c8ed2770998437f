package com.taobao.message.ripple.listener;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoSession;

import java.util.Map;

/**
 * Host hooks into ripple's database: creation, upgrade (drop, then change) and extra DAO sessions
 * on the same handle.
 */
public interface RippleDatabaseChangeListener {
    void onCreate(SQLiteDatabase db);

    void onDrop(SQLiteDatabase db, int oldVersion, int newVersion);

    void onChange(SQLiteDatabase db, int oldVersion, int newVersion, boolean isDowngrade);

    void daoSessionPlugin(Map<String, AbstractDaoSession> daoSessionMap, SQLiteDatabase db);
}
