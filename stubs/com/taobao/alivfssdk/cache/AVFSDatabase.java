// Stand-in for the AVFS storage: one SQLite table of (module, encrypted, key) -> bytes.
package com.taobao.alivfssdk.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AVFSDatabase extends SQLiteOpenHelper {

    AVFSDatabase(Context context) {
        super(context, "avfs_standin.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache (module TEXT NOT NULL, encrypted INTEGER NOT NULL, key TEXT NOT NULL,"
                + " raw INTEGER NOT NULL, value BLOB, PRIMARY KEY (module, encrypted, key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
