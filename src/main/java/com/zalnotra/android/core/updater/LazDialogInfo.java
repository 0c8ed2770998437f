/*
 * Plain data holder for one update prompt. LazAppUpdater reads it, swapping blank texts for
 * defaults and negative intervals for the one-day default.
 */
package com.zalnotra.android.core.updater;

public class LazDialogInfo {
    public static final int UPDATE_TYPE_NONE = 0;
    public static final int UPDATE_TYPE_SUGGEST = 1;
    public static final int UPDATE_TYPE_FORCE_SUGGEST = 2;
    public static final int UPDATE_TYPE_FORCE = 3;
    /**
     * 24 * 3600 = 86400 seconds, one day; it is compared against the seconds elapsed since the
     * last shown dialog.
     */
    public static final int DEFAULT_NOTIFY_INTERVAL = 24 * 3600;

    /**
     * 升级类型
     *
     * @see LazDialogInfo#UPDATE_TYPE_SUGGEST
     * @see LazDialogInfo#UPDATE_TYPE_FORCE_SUGGEST
     * @see LazDialogInfo#UPDATE_TYPE_FORCE
     */
    public int updateType = UPDATE_TYPE_NONE;

    /**
     * 弹出间隔(秒)
     */
    public int notifyInterval = DEFAULT_NOTIFY_INTERVAL;

    /**
     * Title
     */
    public String title;

    /**
     * 提示内容
     */
    public String content;

    /**
     * 取消文案
     */
    public String cancelText;

    /**
     * 确认文案
     */
    public String confirmText;

    /**
     * 版本号
     */
    public String updateVersion = "";
}
