package com.zalnotra.android.lottie.network;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A fetched body; release() closes it.
 */
public class LazResponseData {

    public InputStream inputStream;
    private final Closeable source;

    public LazResponseData(InputStream inputStream, Closeable source) {
        this.inputStream = inputStream;
        this.source = source;
    }

    public void release() {
        try {
            source.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
