/*
 * Receives one integer code per update-dialog event, such as shown, button taps or skip reasons.
 */
package com.zalnotra.android.core.updater;

/**
 * 上报接口
 */
public interface IReport {
    // 一些常量值
    int BTN_YES = 0x02;
    int BTN_NO = 0x04;
    int ERROR_IN_INTERVAL = -1;
    int ERROR_NOT_WIFI = -2;
    int CLOSE_OUT_SIDE = 0x08;
    int SHOW = 0x01;

    void report(int action);
}
