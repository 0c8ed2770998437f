package com.taobao.taobaoavsdk.spancache.library.file;

/**
 * One span of the cached file, kept in its own file named by mId. It may hold the bytes from
 * mOffset up to mLimit (0 while the file size is unknown); mSize bytes from mOffset are written.
 */
public class SpanFragment {
    public int mId;
    public int mOffset;
    public int mSize;
    public int mLimit;

    public SpanFragment(int id, int offset, int size, int limit) {
        mId = id;
        mOffset = offset;
        mSize = size;
        mLimit = limit;
    }

    int end() {
        return mOffset + mSize;
    }
}
