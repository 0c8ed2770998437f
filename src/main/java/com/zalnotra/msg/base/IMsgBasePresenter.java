/*
 * Presenter contract: an event listener with onCreate and onDestroy lifecycle hooks.
 */
package com.zalnotra.msg.base;

import com.taobao.message.common.inter.service.event.EventListener;

/**
 * 消息公用Presentar接口
 */
public interface IMsgBasePresenter extends EventListener{

    public void onCreate();

    public void onDestroy();
}
