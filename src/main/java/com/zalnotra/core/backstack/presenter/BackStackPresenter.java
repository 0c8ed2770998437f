/*
 * Callbacks a screen forwards so that its presenter drives page navigation.
 */
package com.zalnotra.core.backstack.presenter;

public interface BackStackPresenter {
    void handleOnCreate();
    void handleOnBackPress();
}
