package com.zalnotra.core.constants;

/**
 * Time constants in milliseconds.
 */
public interface Constants {
    /**
     * Milliseconds. The long factor keeps the product in long arithmetic: HOUR = 60 * 60 * 1000 =
     * 3,600,000.
     */
    long MINUTE = 60 * 1000L;
    long SECOND = 1000L;
    long HOUR = 60 * 60 * 1000L; // 1 hour
}
