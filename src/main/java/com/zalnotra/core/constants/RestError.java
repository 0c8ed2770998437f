package com.zalnotra.core.constants;

/**
 * Error code constants.
 */
public interface RestError {

    /**
     * Interface fields are implicitly public, static and final. The value equals the name.
     */
    String NO_ERROR = "NO_ERROR";

}
