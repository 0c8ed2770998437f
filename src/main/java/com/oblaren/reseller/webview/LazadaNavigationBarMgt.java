/*
 * Process-wide holder for the navigation bar of the most recently resumed web fragment. onResume
 * stores the fragment's toolbar, its search container and a weak reference to its LazadaToolbar;
 * onPause drops the toolbar and search container. setActionBarEvent forwards a handler to that
 * LazadaToolbar while it is still reachable.
 */
package com.oblaren.reseller.webview;

import com.oblaren.reseller.webview.ui.SearchViewContainer;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.i18n.I18NMgt;

import java.lang.ref.WeakReference;

public class LazadaNavigationBarMgt {
    private static volatile LazadaNavigationBarMgt mSingleton;
    private volatile LazToolbar mToolbar;
    private volatile WeakReference<LazadaToolbar> mLazadaToolbar;
    private volatile SearchViewContainer mSearchView;

    private LazadaNavigationBarMgt() {

    }

    /**
     * Double-checked lazy creation; the volatile field makes the published instance visible to
     * other threads.
     */
    public static LazadaNavigationBarMgt getInstance() {
        if (mSingleton == null) {
            synchronized (I18NMgt.class) {
                if (mSingleton == null) {
                    mSingleton = new LazadaNavigationBarMgt();
                }
            }
        }
        return mSingleton;
    }

    public void onResume(LazToolbar toolbar, final LazadaToolbar lazadaToolbar, final SearchViewContainer searchView) {
        mToolbar = toolbar;
        if (lazadaToolbar != null) {
            mLazadaToolbar = new WeakReference<LazadaToolbar>(lazadaToolbar);
        } else {
            mLazadaToolbar = null;
        }
        mSearchView = searchView;
    }

    /**
     * The LazadaToolbar reference is kept here, so setActionBarEvent can still reach a paused
     * fragment until it is collected.
     */
    public void onPause() {
        if (mToolbar != null) {
            mToolbar = null;
        }
        if (mSearchView != null) {
            mSearchView = null;
        }
    }

    public LazToolbar getToolbar() {
        return mToolbar;
    }

    public SearchViewContainer getSearchView() {
        return mSearchView;
    }

    public void setActionBarEvent(final LazadaNavigationHandler lazadaNavigationHandler) {
        WeakReference<LazadaToolbar> lazadaToolbarRef = mLazadaToolbar;
        if (lazadaToolbarRef != null) {
            LazadaToolbar toolbar = lazadaToolbarRef.get();
            if (toolbar != null) {
                toolbar.setActionBarEvent(lazadaNavigationHandler);
            }
        }
    }
}
