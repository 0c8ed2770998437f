/*
 * Thread choices a subscriber can name for running its handler.
 */
package com.zalnotra.android.trade.kit.event;

public enum  ThreadMode {
    CurrentThread,
    MainThread,
    BackgroundThread,
    AsyncThread
}
