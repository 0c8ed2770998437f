/*
 * Answers per-key cache metadata queries and applies updates by delegating to the database
 * helper's getItem. getItem returns a cached or loaded SpanMeta, or creates a new INIT one.
 * Several methods return false or 0 when no item comes back. removeDirtyData purges rows left in
 * the removing, error or removed states, along with the files of the first two.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import java.io.File;
import java.util.List;

public class SpanCacheIndex {

    private SpanCacheDatabaseHelper mDatabaseHelper;

    public SpanCacheIndex(SpanCacheDatabaseHelper databaseHelper) {
        mDatabaseHelper = databaseHelper;
    }

    SpanCacheDatabaseHelper getDatabaseHelper() {
        return mDatabaseHelper;
    }

    SpanMeta getSpanMeta(String key) {
        return mDatabaseHelper.getItem(key);
    }

    /**
     * A key counts as a hit only when more than 1024 valid bytes are recorded: 1024 is a miss and
     * 1025 a hit. Querying an unknown key inserts an INIT row as a side effect.
     */
    public boolean isHitCache(String key) {
        SpanMeta spanMeta = mDatabaseHelper.getItem(key);
        if (spanMeta == null) {
            return false;
        }
        if (spanMeta.mValidSize > 1024) {
            return true;
        }
        return false;
    }

    public boolean isCompleted(String key) {
        SpanMeta item = mDatabaseHelper.getItem(key);
        if (item != null) {
            return item.isComplete();
        }
        return false;
    }

    public boolean getFragmentRange(String key, int offset, int[] range) {
        return mDatabaseHelper.getItem(key).getFragmentGapRange(offset, range);
    }

    public int getFileSize(String key) {
        SpanMeta item = mDatabaseHelper.getItem(key);
        if (item != null) {
            return item.mFileSize;
        }
        return 0;
    }

    public int getMaxCacheOffset(String key, int offset) {
        SpanMeta item = mDatabaseHelper.getItem(key);
        if (item != null) {
            return item.getMaxCacheOffset(offset);
        }
        return 0;
    }

    /**
     * The first test passes when the span reaches the file end from inside the file. With a file
     * size of 1000, offset 900 and size 200 pass, since 1000 <= 1100 and 1000 > 900. A size of 0
     * never passes for a non-negative offset, so the question falls to SpanMeta's fragments.
     */
    public boolean hasData(String key, int offset, int size) {
        SpanMeta item = mDatabaseHelper.getItem(key);
        boolean ret = false;
        if (item != null
                && (item.mFileSize <= offset + size) && item.mFileSize > offset) {
            ret = true;
        }
        if (!ret && item != null) {
            ret = item.hasData(offset, size);
        }
        return ret;
    }

    public SpanFragment getFragment(String key, int fragmentId) {
        return mDatabaseHelper.getItem(key).getFragment(fragmentId);
    }

    public void setFileSize(String key, int fileSize) {
        mDatabaseHelper.setFileSize(key, fileSize);
    }

    /**
     * SpanMeta finishes its in-memory close before all its columns are committed to the database.
     */
    public void close(String key) {
        SpanMeta item = mDatabaseHelper.getItem(key);
        if (item != null) {
            item.close();
            mDatabaseHelper.close(item);
        }
    }

    public int getValidSize(String key) {
        SpanMeta item = mDatabaseHelper.getItem(key);
        if (item != null) {
            return item.mValidSize;
        }
        return 0;
    }

    /**
     * Each status is popped once: its keys are collected and their rows deleted. For REMOVING and
     * ERROR, the keys' data under root is then deleted through Files; REMOVED rows are dropped
     * without touching any files.
     */
    public void removeDirtyData(File root) {
        List<String> cacheKeys = mDatabaseHelper.popCacheKeysByStatus(SpanMetaStatus.REMOVING);
        Files.delete(root, cacheKeys);
        cacheKeys = mDatabaseHelper.popCacheKeysByStatus(SpanMetaStatus.ERROR);
        Files.delete(root, cacheKeys);
        mDatabaseHelper.popCacheKeysByStatus(SpanMetaStatus.REMOVED);
    }
}
