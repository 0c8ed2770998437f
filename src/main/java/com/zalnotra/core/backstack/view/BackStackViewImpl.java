/*
 * Implements the page navigation contract by forwarding the open, back-check and back calls to a
 * FragmentTransitionManager. Closing all pages instead finishes the host activity and does not
 * touch the manager.
 */
package com.zalnotra.core.backstack.view;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnotra.core.backstack.FragmentTransitionManager;

public class BackStackViewImpl implements BackStackView {
    protected final AppCompatActivity activity;
    private final FragmentTransitionManager transitionManager;

    public BackStackViewImpl(@NonNull AppCompatActivity activity, @NonNull FragmentTransitionManager transitionManager) {
        this.activity = activity;
        this.transitionManager = transitionManager;
    }

    @Override
    public void openFirstPage() {
        transitionManager.openFirstPage();
    }

    @Override
    public void closeAllPages() {
        // Ends the host activity rather than popping pages through the manager.
        activity.finish();
    }

    @Override
    public boolean canGoBack() {
        return transitionManager.canGoBack();
    }

    @Override
    public void goBack() {
        transitionManager.pop();
    }

    /**
     * Lets subclasses reach the manager, which is otherwise private.
     */
    protected FragmentTransitionManager getTransitionManager() {
        return transitionManager;
    }
}
