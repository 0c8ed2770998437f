/*
 * Static shortcuts that forward post, register and unregister calls to the shared message event
 * bus returned by MsgEventBus.obtain().
 */
package com.zalnotra.msg.event;

import com.taobao.message.kit.eventbus.MsgEventBus;

public class EventBusUtils {

    public static void post(Object obj){
        MsgEventBus.obtain().post(obj);
    }

    public static void register(Object obj){
        MsgEventBus.obtain().register(obj);
    }

    public static void unregister(Object obj){
        MsgEventBus.obtain().unregister(obj);
    }

}
