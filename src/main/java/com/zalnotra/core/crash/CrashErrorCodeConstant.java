/*
 * Holds the error code string that marks a crash report as non-fatal.
 */
package com.zalnotra.core.crash;

public class CrashErrorCodeConstant {

    /**
     * Error code: Non-Fatal
     */
    public static final String CODE_NON_FATAL_ERROR = "NON_FATAL";
}
