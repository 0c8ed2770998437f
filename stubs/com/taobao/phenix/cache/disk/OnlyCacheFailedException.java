// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.cache.disk;

public class OnlyCacheFailedException extends Exception {
    public OnlyCacheFailedException(String message) {
        super(message);
    }
}
