/*
 * Commands a toolbar host issues to set the navigation icon, menus, filter display and lifecycle.
 * LazToolbarPresenterImpl forwards each one to an ILazToolbarView and ignores them once destroyed.
 */
package com.zalnotra.android.base.appbar;

import com.zalnotra.android.base.LazToolbar;

import java.util.List;

public interface ILazToolbarPresenter {

  /**
   * LazToolbarPresenterImpl stores the action callbacks and initializes the view with the flag
   * before any cart or message counts are pushed to it.
   */
  void handleOnCreate(LazToolbar.OnLazToolbarAction toolbarAction, int flag);

  void handleOnDestroy();

  void setNavigationIcon(LazToolbar.ENavIcon navIcon);

  LazToolbar.ENavIcon getNavigationIcon();

  void clearMenu();

  void removeDefaultMenus(List<LazToolbar.EDefaultMenu> menuID);

  void pickDefaultMenus(List<LazToolbar.EDefaultMenu> menuID, int tintColor);

  void setMenus(List<LazMenuItem> menus);

  void appendActionMenus(List<LazMenuItem> menus);

  void appendPopMenus(List<LazMenuItem> menus);

  void showMaxCount(int maxCount);

  void animateNavigation(float percent);

  void onDestroy();

  void setNavigationColor(int colorId);

  void setFilterSelectedNumber(int number);

  void setFilterDescription(String desc);

  @Deprecated
  void updateNotifications();
}
