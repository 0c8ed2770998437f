/*
 * Pluggable clock returning a long timestamp. The default uses System.currentTimeMillis.
 */
package com.taobao.message.kit.provider;

public interface TimeProvider {
    long getCurrentTimeStamp();
}
