/*
 * Checked exception that upload tasks pass to the emitter, carrying a short reason and, when one
 * was caught, the cause.
 */
package com.global.seller.center.filebroker.exception;

/**
 * 图片／文件上传能力SDK Exception<br/>
 */

public final class FileBrokerException extends Exception {
    public FileBrokerException(String message) {
        super(message);
    }

    public FileBrokerException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileBrokerException(Throwable cause) {
        super(cause);
    }
}
