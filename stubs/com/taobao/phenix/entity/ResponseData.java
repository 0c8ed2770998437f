// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.entity;

import java.io.InputStream;

/** Raw image bytes as a stream, with their length (-1 when unknown). */
public class ResponseData {
    public final InputStream inputStream;
    public final int length;

    public ResponseData(InputStream inputStream, int length) {
        this.inputStream = inputStream;
        this.length = length;
    }
}
