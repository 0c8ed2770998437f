// Stand-in for the media SDK's cache interface, which the tree's spancache.library.file.SpanCache implements.
package com.taobao.taobaoavsdk.spancache.library;

public interface Cache {
    int read(byte[] buffer, long offset, int length) throws ProxyCacheException;

    void append(byte[] data, int length) throws ProxyCacheException;

    void close() throws ProxyCacheException;

    void complete() throws ProxyCacheException;

    boolean isCompleted();

    boolean getRequestRange(int position, int[] range);

    int getFileSize();

    int getMaxCacheOffset(int position);

    boolean hasData(int offset, int length);

    boolean seekTo(int offset);

    void setFileSize(int fileSize);

    int getCacheSize() throws ProxyCacheException;
}
