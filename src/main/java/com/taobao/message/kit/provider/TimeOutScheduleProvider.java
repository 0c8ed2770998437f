/*
 * Supplies the TimeScheduler used for timeouts, and the default implementation returns null.
 */
package com.taobao.message.kit.provider;

import com.taobao.message.kit.core.TimeScheduler;

public interface TimeOutScheduleProvider {
    TimeScheduler getOutTimeScheduler();
}
