package com.taobao.message.uicommon.listener;

/**
 * The page lifecycle callback, under the listener package (same as uicommon.OnPageLifecycleEventListener).
 */
public interface OnPageLifecycleEventListener extends com.taobao.message.uicommon.OnPageLifecycleEventListener {
}
