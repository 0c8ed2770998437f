/*
 * A Toolbar that hands all menu, navigation icon, color and filter work to an ILazToolbarPresenter
 * bound to a LazToolbarViewImpl over this toolbar. One of the init methods must run first: each
 * builds a new presenter, creates its menu from a menu resource and refreshes notifications. Until
 * then most public methods only log an error. setFilterSelectedNumber and onDestroy do nothing,
 * and getCustomNavigationIcon returns null. EDefaultMenu and ENavIcon name the built-in menu items
 * and navigation icons the presenter works with.
 */
package com.zalnotra.android.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zalnotra.android.base.appbar.ILazToolbarPresenter;
import com.zalnotra.android.base.appbar.LazMenuItem;
import com.zalnotra.android.base.appbar.LazToolbarPresenterImpl;
import com.zalnotra.android.base.appbar.LazToolbarViewImpl;
import com.zalnotra.android.widgets.R;

import java.util.List;

public class LazToolbar extends Toolbar {
    private static final String TAG = "LazToolbar";

    public interface OnLazToolbarAction {
        void onViewClick(View view);

        boolean onMenuItemClick(MenuItem item);

        void onNavigationClick(View view);
    }

    public enum EDefaultMenu {
        Search(R.id.laz_ui_item_search), Cart(R.id.laz_ui_item_cart),
        Home(R.id.laz_ui_item_home),
        /**
         * Category and More carry the negative ids -1 and -2 rather than R.id values, so getId on
         * them does not return a resource id.
         */
        Category(-1), More(-2), Message(R.id.laz_ui_item_message),
        Account(R.id.laz_ui_item_account),
        Help(R.id.laz_ui_item_help), FEEDBACK(R.id.laz_ui_item_user_feedback), Share(R.id.laz_ui_item_share);

        /**
         * Enum constants are single shared instances, so a link set here is seen by every user of
         * that constant for the rest of the process.
         */
        private String link;
        private int menuId;

        EDefaultMenu(int menuId) {
            this.menuId = menuId;
        }

        public int getId() {
            return menuId;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        /**
         * Whether the menu item id is one of Search, Cart or Share
         */
        public static boolean isAlwaysItem(int itemId) {
            // Compares against the resource ids of those three items; any other id, including
            // Category's -1, returns false.
            if (itemId == Search.menuId || itemId == Cart.menuId || itemId == Share.menuId) {
                return true;
            }
            return false;
        }
    }

    /**
     * navigation icon type
     */
    public enum ENavIcon {
        /**
         * back icon
         */
        ARROW,
        /**
         * menu icon
         */
        BURGER,
        /**
         * close icon
         */
        CLOSE,
        /**
         * don't show any icon
         */
        NONE,
    }

    public static final int NONE_MENU = 0;

    public static final int DEFAULT_MENU_RES = R.menu.laz_ui_main_menu;
    public static final int SEARCH_MENU_RES = R.menu.laz_ui_main_search_menu;
    public static final int SHARE_MENU_RES = R.menu.laz_ui_share_menu;

    public static final int SEARCH_MENU_RES_V2 = R.menu.laz_ui_main_search_menu_v2;

    private ILazToolbarPresenter presenter;

    public LazToolbar(Context context) {
        super(context);
    }

    public LazToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LazToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The convenience initializers differ only in the menu resource they pass to initToolbar.
     */
    public void initToolbar(OnLazToolbarAction onLazToolbarAction) {
        initToolbar(onLazToolbarAction, DEFAULT_MENU_RES);
    }

    public void initSearchToolBar(OnLazToolbarAction onLazToolbarAction) {
        initToolbar(onLazToolbarAction, SEARCH_MENU_RES);
    }

    public void initSearchToolBarV2(OnLazToolbarAction onLazToolbarAction,String filterDescription) {
        initToolbar(onLazToolbarAction, SEARCH_MENU_RES_V2,filterDescription);
    }

    public void initShareToolBar(OnLazToolbarAction onLazToolbarAction) {
        initToolbar(onLazToolbarAction, SHARE_MENU_RES);
    }

    /**
     * Each call builds a fresh presenter and replaces the previous one. The old presenter receives
     * handleOnDestroy first.
     */
    public void initToolbar(OnLazToolbarAction onLazToolbarAction, @MenuRes int menuRes) {
        onDestroy();
        LazToolbarViewImpl view = new LazToolbarViewImpl(getContext(), this);
        presenter = new LazToolbarPresenterImpl(getContext(), view);
        presenter.handleOnCreate(onLazToolbarAction, menuRes);
        presenter.updateNotifications();
    }


    /**
     * Same steps as the two-argument initToolbar, then passes filterDescription to the new
     * presenter after notifications are refreshed.
     */
    public void initToolbar(OnLazToolbarAction onLazToolbarAction, @MenuRes int menuRes,String filterDescription) {
        onDestroy();
        LazToolbarViewImpl view = new LazToolbarViewImpl(getContext(), this);
        presenter = new LazToolbarPresenterImpl(getContext(), view);
        presenter.handleOnCreate(onLazToolbarAction, menuRes);
        presenter.updateNotifications();
        presenter.setFilterDescription(filterDescription);
    }

    /**
     * Releases the current presenter; does nothing if initToolbar has not run.
     */
    public void onDestroy() {
        if (presenter != null) {
            presenter.handleOnDestroy();
        }
    }

    /**
     * Must follow initToolbar, since only the presenter sets the icon; before that the call is
     * logged and dropped.
     */
    public void setCustomNavigationIcon(@NonNull ENavIcon iconName) {
        if (presenter != null) {
            presenter.setNavigationIcon(iconName);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    /**
     * Unlike the other setters, this is silently ignored before initToolbar.
     */
    public void setFilterSelectedNumber(int num) {
        if (presenter != null) {
            presenter.setFilterSelectedNumber(num);
        }
    }

    @Nullable
    public ENavIcon getCustomNavigationIcon() {
        if (presenter != null) {
            return presenter.getNavigationIcon();
        }
        return null;
    }

    public void clearMenu() {
        if (presenter != null) {
            presenter.clearMenu();
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    /**
     * remove the default menus
     */
    @Deprecated
    public void removeMenus(List<EDefaultMenu> removes) {
        removeDefaultMenus(removes);
    }

    /**
     * The deprecated removeMenus forwards here with the same list.
     */
    public void removeDefaultMenus(List<EDefaultMenu> removes) {
        if (presenter != null) {
            presenter.removeDefaultMenus(removes);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    /**
     * pick the default menu items
     */
    public void pickDefaultMenus(List<EDefaultMenu> menus) {
        // Same as pickShareMenus except for the menu resource the items are picked from:
        // DEFAULT_MENU_RES here and SHARE_MENU_RES there.
        if (presenter != null) {
            presenter.pickDefaultMenus(menus, DEFAULT_MENU_RES);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    public void pickShareMenus(List<EDefaultMenu> menus) {
        if (presenter != null) {
            presenter.pickDefaultMenus(menus, SHARE_MENU_RES);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    /**
     * setMenus, appendActionMenus and appendPopMenus pass the list on unchanged; how items are
     * replaced or appended is decided by the presenter.
     */
    public void setMenus(List<LazMenuItem> menus) {
        if (presenter != null) {
            presenter.setMenus(menus);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    public void appendActionMenus(List<LazMenuItem> menus) {
        if (presenter != null) {
            presenter.appendActionMenus(menus);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    public void appendPopMenus(List<LazMenuItem> menus) {
        if (presenter != null) {
            presenter.appendPopMenus(menus);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    /**
     * maxCount is passed on unchecked, so its range is set by the presenter.
     */
    public void showMaxCount(int maxCount) {
        if (presenter != null) {
            presenter.showMaxCount(maxCount);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    /**
     * set burger icon
     */
    @Deprecated
    public void setNavigationIconBurger() {
        setCustomNavigationIcon(ENavIcon.BURGER);
    }

    /**
     * set arrow icon
     */
    @Deprecated
    public void setNavigationIconArrow() {
        setCustomNavigationIcon(ENavIcon.ARROW);
    }

    /**
     * animate the navigation icon
     */
    @Deprecated
    public void animateNavigation(float slideOffset) {
        if (presenter != null) {
            presenter.animateNavigation(slideOffset);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    private void updateNotification() {
        if (presenter != null) {
            presenter.updateNotifications();
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    public void updateNavStyle() {
        if (presenter != null) {
            // One resource color styles both the navigation icon and the title over a white
            // background; nothing changes unless a presenter exists.
            int navColor = getResources().getColor(R.color.laz_ui_nav_icon_color);
            presenter.setNavigationColor(navColor);
            setBackgroundColor(getResources().getColor(R.color.laz_ui_white));
            setTitleTextColor(navColor);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

    /**
     * Only the navigation icon color changes here; the title and background keep their colors.
     */
    public void updateNavigationColor(@ColorInt int navColor) {
        if (presenter != null) {
            presenter.setNavigationColor(navColor);
        } else {
            Log.e(TAG, "Call initToolbar first !");
        }
    }

}
