// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.loader.network;

public class NetworkResponseException extends Exception {
    private final int httpCode;

    public NetworkResponseException(int httpCode, String message) {
        super(message);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
