// Stand-in for the downloader's input stream protocol.
package com.taobao.downloader.download.protocol;

public interface DLInputStream {
    int read(byte[] buffer) throws Exception;

    void close() throws Exception;
}
