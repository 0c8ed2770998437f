/*
 * Callback that receives new tab icon and text, or a festival image URL with its type.
 */
package com.zalnotra.android.compat.homepagetools.viewpos;

public interface HomeTabEventListener {

    /**
     * 更新tab的icon和text
     */
    void updateIconAndText(String icon, String text);

    /**
     * 更新tab的文字下方的日历
     */
    void updateFestivalImg(String url, String goToType);

}
