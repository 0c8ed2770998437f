/*
 * The seven page lifecycle stages, passed to OnPageLifecycleEventListener.
 */
package com.taobao.message.uicommon.type;

/**
 * Page Lifecycle
 *
 */
public enum PageLifecycle {
    PAGE_CREATE,
    PAGE_READY,
    PAGE_DESTORY,
    PAGE_START,
    PAGE_STOP,
    PAGE_RESUME,
    PAGE_PAUSE
}
