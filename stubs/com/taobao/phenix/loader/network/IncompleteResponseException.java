// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.loader.network;

public class IncompleteResponseException extends NetworkResponseException {
    public IncompleteResponseException(int expected, int received) {
        super(200, "incomplete response: " + received + " of " + expected + " bytes");
    }
}
