/*
 * View contract: an event handler with onCreate and onDestroy lifecycle hooks.
 */
package com.zalnotra.msg.base;

import com.taobao.message.common.inter.service.IEventHandler;

/**
 * 消息Activity或者Fragment接口
 */
public interface IMsgBaseView extends IEventHandler {

    public void onCreate();

    public void onDestroy();
}
