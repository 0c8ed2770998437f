package com.oblaren.reseller.onboarding;

/**
 * Lets NewcomerManager ask the page that triggers the guide whether it is hidden, and bring the
 * home tab to the front.
 */
public interface IGetPageStatusListener {
    boolean isHidden();

    void selectHomeTab();
}
