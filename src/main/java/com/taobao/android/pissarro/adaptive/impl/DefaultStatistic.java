package com.taobao.android.pissarro.adaptive.impl;

import android.util.Log;

import com.taobao.android.pissarro.adaptive.stat.Statistic;

/**
 * Used while the host app gives no statistic: writes the events to the log.
 */
public class DefaultStatistic implements Statistic {
    @Override
    public void onControlClick(String page, String control) {
        Log.d("Pissarro", "click " + page + "/" + control);
    }
}
