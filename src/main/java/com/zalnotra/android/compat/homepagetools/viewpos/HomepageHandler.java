/*
 * Contract for the home page objects HomePageTabInteractManager forwards to: the outer interface
 * checks the icon position and handles navigation, exposure, image and click URL. The nested
 * HomeTabHandler handles tab clicks, tab exposure and whether the festival tab shows, and its
 * onClick accepts a null view.
 */
package com.zalnotra.android.compat.homepagetools.viewpos;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

public interface HomepageHandler {

    /**
     * 当前位置是否可以展示活动图标
     */
    boolean checkIsComapignIconShownPos();

    /**
     * 跳转
     *
     * @param url 跳转链接
     */
    void navUrl(Activity activity, String url);

    /**
     * 曝光
     */
    void setExposure(View view);

    /**
     * 获取图纸地址
     */
    String getImage();

    /**
     * 获取点击跳转链接
     */
    String getClickUrl();


    interface HomeTabHandler {

        /**
         * 跳转
         */
        void onClick(@Nullable View view, String goToType);

        /**
         * 曝光
         */
        void setExposure(View view, String goToType);

        /**
         * 是否显示节日tab
         */
        boolean checkTabIconShow();
    }

}
