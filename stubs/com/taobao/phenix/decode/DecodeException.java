// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.decode;

/** BitmapFactory could not decode the bytes. */
public class DecodeException extends Exception {
    private final String decodedError;
    private final boolean localUri;
    private final boolean dataFromDisk;

    public DecodeException(String decodedError, boolean localUri, boolean dataFromDisk) {
        super(decodedError);
        this.decodedError = decodedError;
        this.localUri = localUri;
        this.dataFromDisk = dataFromDisk;
    }

    public String getDecodedError() {
        return decodedError;
    }

    public boolean isLocalUri() {
        return localUri;
    }

    public boolean isDataFromDisk() {
        return dataFromDisk;
    }
}
