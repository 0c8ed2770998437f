/*
 * Declares an empty class with no fields or methods.
 */
package com.zalnotra.android.videosdk.utils;

public class Logger {
   
}
