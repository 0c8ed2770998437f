/*
 * Callback asking a listener to recheck whether the campaign icon may show.
 */
package com.zalnotra.android.compat.homepagetools.viewpos;

public interface CampaignIconEventListener {

    /**
     * 需要重新判断当前是否能展示
     *
     * @see HomepageHandler#checkIsComapignIconShownPos()
     */
    void onIconStateNeedCheck();

}
