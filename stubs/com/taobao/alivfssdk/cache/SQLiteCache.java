// Stand-in for the AVFS SQLite store: byte arrays are kept as they are, other values as serialized objects.
package com.taobao.alivfssdk.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class SQLiteCache implements IAVFSCache {

    private final AVFSDatabase database;
    private final String module;
    private final int encrypted;

    SQLiteCache(AVFSDatabase database, String module, boolean encrypted) {
        this.database = database;
        this.module = module;
        this.encrypted = encrypted ? 1 : 0;
    }

    @Override
    public boolean setObjectForKey(String key, Object value) {
        if (key == null) {
            return false;
        }
        SQLiteDatabase db = database.getWritableDatabase();
        String[] where = {module, String.valueOf(encrypted), key};
        if (value == null) {
            db.delete("cache", "module = ? AND encrypted = ? AND key = ?", where);
            return true;
        }
        byte[] bytes;
        boolean raw = value instanceof byte[];
        if (raw) {
            bytes = (byte[]) value;
        } else if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(out);
                oos.writeObject(value);
                oos.close();
                bytes = out.toByteArray();
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("module", module);
        cv.put("encrypted", encrypted);
        cv.put("key", key);
        cv.put("raw", raw ? 1 : 0);
        cv.put("value", bytes);
        return db.insertWithOnConflict("cache", null, cv, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @Override
    public <T> T objectForKey(String key, Class<T> clazz) {
        if (key == null) {
            return null;
        }
        SQLiteDatabase db = database.getReadableDatabase();
        try (Cursor c = db.query("cache", new String[]{"raw", "value"}, "module = ? AND encrypted = ? AND key = ?",
                new String[]{module, String.valueOf(encrypted), key}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            byte[] bytes = c.getBlob(1);
            Object value;
            if (c.getInt(0) == 1) {
                value = bytes;
            } else {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                    value = in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    return null;
                }
            }
            return clazz.isInstance(value) ? clazz.cast(value) : null;
        }
    }
}
