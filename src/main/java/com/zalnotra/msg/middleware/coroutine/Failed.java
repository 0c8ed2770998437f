package com.zalnotra.msg.middleware.coroutine;

/**
 * Failed result with an error code.
 */
public final class Failed implements BitmapResult {

    private final int code;

    public Failed(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
