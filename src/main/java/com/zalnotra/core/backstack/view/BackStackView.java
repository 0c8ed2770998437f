/*
 * Navigation contract for opening, stepping back through and closing a stack of pages.
 */
package com.zalnotra.core.backstack.view;

public interface BackStackView {
    void openFirstPage();

    void closeAllPages();

    boolean canGoBack();

    void goBack();
}
