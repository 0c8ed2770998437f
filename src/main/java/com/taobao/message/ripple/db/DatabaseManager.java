/*
 * Keeps one DatabaseManager per identifier and routes every table operation through it. Each
 * public operation, from insert to deleteBatch, delegates to a synchronized inner method. That
 * method calls getDb to reopen a missing or closed database, runs the SQLite call and mostly
 * records timing through DBPerformanceMonitor. A SQLiteException from the inner step is reported
 * through commitFail with the call's arguments and then rethrown. getDb, closeDb and all inner
 * methods lock the same instance, so an operation and a close never interleave. Batch methods run
 * their statements in one transaction, so a thrown exception rolls the whole batch back.
 */
package com.taobao.message.ripple.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.orm_common.model.DaoMaster;
import com.taobao.message.orm_common.model.DaoSession;
import com.taobao.message.ripple.RippleManager;
import com.taobao.message.ripple.constant.RippleMonitorConstants;
import com.taobao.message.ripple.db.dbmonitor.DBPerformanceMonitor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DatabaseManager {

    /**
     * Registry keyed by identifier. Entries are only added, in getInstance, so each manager lives
     * for the rest of the process.
     */
    private static Map<String, DatabaseManager> mDatabaseManagerMap = new ConcurrentHashMap<>();
    private String TAG = "ripple_sdk:DatabaseManager";
    private volatile String mIdentifier = "";
    /**
     * Rebuilt by getDb on every reopen. A session fetched before closeDb is not updated when a new
     * one is built.
     */
    private volatile DaoSession daoSession;
    /**
     * Extra sessions the change listener registers in daoSessionPlugin, read by key in
     * getSession(String, Class).
     */
    private volatile ConcurrentHashMap<String, AbstractDaoSession> daoSessionMap = new ConcurrentHashMap<>();
    private volatile DatabaseOpenHelper mDatabaseHelper;
    private volatile SQLiteDatabase mDb;

    /**
     * Opens the database eagerly. If that fails, getDb returns null, mDb stays null and the first
     * operation tries again.
     */
    private DatabaseManager(String identifier) {
        mIdentifier = identifier;
        mDatabaseHelper = new DatabaseHelper(Env.getApplication(), RippleManager.getRippleDatabaseChangedListener(), identifier);
        mDb = getDb();
        initBackgroundTask();
    }

    /**
     * Double-checked lookup. The unlocked get serves the common case, and the second get under the
     * class lock stops two threads from building two managers, and so two helpers, for one
     * identifier.
     */
    public static DatabaseManager getInstance(String identifier) {

        DatabaseManager dbManager = mDatabaseManagerMap.get(identifier);

        if (dbManager == null) {
            synchronized (DatabaseManager.class) {
                dbManager = mDatabaseManagerMap.get(identifier);
                if (dbManager == null) {
                    dbManager = new DatabaseManager(identifier);
                    mDatabaseManagerMap.put(identifier, dbManager);
                }
            }
        }
        return dbManager;
    }



    /**
     * Returns the open database, or null if opening failed. Callers write the result back into
     * mDb, so after a failure mDb is null and the next call tries again. getWritableDatabase is
     * where DatabaseHelper's onCreate or onUpgrade runs.
     */
    synchronized SQLiteDatabase getDb() {
        try {
            MessageLog.d(TAG, "getDb");
            if(mDatabaseHelper == null) {
                mDatabaseHelper = new DatabaseHelper(Env.getApplication(), RippleManager.getRippleDatabaseChangedListener(), mIdentifier);
            }

            // Only a missing or closed connection is reopened. Each reopen enables write-ahead
            // logging, builds a fresh DaoSession and lets the listener fill daoSessionMap for that
            // connection.
            if (mDb == null || !mDb.isOpen()) {
                mDb = mDatabaseHelper.getWritableDatabase();
                mDb.enableWriteAheadLogging();
                DaoMaster daoMaster = new DaoMaster(mDb);
                daoSession = daoMaster.newSession();

                if (RippleManager.getRippleDatabaseChangedListener() != null) {
                    RippleManager.getRippleDatabaseChangedListener().daoSessionPlugin(daoSessionMap, mDb);
                }

                MessageLog.e(TAG, "mDb="+mDb + " isopen: "+ (mDb==null ? "null" : mDb.isOpen())+
                        " identifier: "+ mIdentifier);

                // Success is reported only when a connection was actually opened, not on every
                // call.
                MsgMonitor.commitSuccess("im", "amp_create_db_state");

            }
        } catch (Exception e) {
            MessageLog.e(TAG,"getDb Exception:", e);
            MsgMonitor.commitFail("im", "amp_create_db_state", "0", e.getMessage());
            return null;
        }

        return mDb;
    }

    /**
     * Opens the database first if needed so daoSession exists. Returns null when opening failed.
     */
    public DaoSession getSession() {
        if (mDb == null) {
            mDb = getDb();
        }
        if(daoSession == null) {
            return null;
        }
        return daoSession;
    }

    public <T extends AbstractDaoSession> T getSession(String key, Class<T> cls) {
        // Opening first gives the listener its chance to fill daoSessionMap before the lookup.
        if (mDb == null) {
            mDb = getDb();
        }
        if(daoSessionMap.isEmpty() || daoSessionMap.contains(key)) {
            return null;
        } else {
            try {
                return (T)daoSessionMap.get(key);
            } catch(Exception e) {
                MessageLog.e(TAG, e);
            }
            return null;
        }
    }

    private void initBackgroundTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                SQLiteDatabase sqLiteDatabase = mDb;
            }
        }).start();
    }

    /**
     * Clears cached entities before closing. mDb is set to null so the next operation reopens
     * through getDb. It takes the lock of getDb and the operations, so it waits for a running one.
     */
    public synchronized void closeDb() {
        MessageLog.d(TAG, "closeDb");
        if(daoSession != null) {
            daoSession.clear();
        }
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    /**
     * Returns the new row id, or -1 both for a row ignored on a constraint conflict and for a
     * database that could not be opened.
     */
    public long insert(String table, String nullColumnHack, ContentValues cv) {
        try{
            return insertInner(table,nullColumnHack,cv);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"insert",table,nullColumnHack,cv);
            throw  e;
        }
    }

    private synchronized long insertInner(String table, String nullColumnHack, ContentValues cv){
        mDb = getDb();
        System.nanoTime();
        long code = -1;
        if (mDb != null) {
            // CONFLICT_IGNORE keeps the existing row, so a duplicate key is not an error and just
            // yields -1.
            code = mDb.insertWithOnConflict(table, nullColumnHack, cv, SQLiteDatabase.CONFLICT_IGNORE);
        } else {
            MessageLog.e(TAG, "insert Exception DB Null");
        }
        return code;
    }



    /**
     * Returns the number of rows removed, or -1 when the database could not be opened.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        try{
            return deleteInner(table, whereClause, whereArgs);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"delete",table,whereClause,whereArgs);
            throw  e;
        }
    }

    private synchronized int deleteInner(String table, String whereClause, String[] whereArgs){
        mDb = getDb();
        int code = -1;
        long start = System.nanoTime();
        if (mDb != null) {
            code = mDb.delete(table, whereClause, whereArgs);
        } else {
            MessageLog.e(TAG, "delete Exception DB Null");
        }
        // Timing is recorded even when no statement ran because the database was missing.
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.DELETE, table, start);

        return code;
    }

    /**
     * Returns the number of rows changed, or -1 when the database could not be opened.
     */
    public int update(String table, ContentValues updateValue, String whereClause,
                      String[] whereArgs) {
        try{
            return updateInner(table, updateValue, whereClause, whereArgs);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"update",table,updateValue,whereClause,whereArgs);
            throw  e;
        }
    }

    private synchronized int updateInner(String table, ContentValues updateValue, String whereClause,
                      String[] whereArgs){
        mDb = getDb();
        int code = -1;
        long start = System.nanoTime();
        if (mDb != null) {
            code = mDb.update(table, updateValue, whereClause, whereArgs);
        } else {
            MessageLog.e(TAG, "update Exception DB Null" );
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.UPDATE, table, start);

        return code;
    }

    /**
     * replace inserts the row or overwrites the conflicting one. It returns the row id, or -1 on a
     * failed replace or a missing database.
     */
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        try{
            return replaceInner(table, nullColumnHack, initialValues);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"replace",table,nullColumnHack, initialValues);
            throw  e;
        }
    }

    private synchronized long replaceInner(String table, String nullColumnHack, ContentValues initialValues) {
        mDb = getDb();
        long code = -1;
        long start = System.nanoTime();
        if (mDb != null) {
            code = mDb.replace(table, nullColumnHack, initialValues);
        } else {
            MessageLog.e(TAG, "replace Exception DB Null");
        }

        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.REPLACE, table, start);

        return code;
    }

    /**
     * The cursor belongs to the caller, who must close it. It is null when the database could not
     * be opened. Raw queries record no timing.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try{
            return rawQueryInner(sql,selectionArgs);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"rawQuery",sql,selectionArgs);
            throw  e;
        }
    }

    private synchronized Cursor rawQueryInner(String sql, String[] selectionArgs){
        mDb = getDb();
        Cursor code = null;
        if (mDb != null) {
            code = mDb.rawQuery(sql, selectionArgs);
        } else {
            MessageLog.e(TAG, "rawQuery Exception DB Null");
        }
        return code;
    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy) {
        try{
            return queryInner(table,columns,selection, selectionArgs, groupBy, having, orderBy);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"query",table,columns,selection, selectionArgs, groupBy, having, orderBy);
            throw  e;
        }
    }
    private synchronized Cursor queryInner(String table, String[] columns, String selection,
                              String[] selectionArgs, String groupBy, String having, String orderBy){
        mDb = getDb();
        long start = System.nanoTime();
        Cursor code = null;
        if (mDb != null) {
            // The trailing null is the limit, so every matching row is returned. Timing is
            // recorded only when the query actually ran.
            code = mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy,null);
            DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.QUERY, table, start);
        } else {
            MessageLog.e(TAG, "query Exception DB Null");
        }

        return code;
    }

    /**
     * Returns null when the database could not be opened. The caller owns the compiled statement.
     */
    public SQLiteStatement compileStatemeng(String sql) {
        try{
            return compileStatemengInner(sql);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"compileStatemeng",sql);
            throw  e;
        }
    }

    private synchronized SQLiteStatement compileStatemengInner(String sql){
        mDb = getDb();
        SQLiteStatement code = null;
        if (mDb != null) {
            code = mDb.compileStatement(sql);
        } else {
            MessageLog.e(TAG, "compileStatemeng Exception DB Null");
        }
        return code;
    }


    /**
     * Returns true once every row went through one transaction. It returns false for a null or
     * empty list, and also when the database is missing. A row skipped by the conflict rule does
     * not fail the batch.
     */
    public boolean insertBatch(String table, String nullColumnHack, List<ContentValues> objectList) {
        try{
            return insertBatchInner(table,nullColumnHack,objectList);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"insertBatch",table,nullColumnHack, objectList);
            throw  e;
        }
    }

    private synchronized boolean insertBatchInner(String table, String nullColumnHack, List<ContentValues> objectList){
        mDb = getDb();
        boolean code =false;
        long start  = System.nanoTime();
        if (mDb != null) {
            if(objectList != null && objectList.size() > 0) {
                // The non-exclusive (IMMEDIATE) mode reserves the write lock up front while
                // readers of the WAL database keep reading.
                mDb.beginTransactionNonExclusive();
                try {
                    for (int i = 0; i < objectList.size(); i++) {
                        MessageLog.d(TAG, "insert object::", JSON.toJSONString(objectList.get(i)));
                        // Goes through the public insert, which re-enters this instance's lock. A
                        // SQLiteException is reported there and again by insertBatch. The finally
                        // then ends the transaction without success, so earlier rows roll back.
                        insert(table, nullColumnHack, objectList.get(i));
                    }
                    mDb.setTransactionSuccessful();
                } finally {
                    mDb.endTransaction();
                }
                code = true;
            } else {
                code = false;
            }
        } else {
            MessageLog.e(TAG, "insertBatch Exception DB Null");
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.INSERTBATCH, table, start);

        return code;
    }

    /**
     * update对象的whereClause各不相同
     */
    public boolean updateBatch(String table, List<ContentValues> objectList, List<String>  whereClause) {
        try{
            return updateBatchInner( table, objectList, whereClause) ;
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"updateBatch",table,objectList, whereClause);
            throw  e;
        }
    }

    /**
     * Pairs objectList[i] with whereClause[i]. Both lists must be non-empty with at least as many
     * clauses as value sets; otherwise it returns false without opening the database or recording
     * timing. For example, 3 value sets with 2 clauses return false, while 2 with 3 use the first
     * two clauses.
     */
    private synchronized boolean updateBatchInner(String table, List<ContentValues> objectList, List<String>  whereClause) {
        boolean code = false;
        if( objectList != null && objectList.size() > 0 && whereClause != null && whereClause.size() > 0 && objectList.size() <= whereClause.size() ) {
            mDb = getDb();
            long start  = System.nanoTime();
            if (mDb != null) {
                mDb.beginTransactionNonExclusive();
                try {
                    for (int i = 0; i < objectList.size(); i++) {
                        MessageLog.d(TAG, "update object::", JSON.toJSONString(objectList.get(i)), " | whereClause::", whereClause.get(i));
                        // Clauses run with no bound arguments, so each clause must carry its
                        // values inline.
                        int resultCount = mDb.update(table, objectList.get(i), whereClause.get(i), null);
                        if (resultCount < 0) {
                            // Returning here skips setTransactionSuccessful. The finally then
                            // rolls back the updates already made in this batch, and no timing is
                            // recorded.
                            return false;
                        }
                    }
                    mDb.setTransactionSuccessful();
                } finally {
                    mDb.endTransaction();
                }
                code = true;
            } else {
                MessageLog.e(TAG, "updateBatch Exception DB Null");
            }
            DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.UPDATEBATCH, table, start);
        }
        return code;
    }

    /**
     * 删除对象的whereClause各不相同
     */
    public boolean deleteBatch(String table, List<String> whereClause, String[] whereArgs) {
        try{
            return deleteBatchInner(table,whereClause,whereArgs);
        }catch (android.database.sqlite.SQLiteException e){
            commitFail(e,"deleteBatch",table,whereClause, whereArgs);
            throw  e;
        }
    }

    /**
     * Runs each clause as its own delete inside one transaction. whereArgs only appears in a
     * failure report and is never bound, so values must be inline. Returns true once all clauses
     * ran, and false for a null or empty list or a missing database.
     */
    private synchronized boolean deleteBatchInner(String table, List<String> whereClause, String[] whereArgs){
        mDb = getDb();
        boolean code = false;
        long start  = System.nanoTime();
        if (mDb != null) {
            if(whereClause != null && whereClause.size() > 0) {
                mDb.beginTransactionNonExclusive();
                try {
                    for (int i = 0; i < whereClause.size(); i++) {
                        MessageLog.d(TAG, "delete object::", JSON.toJSONString(whereClause.get(i)));
                        mDb.delete(table, whereClause.get(i), null);
                    }
                    mDb.setTransactionSuccessful();
                } finally {
                    mDb.endTransaction();
                }
                code = true;
            } else {
                code = false;
            }
        } else {
            MessageLog.e(TAG, "deleteBatch Exception DB Null");
        }
        DBPerformanceMonitor.commitStat(RippleMonitorConstants.CURDType.DELETEBATCH, table, start);
        return code;
    }

    /**
     * Builds "message|method|arg|...|" from the exception and the call's arguments and sends it to
     * monitoring under code "11".
     */
    private void commitFail(SQLiteException e, String methodName, Object... objects){
        StringBuilder sb = new StringBuilder();
        sb.append(e.getMessage());
        sb.append("|");
        sb.append(methodName);
        sb.append("|");
        for(Object o : objects) {
            // Null arguments leave no field. Arguments ("t", null, values) give "t|" followed by
            // the values' text and "|", never "t||".
            if(o!= null) {
                if (o instanceof String) {
                    sb.append(o);
                    sb.append("|");
                } else if (o instanceof String[]) {
                    // Arrays are expanded element by element, e.g. {"a","b"} becomes "[a, b]".
                    sb.append(Arrays.toString((String[]) o));
                    sb.append("|");
                } else if (o instanceof List) {
                    sb.append(((List) o).toString());
                    sb.append("|");
                } else if (o instanceof ContentValues) {
                    sb.append(((ContentValues) o).toString());
                    sb.append("|");
                } else {
                    sb.append(o.toString());
                    sb.append("|");
                  }
               }
        }
        String exceptionMsg;
        // Monitoring receives at most 95 characters. A 120-character report keeps characters 0 to
        // 94, and a 60-character one is sent whole.
        if(sb.length() > 95){
           exceptionMsg=sb.substring(0,95);
            sb.substring(95);
        }else {
            exceptionMsg=sb.toString();
        }
        MsgMonitor.commitFail("im", "operate_db_exception", "11", exceptionMsg);

    }
}
