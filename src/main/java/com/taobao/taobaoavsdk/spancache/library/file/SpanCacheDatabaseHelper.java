/*
 * Keeps one row of span cache metadata per cache key in a single SQLite table, and mirrors loaded
 * rows in an in-memory map keyed by cache key. Callers share the process-wide instance from
 * getInstance. Every operation takes the database from openDatabase, which opens the writable
 * handle on the first reference and counts callers for closeDatabase. getItem is the entry point
 * for most operations: it returns the mapped SpanMeta, loads a row whose status lies between INIT
 * and COMPLETE, or inserts a fresh INIT row. The update methods write through statements matched
 * on cachekey and refresh laststamp each time.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpanCacheDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The CREATE TABLE statement is built once by init and run by onCreate.
     */
    private String mCreateSql;
    /**
     * Counts outstanding openDatabase calls. The handle is opened when the count reaches 1 and
     * closed when it returns to 0.
     */
    private AtomicInteger mOpenCounter;
    /**
     * Maps each column name to its SQL type, for every column except the autoincrement id.
     */
    private Map<String, String> mFieldTypeMap;
    /**
     * Holds the SpanMeta objects handed out by getItem. remove, removeItem and dropTable evict
     * from it.
     */
    private Map<String, SpanMeta> mSpanMetaMap;
    private SQLiteDatabase mDatabase;
    private Context mContext;

    /**
     * Shared instance, created lazily under the class lock by getInstance.
     */
    private static SpanCacheDatabaseHelper mInstance;
    public static final String DATABASE_NAME = "span_cache";
    public static final String TABLE_NAME = "span_cache_meta";
    /**
     * Raising this makes onUpgrade drop and recreate the table, discarding all stored metadata.
     */
    public static final int CURRENT_VERSION = 1;

    public static final String FIELD_TYPE_INTEGER = "integer";
    public static final String FIELD_TYPE_TEXT = "text";
    public static final String FIELD_TYPE_VARCHAR = "varchar";

    public static final String FIELD_KEY_CACHEKEY = "cachekey";
    public static final String FIELD_KEY_LASTSTAMP = "laststamp";
    public static final String FIELD_KEY_FILESIZE = "filesize";
    public static final String FIELD_KEY_VALIDSIZE = "validsize";
    public static final String FIELD_KEY_VERSIOIN = "version";
    public static final String FIELD_KEY_STATUS = "status";
    public static final String FIELD_KEY_FRAGMENTS = "fragments";

    private SpanCacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, CURRENT_VERSION);
        mFieldTypeMap = new HashMap<String, String>();
        mSpanMetaMap = new HashMap<String, SpanMeta>();
        mOpenCounter = new AtomicInteger();
        mContext = context;
        init();
    }

    /**
     * The context passed on the first call is the one kept; contexts passed later are ignored.
     */
    public synchronized static SpanCacheDatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SpanCacheDatabaseHelper(context);
        }
        return mInstance;
    }

    /**
     * Only the call that moves the count from 0 to 1 opens the writable database; every other call
     * reuses the same handle.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            mDatabase = mInstance.getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * Calls must be balanced with openDatabase. At 0 the handle is closed and cleared, so the next
     * open reopens it.
     */
    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    /**
     * Builds the column list from a HashMap, so column order in the table follows hash iteration
     * rather than insertion. Rows are always read by column name, so the order does not matter.
     * The count check puts a comma after every column but the last: 7 columns give 6 separators.
     */
    public void init() {
        mFieldTypeMap.put(FIELD_KEY_CACHEKEY, FIELD_TYPE_VARCHAR);
        mFieldTypeMap.put(FIELD_KEY_LASTSTAMP, FIELD_TYPE_INTEGER);
        mFieldTypeMap.put(FIELD_KEY_FRAGMENTS, FIELD_TYPE_TEXT);

        mFieldTypeMap.put(FIELD_KEY_VERSIOIN, FIELD_TYPE_INTEGER);
        mFieldTypeMap.put(FIELD_KEY_FILESIZE, FIELD_TYPE_INTEGER);
        mFieldTypeMap.put(FIELD_KEY_VALIDSIZE, FIELD_TYPE_INTEGER);
        mFieldTypeMap.put(FIELD_KEY_STATUS, FIELD_TYPE_INTEGER);
        int count = 0;
        mCreateSql = "create table if not exists " + TABLE_NAME + " ( "
                + " id integer not null default 0 primary key autoincrement,";

        for (Map.Entry<String, String> entry : mFieldTypeMap.entrySet()) {
            count++;
            mCreateSql += (" " + entry.getKey() + " " + entry.getValue());

            if (count < mFieldTypeMap.size()) {
                mCreateSql += " ,";
            }
        }
        mCreateSql += " ) ;";
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(mCreateSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty; rows are not migrated.
        dropTableInner(sqLiteDatabase);
    }

    private void dropTableInner(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    /**
     * Unlike onUpgrade, this also clears the in-memory map, so no cached SpanMeta outlives its
     * row.
     */
    public void dropTable() {
        SQLiteDatabase sqLiteDatabase = openDatabase();
        sqLiteDatabase.execSQL("drop table if exists " + TABLE_NAME);
        onCreate(sqLiteDatabase);
        mSpanMetaMap.clear();
    }

    /**
     * Maps a row to SpanMeta by column name. Rows made by createItem hold only key, stamp, status
     * and fragments, so the other columns are null here.
     */
    private SpanMeta getSpanMetaFromCrusor(Cursor cursor) {
        SpanMeta spanMeta = new SpanMeta();
        spanMeta.mKey = cursor.getString(cursor.getColumnIndex(FIELD_KEY_CACHEKEY));
        spanMeta.mLastStamp = cursor.getLong(cursor.getColumnIndex(FIELD_KEY_LASTSTAMP));
        spanMeta.mVersionCode = cursor.getInt(cursor.getColumnIndex(FIELD_KEY_VERSIOIN));
        spanMeta.mFileSize = cursor.getInt(cursor.getColumnIndex(FIELD_KEY_FILESIZE));
        spanMeta.mValidSize = cursor.getInt(cursor.getColumnIndex(FIELD_KEY_VALIDSIZE));
        spanMeta.mStatus = SpanMetaStatus.fromInt(cursor.getInt(cursor.getColumnIndex(FIELD_KEY_STATUS)));

        String fragments = cursor.getString(cursor.getColumnIndex(FIELD_KEY_FRAGMENTS));
        // Fragments are rebuilt from the same text form that fragmentToString writes in commitItem
        // and createItem.
        spanMeta.parseFragment(fragments);
        return spanMeta;
    }

    /**
     * Deletes every row with the item's key and evicts the key from the map. Database errors are
     * only logged.
     */
    public boolean remove(SpanMeta item) {
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            sqLiteDatabase.delete(TABLE_NAME, FIELD_KEY_CACHEKEY + "=?",
                    new String[]{item.mKey});
            mSpanMetaMap.remove(item.mKey);
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return false;
    }

    /**
     * Same as remove but takes the key directly.
     */
    public boolean removeItem(String key) {
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            sqLiteDatabase.delete(TABLE_NAME, FIELD_KEY_CACHEKEY + "=?",
                    new String[]{key});
            mSpanMetaMap.remove(key);
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    /**
     * Only an INIT item accepts a size. It sets the size, sets the first fragment's limit to match
     * and moves to DOWNLOADING, so a second call returns false. For example, setFileSize(k, 5000)
     * on a new key leaves one fragment with limit 5000. The fragment lookup relies on the single
     * empty fragment that createItem sets up.
     */
    public boolean setFileSize(String key, int fileSize) {
        SpanMeta item = getItem(key);
        if (item == null || !item.mStatus.isInit()) {
            return false;
        }
        item.mFileSize = fileSize;
        item.mFragemntArray.get(0).mLimit = fileSize;
        item.mStatus = SpanMetaStatus.DOWNLOADING;

        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            ContentValues values = new ContentValues();
            values.put(FIELD_KEY_LASTSTAMP, System.currentTimeMillis());
            values.put(FIELD_KEY_STATUS, item.mStatus.getValue());
            values.put(FIELD_KEY_FILESIZE, fileSize);
            sqLiteDatabase.update(TABLE_NAME, values, FIELD_KEY_CACHEKEY + "=?",
                    new String[]{key});
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    /**
     * getItem first ensures a row exists, inserting an INIT one for an unknown key. Only the row's
     * status and stamp change here; the SpanMeta in the map keeps its old status.
     */
    public boolean setStatus(String key, int status) {
        SpanMeta item = getItem(key);
        if (item == null) {
            return false;
        }
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            ContentValues values = new ContentValues();
            values.put(FIELD_KEY_LASTSTAMP, System.currentTimeMillis());
            values.put(FIELD_KEY_STATUS, status);

            sqLiteDatabase.update(TABLE_NAME, values, FIELD_KEY_CACHEKEY + "=?",
                    new String[]{key});

        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    /**
     * Refreshes only laststamp, which orders rows for getLruListFiles and getAllItemInfo.
     */
    public boolean setLastModifiedNow(String key) {
        SpanMeta item = getItem(key);
        if (item == null) {
            return false;
        }
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            ContentValues values = new ContentValues();
            values.put(FIELD_KEY_LASTSTAMP, System.currentTimeMillis());

            sqLiteDatabase.update(TABLE_NAME, values, FIELD_KEY_CACHEKEY + "=?",
                    new String[]{key});

        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }
        return true;
    }

    /**
     * Writes every metadata column except the key from the item, stores fragments as text and
     * stamps the current time. The update matches on the key, so nothing changes if no row exists.
     * Errors are only logged.
     */
    public boolean commitItem(SpanMeta item) {
        try {
            SQLiteDatabase sqLiteDatabase = openDatabase();
            ContentValues values = new ContentValues();
            values.put(FIELD_KEY_FILESIZE, item.mFileSize);
            values.put(FIELD_KEY_LASTSTAMP, System.currentTimeMillis());
            values.put(FIELD_KEY_VERSIOIN, item.mVersionCode);
            values.put(FIELD_KEY_VALIDSIZE, item.mValidSize);
            values.put(FIELD_KEY_STATUS, item.mStatus.getValue());
            String string = item.fragmentToString();
            values.put(FIELD_KEY_FRAGMENTS, string);
            sqLiteDatabase.update(TABLE_NAME, values, FIELD_KEY_CACHEKEY + "=?",
                    new String[]{item.mKey});
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCacheDatabaseHelper commitItem " + e);
        }

        return true;
    }

    /**
     * Closing an item is a full commit of its metadata.
     */
    public boolean close(SpanMeta item) {
        return commitItem(item);
    }

    /**
     * Inserts the key, stamp, INIT status and the empty fragment. Sizes stay null in the row until
     * they are first written. The returned SpanMeta is INIT with one empty fragment.
     */
    private SpanMeta createItem(String key) {
        SQLiteDatabase sqLiteDatabase = openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FIELD_KEY_CACHEKEY, key);
        long newLastModifyTs = System.currentTimeMillis();
        contentValues.put(FIELD_KEY_LASTSTAMP, newLastModifyTs);
        SpanMeta spanMeta = new SpanMeta();
        spanMeta.mKey = key;
        spanMeta.mLastStamp = newLastModifyTs;
        spanMeta.initEmptyFragment();
        spanMeta.mStatus = SpanMetaStatus.INIT;
        contentValues.put(FIELD_KEY_STATUS, spanMeta.mStatus.getValue());
        contentValues.put(FIELD_KEY_FRAGMENTS, spanMeta.fragmentToString());
        sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        return spanMeta;
    }

    /**
     * Builds one SpanFileGroup per row, newest laststamp first, over the directory root/key. Every
     * row is included, whatever its status.
     */
    public List<FileGroup> getLruListFiles(File root) {
        LinkedList<FileGroup> fileGroups = new LinkedList<FileGroup>();
        SQLiteDatabase sqLiteDatabase = openDatabase();
        Cursor query = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, FIELD_KEY_LASTSTAMP + " desc ");
        if (query != null && query.moveToFirst()) {
            do {
                SpanMeta item = getSpanMetaFromCrusor(query);
                fileGroups.add(new SpanFileGroup(new File(root, item.mKey), this, item));
            } while (query.moveToNext());
        }
        query.close();
        return fileGroups;
    }


    /**
     * Collects the keys of all rows with the given status and then deletes those rows, so each key
     * is returned only once. The in-memory map is left untouched.
     */
    public List<String> popCacheKeysByStatus(SpanMetaStatus status) {
        List<String> cacheKeys = new LinkedList<String>();
        SQLiteDatabase sqLiteDatabase = openDatabase();
        String seletion = FIELD_KEY_STATUS + "=?";
        String selectArgus[] = new String[]{status.getValue() + ""};
        Cursor query = sqLiteDatabase.query(TABLE_NAME, null, seletion, selectArgus, null, null, null);

        if (query.moveToFirst()) {
            do {
                String key = query.getString(query.getColumnIndex(FIELD_KEY_CACHEKEY));
                cacheKeys.add(key);
            } while (query.moveToNext());
        }
        query.close();
        // The delete reuses the same selection as the query, so the deleted rows are the ones just
        // read unless another writer changes the table in between.
        sqLiteDatabase.delete(TABLE_NAME, FIELD_KEY_STATUS + "=?", selectArgus);
        return cacheKeys;
    }

    /**
     * A map hit returns without touching the database. On a miss, only a row whose status value
     * lies between INIT's and COMPLETE's, inclusive, is loaded. If the key's only row is outside
     * that range, a new INIT row is inserted beside it.
     */
    public SpanMeta getItem(String key) {
        if (mSpanMetaMap.containsKey(key)) {
            return mSpanMetaMap.get(key);
        }
        SQLiteDatabase sqLiteDatabase = openDatabase();
        String seletion = FIELD_KEY_CACHEKEY + "=?" + " and " + FIELD_KEY_STATUS + ">=?" + " and " + FIELD_KEY_STATUS + "<=?" + " ";
        String selectArgus[] = new String[]{key, SpanMetaStatus.INIT.getValue() + "", SpanMetaStatus.COMPLETE.getValue() + ""};
        Cursor query = sqLiteDatabase.query(TABLE_NAME, null, seletion, selectArgus, null, null, null);
        SpanMeta spanMeta = null;
        if (query != null && query.moveToFirst()) {
            spanMeta = getSpanMetaFromCrusor(query);
        }
        query.close();
        if (spanMeta == null) {
            spanMeta = createItem(key);
        }
        // Loaded and created items are cached, so later callers share and mutate the same SpanMeta
        // instance.
        mSpanMetaMap.put(key, spanMeta);
        return spanMeta;
    }

    /**
     * Formats one row as comma-separated key=value pairs for diagnostics. Sizes are read as long
     * here, while SpanMeta stores them as int.
     */
    private String stringFromCursor(Cursor cursor) {
        String key = cursor.getString(cursor.getColumnIndex(FIELD_KEY_CACHEKEY));
        long lastStamp = cursor.getLong(cursor.getColumnIndex(FIELD_KEY_LASTSTAMP));
        int version = cursor.getInt(cursor.getColumnIndex(FIELD_KEY_VERSIOIN));
        long filesize = cursor.getLong(cursor.getColumnIndex(FIELD_KEY_FILESIZE));
        long vaildsize = cursor.getLong(cursor.getColumnIndex(FIELD_KEY_VALIDSIZE));
        SpanMetaStatus status = SpanMetaStatus.fromInt(cursor.getInt(cursor.getColumnIndex(FIELD_KEY_STATUS)));
        String fragments = cursor.getString(cursor.getColumnIndex(FIELD_KEY_FRAGMENTS));

        return FIELD_KEY_CACHEKEY + "=" + key
                + "," + FIELD_KEY_LASTSTAMP + "=" + lastStamp
                + "," + FIELD_KEY_VERSIOIN + "=" + version
                + "," + FIELD_KEY_FILESIZE + "=" + filesize
                + "," + FIELD_KEY_VALIDSIZE + "=" + vaildsize
                + "," + FIELD_KEY_STATUS + "=" + status
                + "," + FIELD_KEY_FRAGMENTS + "=" + fragments;
    }

    /**
     * Returns an empty string when no row has the key. When several rows share the key, only the
     * first is formatted.
     */
    public String getItemInfo(String key) {
        SQLiteDatabase sqLiteDatabase = openDatabase();
        Cursor query = sqLiteDatabase.query(TABLE_NAME, null, FIELD_KEY_CACHEKEY + "=?", new String[]{key}, null, null, null);
        String ret = "";
        if (query.moveToFirst()) {
            ret = stringFromCursor(query);
        }
        query.close();
        return ret;
    }

    /**
     * Rows are joined newest first, each followed by the separator "!!!".
     */
    public String getAllItemInfo() {
        SQLiteDatabase sqLiteDatabase = openDatabase();
        Cursor query = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, FIELD_KEY_LASTSTAMP + " desc ");
        StringBuilder stringBuilder = new StringBuilder();
        if (query.moveToFirst()) {
            do {
                stringBuilder.append(stringFromCursor(query));
                stringBuilder.append("!!!");
            } while (query.moveToNext());
        }
        query.close();
        return stringBuilder.toString();
    }
}
