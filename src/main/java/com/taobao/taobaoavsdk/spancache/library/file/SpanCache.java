/*
 * Serves byte reads and appends for one cached resource. File data goes through a SpanFileGroup in
 * the directory root/key, while sizes, fragment ranges and completion state come from the shared
 * SpanCacheIndex under the same key. The constructor creates both directories and loads the key's
 * metadata before any I/O. Reads, appends, close, complete and the completion check are
 * synchronized on this instance; the range and size queries are not. complete closes the file
 * group and then runs close, which commits the metadata and touches disk usage.
 */
package com.taobao.taobaoavsdk.spancache.library.file;

import android.util.Log;

import com.taobao.taobaoavsdk.spancache.library.Cache;
import com.taobao.taobaoavsdk.spancache.library.CacheErrorCode;
import com.taobao.taobaoavsdk.spancache.library.ProxyCacheException;

import java.io.File;
import java.io.IOException;

public class SpanCache implements Cache {
    private final DiskUsage diskUsage;
    private SpanCacheIndex mSpanCacheIndex;
    private SpanFileGroup mFileGroup;
    private File mCacheDirectory;
    public File mCacheRoot;
    private String mCacheKey;

    /**
     * All four arguments are required. A null one throws NullPointerException, which passes
     * through unwrapped because only IOException is caught.
     */
    public SpanCache(File root, String key, DiskUsage diskUsage, SpanCacheIndex index) throws IOException {
        try {
            if (root == null || diskUsage == null || index == null || key == null) {
                throw new NullPointerException();
            }
            this.diskUsage = diskUsage;
            //create span root
            mCacheRoot = root;
            mSpanCacheIndex = index;
            mCacheKey = key;
            Files.makeDir(mCacheRoot);
            mCacheDirectory = new File(root, key);
            Files.makeDir(mCacheDirectory);
            // getSpanMeta inserts a new INIT row when the key has none, so the file group starts
            // with a metadata object even for an unseen key.
            mFileGroup = new SpanFileGroup(mCacheDirectory, mSpanCacheIndex.getDatabaseHelper(), mSpanCacheIndex.getSpanMeta(mCacheKey));
        } catch (IOException e) {
            throw new IOException("Error using file " + root + " as disc cache", e);
        }
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        try {
            // The file group takes int offsets, so the long offset is narrowed here.
            return mFileGroup.read(buffer, (int) offset, length);
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCache read error " + e);
            throw new ProxyCacheException("SpanCache read error ", CacheErrorCode.SPAN_READ, e);
        }
    }

    @Override
    public synchronized void append(byte[] data, int length) throws ProxyCacheException {
        // Once the index reports the key as complete, any further append is refused with
        // SPAN_COMPLETE_APPEND and nothing is written.
        if (isCompleted()) {
            throw new ProxyCacheException("Error append cache: cache file  is completed!", CacheErrorCode.SPAN_COMPLETE_APPEND);
        }
        try {
            mFileGroup.append(data, length);
        } catch (Exception e) {
            Log.e("AVSDK", "SpanCache read error " + e);
            throw new ProxyCacheException("SpanCache read error ", CacheErrorCode.SPAN_APPEND, e);
        }
    }

    @Override
    public synchronized void close() throws ProxyCacheException {
        try {
            // Commits the key's metadata first and then lets disk usage account for the file
            // group. Only touch can raise the IOException that becomes SPAN_CLOSE.
            mSpanCacheIndex.close(mCacheKey);
            diskUsage.touch(mFileGroup);
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing file ", CacheErrorCode.SPAN_CLOSE, e);
        }

    }

    @Override
    public synchronized void complete() throws ProxyCacheException {
        // A second complete is a no-op. Otherwise the file group is closed before the metadata is
        // committed.
        if (isCompleted()) {
            return;
        }
        mFileGroup.close();
        close();
    }

    @Override
    public synchronized boolean isCompleted() {
        boolean complete = mSpanCacheIndex.isCompleted(mCacheKey);
        return complete;
    }

    @Override
    public boolean getRequestRange(int position, int[] range) {
        // Fills range with the fragment gap that SpanMeta finds around position and returns
        // SpanMeta's result flag.
        return mSpanCacheIndex.getFragmentRange(mCacheKey, position, range);
    }

    @Override
    public int getFileSize() {
        return mSpanCacheIndex.getFileSize(mCacheKey);
    }

    @Override
    public int getMaxCacheOffset(int position) {
        return mSpanCacheIndex.getMaxCacheOffset(mCacheKey, position);
    }

    @Override
    public boolean hasData(int offset, int length) {
        return mSpanCacheIndex.hasData(mCacheKey, offset, length);
    }

    @Override
    public boolean seekTo(int offset) {
        return mFileGroup.seekToAppend(offset);
    }

    @Override
    public void setFileSize(int fileSize) {
        int originSize = getFileSize();
        // Only the first known size is stored, and later calls are ignored once the index reports
        // a nonzero size. The helper also accepts a size only while the item is still INIT.
        if (originSize == 0) {
            mSpanCacheIndex.setFileSize(mCacheKey, fileSize);
        }
    }

    @Override
    public int getCacheSize() throws ProxyCacheException {
        return mSpanCacheIndex.getValidSize(mCacheKey);
    }
}
