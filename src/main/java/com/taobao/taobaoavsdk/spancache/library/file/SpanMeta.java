package com.taobao.taobaoavsdk.spancache.library.file;

import java.util.ArrayList;
import java.util.List;

/**
 * Meta record of one cache key: file size, bytes cached and the fragments holding them, sorted by
 * offset. The fragments are stored as text, "id,offset,size,limit;" per fragment.
 */
public class SpanMeta {
    public String mKey;
    public long mLastStamp;
    public int mVersionCode;
    public int mFileSize;
    public int mValidSize;
    public SpanMetaStatus mStatus;
    public List<SpanFragment> mFragemntArray = new ArrayList<SpanFragment>();

    /**
     * One empty fragment from offset 0, bounded by the file size (0 while it is unknown).
     */
    public void initEmptyFragment() {
        mFragemntArray = new ArrayList<SpanFragment>();
        mFragemntArray.add(new SpanFragment(0, 0, 0, mFileSize));
    }

    public String fragmentToString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (SpanFragment fragment : mFragemntArray) {
            stringBuilder.append(fragment.mId).append(',').append(fragment.mOffset).append(',')
                    .append(fragment.mSize).append(',').append(fragment.mLimit).append(';');
        }
        return stringBuilder.toString();
    }

    /**
     * A row that never stored fragments gets one empty fragment.
     */
    public void parseFragment(String fragments) {
        if (fragments == null || fragments.length() == 0) {
            initEmptyFragment();
            return;
        }
        mFragemntArray = new ArrayList<SpanFragment>();
        for (String fragment : fragments.split(";")) {
            String[] values = fragment.split(",");
            mFragemntArray.add(new SpanFragment(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
                    Integer.parseInt(values[2]), Integer.parseInt(values[3])));
        }
    }

    public SpanFragment getFragment(int fragmentId) {
        for (SpanFragment fragment : mFragemntArray) {
            if (fragment.mId == fragmentId) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The fragment whose span holds offset: the last one starting at or before it.
     */
    SpanFragment findFragment(int offset) {
        SpanFragment found = null;
        for (SpanFragment fragment : mFragemntArray) {
            if (fragment.mOffset <= offset) {
                found = fragment;
            }
        }
        return found;
    }

    /**
     * End of the data cached without a break from offset; offset itself when it is not cached.
     */
    public int getMaxCacheOffset(int offset) {
        int maxOffset = offset;
        for (SpanFragment fragment : mFragemntArray) {
            if (fragment.mOffset <= maxOffset && maxOffset < fragment.end()) {
                maxOffset = fragment.end();
            }
        }
        return maxOffset;
    }

    /**
     * Puts into range the first missing span at or after offset: from the end of the cached data
     * to the next cached fragment or the file size (0 while it is unknown). False when nothing is
     * missing.
     */
    public boolean getFragmentGapRange(int offset, int[] range) {
        int start = getMaxCacheOffset(offset);
        int end = mFileSize;
        for (SpanFragment fragment : mFragemntArray) {
            if (fragment.mOffset > start && fragment.mSize > 0) {
                end = fragment.mOffset;
                break;
            }
        }
        range[0] = start;
        range[1] = end;
        return mFileSize <= 0 || start < end;
    }

    public boolean hasData(int offset, int size) {
        return getMaxCacheOffset(offset) >= offset + size;
    }

    public boolean isComplete() {
        return mStatus == SpanMetaStatus.COMPLETE;
    }

    /**
     * An entry that holds every byte of a known file size is complete.
     */
    public void close() {
        if (mFileSize > 0 && mValidSize >= mFileSize) {
            mStatus = SpanMetaStatus.COMPLETE;
        }
    }
}
