package com.taobao.taobaoavsdk.spancache.library.file;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.List;

/**
 * The fragment files of one cache key in root/key, one file per fragment named by its id. Appends
 * go to the fragment chosen by seekToAppend (fragment 0 at first); its file stays open until close.
 */
public class SpanFileGroup extends FileGroup {
    private File mDirectory;
    private SpanCacheDatabaseHelper mDatabaseHelper;
    private SpanMeta mSpanMeta;
    private SpanFragment mAppendFragment;
    private RandomAccessFile mAppendFile;

    public SpanFileGroup(File directory, SpanCacheDatabaseHelper databaseHelper, SpanMeta spanMeta) {
        mDirectory = directory;
        mDatabaseHelper = databaseHelper;
        mSpanMeta = spanMeta;
        mAppendFragment = spanMeta.mFragemntArray.get(0);
    }

    private File fragmentFile(SpanFragment fragment) {
        return new File(mDirectory, String.valueOf(fragment.mId));
    }

    /**
     * Reads from the one fragment that holds offset, so fewer than length bytes may come back.
     * Returns -1 when offset is not cached.
     */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        SpanFragment fragment = mSpanMeta.findFragment(offset);
        if (fragment == null || offset >= fragment.end()) {
            return -1;
        }
        int count = Math.min(length, fragment.end() - offset);
        RandomAccessFile file = new RandomAccessFile(fragmentFile(fragment), "r");
        try {
            file.seek(offset - fragment.mOffset);
            file.readFully(buffer, 0, count);
        } finally {
            file.close();
        }
        return count;
    }

    /**
     * Bytes past the fragment's limit are not written: the next fragment or the end of the file
     * starts there.
     */
    public void append(byte[] data, int length) throws IOException {
        SpanFragment fragment = mAppendFragment;
        int count = length;
        if (fragment.mLimit > 0) {
            count = Math.min(length, fragment.mLimit - fragment.end());
        }
        if (count <= 0) {
            return;
        }
        if (mAppendFile == null) {
            mAppendFile = new RandomAccessFile(fragmentFile(fragment), "rw");
        }
        mAppendFile.seek(fragment.mSize);
        mAppendFile.write(data, 0, count);
        fragment.mSize += count;
        mSpanMeta.mValidSize += count;
    }

    /**
     * Later appends go to offset: to the fragment whose data ends there, or to a new fragment split
     * off the span that holds offset. False when offset is already cached or past the file's end.
     */
    public boolean seekToAppend(int offset) {
        SpanFragment fragment = mSpanMeta.findFragment(offset);
        if (fragment == null || offset < fragment.end()
                || (mSpanMeta.mFileSize > 0 && offset >= mSpanMeta.mFileSize)) {
            return false;
        }
        if (offset > fragment.end()) {
            int id = 0;
            for (SpanFragment item : mSpanMeta.mFragemntArray) {
                id = Math.max(id, item.mId + 1);
            }
            SpanFragment split = new SpanFragment(id, offset, 0, fragment.mLimit);
            fragment.mLimit = offset;
            mSpanMeta.mFragemntArray.add(mSpanMeta.mFragemntArray.indexOf(fragment) + 1, split);
            fragment = split;
        }
        close();
        mAppendFragment = fragment;
        return true;
    }

    public void close() {
        if (mAppendFile != null) {
            try {
                mAppendFile.close();
            } catch (IOException e) {
                Log.e("AVSDK", "SpanFileGroup close " + e);
            }
            mAppendFile = null;
        }
    }

    @Override
    public void setLastModifiedNow() {
        mDatabaseHelper.setLastModifiedNow(mSpanMeta.mKey);
    }

    @Override
    public List<FileGroup> getLruListFiles() {
        return mDatabaseHelper.getLruListFiles(mDirectory.getParentFile());
    }

    @Override
    public long length() {
        return mSpanMeta.mValidSize;
    }

    /**
     * Marked REMOVING while its files go, so removeDirtyData finishes an interrupted delete.
     */
    @Override
    public boolean delete() {
        mDatabaseHelper.setStatus(mSpanMeta.mKey, SpanMetaStatus.REMOVING.getValue());
        Files.delete(mDirectory.getParentFile(), Collections.singletonList(mSpanMeta.mKey));
        mDatabaseHelper.setStatus(mSpanMeta.mKey, SpanMetaStatus.REMOVED.getValue());
        return true;
    }
}
