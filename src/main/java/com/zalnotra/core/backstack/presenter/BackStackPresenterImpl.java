/*
 * Delegates creation and back presses to its view: back goes one page back when the view can go
 * back, otherwise it closes every page.
 */
package com.zalnotra.core.backstack.presenter;

import androidx.annotation.NonNull;

import com.zalnotra.core.backstack.view.BackStackView;

public class BackStackPresenterImpl implements BackStackPresenter {

    private final BackStackView view;

    public BackStackPresenterImpl(@NonNull BackStackView view) {
        this.view = view;
    }

    @Override
    public void handleOnCreate() {
        view.openFirstPage();
    }

    @Override
    public void handleOnBackPress() {
        if (view.canGoBack()) {
            view.goBack();
        } else {
            view.closeAllPages();
        }
    }
}
