/*
 * Default clock giving wall-clock time in milliseconds since the Unix epoch.
 */
package com.taobao.message.kit.provider;

public class DefaultTimeProvider implements TimeProvider {

    @Override
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

}
