package com.taobao.android.pissarro.adaptive.stat;

/**
 * Where the picker reports usage: a click on a control of a page.
 */
public interface Statistic {
    void onControlClick(String page, String control);
}
