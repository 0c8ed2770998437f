/*
 * Runs manual transactions on one identifier's shared database, captured once at construction.
 * Call begin, successful and end in that order. Each call does nothing if opening failed.
 */
package com.taobao.message.ripple.db;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseTransaction {


    private SQLiteDatabase db;

    public DatabaseTransaction(String identifier) {

        db = DatabaseManager.getInstance(identifier).getDb();
    }

    public void beginTransaction(){
        if(db!=null) {
            db.beginTransaction();
        }
    }

    public void setTransactionSuccessful(){
        if(db!=null) {
            db.setTransactionSuccessful();
        }
    }

    public void endTransaction(){
        if(db!=null) {
            db.endTransaction();
        }
    }



}
