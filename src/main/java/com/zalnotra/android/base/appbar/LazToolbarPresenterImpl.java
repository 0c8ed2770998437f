/*
 * Sits between a toolbar view and the host's action callbacks. Host commands are forwarded to the
 * view, view clicks are forwarded to the host, and count changes from the two singleton services
 * become badge updates on the view. The expected order is construct, then handleOnCreate, then
 * handleOnDestroy. After handleOnDestroy the view reference is null, so every forwarding method
 * does nothing and getNavigationIcon returns null.
 */
package com.zalnotra.android.base.appbar;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.zalnotra.android.base.LazToolbar;

import java.util.List;

/**
 * 承担Toolbar样式控制的Presenter
 * 作为中间层，转发调用各种方法
 */
public class LazToolbarPresenterImpl implements ILazToolbarPresenter, ILazToolbarClickListener, LazToolbarCartService.CartChangedListener, LazToolbarMsgService.MessageChangedListener {

    private ILazToolbarView mView;
    private LazToolbar.OnLazToolbarAction actionListener;

    /**
     * Registers itself as the view's click listener and initializes both services. Their init runs
     * only once, so creating several presenters registers the receivers only once.
     */
    public LazToolbarPresenterImpl(Context context, ILazToolbarView lazToolbarView) {
        this.mView = lazToolbarView;
        this.mView.setListener(this);
        LazToolbarCartService.getInstance().init(context);
        LazToolbarMsgService.getInstance().init(context);
    }

    /**
     * The view is initialized before subscribing because each subscribe immediately calls back
     * with the stored count, which reaches the view through setCartCount and
     * onNotificationChanged.
     */
    @Override
    public void handleOnCreate(LazToolbar.OnLazToolbarAction actionListener, int flag) {
        this.actionListener = actionListener;
        mView.initViews(flag);
        LazToolbarCartService.getInstance().subscribe(this);
        LazToolbarMsgService.getInstance().subscribe(this);
    }

    /**
     * Unsubscribing first stops count callbacks. Nulling the view and action listener then turns
     * later calls, including late clicks, into no-ops.
     */
    @Override
    public void handleOnDestroy() {
        LazToolbarCartService.getInstance().unsubscribe(this);
        LazToolbarMsgService.getInstance().unsubscribe(this);
        if (mView != null) {
            mView.onDestroy();
            mView = null;
            actionListener = null;
        }
    }

    @Override
    public void setNavigationIcon(LazToolbar.ENavIcon navIcon) {
        if (mView != null) {
            mView.setNavigationIcon(navIcon);
        }
    }

    @Override
    public LazToolbar.ENavIcon getNavigationIcon() {
        return mView != null ? mView.getNavigationIcon() : null;
    }

    @Override
    public void clearMenu() {
        if (mView != null) {
            mView.clearMenu();
        }
    }

    @Override
    public void removeDefaultMenus(List<LazToolbar.EDefaultMenu> menuID) {
        if (mView != null) {
            mView.removeDefaultMenus(menuID);
        }
    }

    @Override
    public void pickDefaultMenus(List<LazToolbar.EDefaultMenu> menuID, int tintColor) {
        if (mView != null) {
            mView.pickDefaultMenus(menuID, tintColor);
        }
    }

    @Override
    public void setMenus(List<LazMenuItem> menuItems) {
        if (mView != null) {
            mView.setMenus(menuItems);
        }
    }

    @Override
    public void appendActionMenus(List<LazMenuItem> menuItems) {
        if (mView != null) {
            mView.appendActionMenus(menuItems);
        }
    }

    @Override
    public void appendPopMenus(List<LazMenuItem> menuItems) {
        if (mView != null) {
            mView.appendPopMenus(menuItems);
        }
    }

    @Override
    public void showMaxCount(int maxActionCount) {
        if (mView != null) {
            mView.showMaxCount(maxActionCount);
        }
    }

    @Override
    public void animateNavigation(float percent) {
        if (mView != null) {
            mView.animateNavigation(percent);
        }
    }

    /**
     * Unlike handleOnDestroy, this keeps the view, listener and subscriptions, so count updates
     * still reach the view.
     */
    @Override
    public void onDestroy() {
        if (mView != null) {
            mView.onDestroy();
        }
    }

    @Override
    public void setNavigationColor(int colorId) {
        if (mView != null) {
            mView.setNavigationColor(colorId);
        }
    }

    @Override
    public void setFilterSelectedNumber(int number) {
        if (mView != null) {
            mView.setFilterSelectedNumber(number);
        }
    }

    @Override
    public void setFilterDescription(String desc) {
        if (mView != null) {
            mView.setFilterDescription(desc);
        }
    }

    @Override
    public void updateNotifications() {

    }

    /**
     * Called by the cart service on subscribe and on each cart broadcast; ignored after destroy.
     */
    @Override
    public void onCartChanged(int count) {
        if (mView != null) {
            mView.setCartCount(count);
        }
    }

    /**
     * Same path for message broadcasts, passing the view type through unchanged.
     */
    @Override
    public void onMessageChanged(int count, int viewType) {
        if (mView != null) {
            mView.onNotificationChanged(count, viewType);
        }
    }

    @Override
    public void onNavigationClick(View v) {
        if (actionListener != null) {
            actionListener.onNavigationClick(v);
        }
        this.updateNotifications();
    }

    /**
     * Forwards to the host's onViewClick; nothing happens before handleOnCreate or after
     * handleOnDestroy.
     */
    @Override
    public void onBarViewClick(View v) {
        if (actionListener != null) {
            actionListener.onViewClick(v);
        }
    }

    /**
     * Without an action listener the click is reported as unhandled by returning false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem v) {
        if (actionListener != null) {
            return actionListener.onMenuItemClick(v);
        }
        return false;
    }
}
