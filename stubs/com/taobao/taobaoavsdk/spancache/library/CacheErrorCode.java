// Stand-in for the media SDK's cache error codes.
package com.taobao.taobaoavsdk.spancache.library;

public final class CacheErrorCode {
    public static final int SPAN_READ = 1;
    public static final int SPAN_APPEND = 2;
    public static final int SPAN_COMPLETE_APPEND = 3;
    public static final int SPAN_CLOSE = 4;

    private CacheErrorCode() {
    }
}
