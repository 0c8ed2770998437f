package com.taobao.taobaoavsdk.spancache.library.file;

/**
 * Life of a cache entry, stored as an integer in the status column. Entries from INIT to COMPLETE
 * are live; REMOVING, REMOVED and ERROR entries are dirty and are dropped by removeDirtyData.
 */
public enum SpanMetaStatus {
    INIT(0),
    DOWNLOADING(1),
    COMPLETE(2),
    REMOVING(3),
    REMOVED(4),
    ERROR(5);

    private final int mValue;

    SpanMetaStatus(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public boolean isInit() {
        return this == INIT;
    }

    /**
     * A null column reads as 0, so a row that was never written reads as INIT. Unknown values are
     * ERROR.
     */
    public static SpanMetaStatus fromInt(int value) {
        for (SpanMetaStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        return ERROR;
    }
}
