/*
 * Callback that receives a PageLifecycle value when a page lifecycle event is reported.
 */
package com.taobao.message.uicommon;

import com.taobao.message.uicommon.type.PageLifecycle;

/**
 * 页面生命周期回调
 *
 */
public interface OnPageLifecycleEventListener {
    void onLifecycleEvent(PageLifecycle lifecycle);
}
