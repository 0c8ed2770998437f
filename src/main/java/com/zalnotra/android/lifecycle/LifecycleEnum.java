/*
 * Names the three app state changes that LifecycleManager dispatches to its listeners.
 */
package com.zalnotra.android.lifecycle;

public enum LifecycleEnum {
    ON_SWITCH_TO_FOREGROUND,//从后台到前台
    ON_SWITCH_TO_BACKGROUND,//从前台到后台
    ON_APP_EXIT,//应用退出，由用户触发退出才生效
}
