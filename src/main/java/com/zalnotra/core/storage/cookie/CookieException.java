/*
 * Checked exception that wraps cookie storage and encoding failures, with or without a message.
 */
package com.zalnotra.core.storage.cookie;

public class CookieException extends Exception {
    public CookieException(String message, Throwable cause) {
        super(message, cause);
    }

    public CookieException(Throwable cause) {
        super(cause);
    }
}
