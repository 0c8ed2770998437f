package com.oblaren.reseller.view.newcomer;

/**
 * The slogan view calls this back when its show-guide button is tapped.
 */
public interface NewcomerGuideActionListener {
    void onShowBtnClick();
}
