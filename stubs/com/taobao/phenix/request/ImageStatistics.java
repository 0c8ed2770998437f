// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.request;

import com.taobao.pexode.mimetype.MimeType;

import java.util.HashMap;
import java.util.Map;

/** Facts about one image request, filled in by the loader and handed to the flow monitor. */
public class ImageStatistics {
    public enum FromType {
        FROM_UNKNOWN(-1), FROM_NETWORK(0), FROM_MEMORY_CACHE(1), FROM_DISK_CACHE(2), FROM_LARGE_SCALE(3), FROM_LOCAL_FILE(4);

        public final int value;

        FromType(int value) {
            this.value = value;
        }
    }

    public String mBizId;
    private final SchemeInfo mUriInfo;
    private final boolean mDuplicated;
    private FromType mFromType = FromType.FROM_UNKNOWN;
    private MimeType mFormat;
    private int mSize;
    private final Map<String, String> mExtras = new HashMap<>();
    private final Map<String, Integer> mDetailCost = new HashMap<>();
    private int mDiskCacheHitCount;
    private int mDiskCacheMissCount;

    public ImageStatistics(SchemeInfo uriInfo, boolean duplicated) {
        mUriInfo = uriInfo;
        mDuplicated = duplicated;
        mBizId = uriInfo.getPath();
    }

    public SchemeInfo getUriInfo() {
        return mUriInfo;
    }

    public boolean isDuplicated() {
        return mDuplicated;
    }

    public FromType getFromType() {
        return mFromType;
    }

    public void setFromType(FromType fromType) {
        mFromType = fromType;
    }

    public MimeType getFormat() {
        return mFormat;
    }

    public void setFormat(MimeType format) {
        mFormat = format;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public Map<String, String> getExtras() {
        return mExtras;
    }

    /** Milliseconds spent per stage ("totalTime", "decode", ...). */
    public Map<String, Integer> getDetailCost() {
        return mDetailCost;
    }

    public int getDiskCacheHitCount() {
        return mDiskCacheHitCount;
    }

    public int getDiskCacheMissCount() {
        return mDiskCacheMissCount;
    }

    public void countDiskCache(boolean hit) {
        if (hit) {
            mDiskCacheHitCount++;
        } else {
            mDiskCacheMissCount++;
        }
    }

    public int getDiskCachePriority() {
        return 0;
    }

    public int getBitmapPoolHitCount() {
        return 0;
    }

    public int getBitmapPoolMissCount() {
        return 0;
    }

    public boolean isRetrying() {
        return false;
    }

    @Override
    public String toString() {
        return "ImageStatistics(" + mUriInfo + ", " + mFromType + ", size=" + mSize + ")";
    }
}
