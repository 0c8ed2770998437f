/*
 * Supplies no timeout scheduler: getOutTimeScheduler returns null, which callers have to tolerate.
 */
package com.taobao.message.kit.provider;

import com.taobao.message.kit.core.TimeScheduler;

public class DefaultTimeOutScheduleProvider implements TimeOutScheduleProvider {

    @Override
    public TimeScheduler getOutTimeScheduler() {
        return null;
    }

}
