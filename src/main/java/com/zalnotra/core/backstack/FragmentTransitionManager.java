/*
 * Opening the first page pops the whole back stack synchronously and then adds a fresh instance of
 * the configured fragment class, so that page sits as the bottom back-stack entry. Every later
 * page replaces the content of rootViewId and is pushed on top, and canGoBack relies on that
 * bottom entry.
 */
package com.zalnotra.core.backstack;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalnotra.core.utils.LazLog;

/**
 * A class to manage transition in an activity which needs to manipulate Fragments.
 */
public class FragmentTransitionManager {
    private static final String TAG = "FragmentTransitionManager";

    private final FragmentManager fragmentManager;
    private final int rootViewId;
    private final Class<? extends Fragment> firstPageClass;
    private final Bundle firstPageArgs;

    public FragmentTransitionManager(@NonNull FragmentActivity activity,
                                     int rootViewId,
                                     Class<? extends Fragment> firstPageClass,
                                     Bundle firstPageArgs) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.rootViewId = rootViewId;
        this.firstPageClass = firstPageClass;
        this.firstPageArgs = firstPageArgs;
    }

    public void openFirstPage() {
        clearBackStack();
        Fragment firstPage = constructFragment(firstPageClass, firstPageArgs);
        if (firstPage != null) {
            goToPage(firstPage);
        }
    }

    /**
     * Pop all the pages in the stack.
     */
    public void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the immediate variant
        // finishes before openFirstPage adds the new page.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Creates a fragment of the given class with the given arguments, or returns null if it can not be instantiated.
     */
    @Nullable
    private Fragment constructFragment(Class<? extends Fragment> clazz,
                                       Bundle args) {
        Fragment fragment = null;
        try {
            // Needs an accessible no-argument constructor. The two caught failures are logged and
            // yield null, and openFirstPage then adds nothing.
            fragment = clazz.newInstance();
            fragment.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            LazLog.e(TAG, e);
        } catch (IllegalAccessException e) {
            LazLog.e(TAG, e);
        }
        return fragment;
    }

    public void goToPage(@NonNull Fragment targetFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        try {
            // commitAllowingStateLoss lets this run after the activity has saved its state without
            // an IllegalStateException, at the cost that the change may be lost on restore.
            transaction.replace(rootViewId, targetFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            LazLog.e(TAG, e);
        }
    }

    public boolean canGoBack() {
        // The test is greater than one, not zero, because the first page is itself a back-stack
        // entry, and popping it would leave the container empty.
        return fragmentManager.getBackStackEntryCount() > 1;
    }

    public void pop() {
        try {
            fragmentManager.popBackStack();
        } catch (Exception e) {
            LazLog.e(TAG, e);
        }
    }
}
