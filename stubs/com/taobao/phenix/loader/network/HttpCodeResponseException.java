// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.loader.network;

public class HttpCodeResponseException extends NetworkResponseException {
    public HttpCodeResponseException(int httpCode) {
        super(httpCode, "http code " + httpCode);
    }
}
