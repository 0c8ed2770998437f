/*
 * Operations the presenter drives on the rendered toolbar: icons, menus, filter text, and the cart
 * and notification badges, plus registration of the click listener that routes user input back.
 */
package com.zalnotra.android.base.appbar;

import com.zalnotra.android.base.LazToolbar;

import java.util.List;

public interface ILazToolbarView {

  void initViews(int presenterFlag);

  void onDestroy();

  void setNavigationIcon(LazToolbar.ENavIcon navIcon);

  LazToolbar.ENavIcon getNavigationIcon();

  void setNavigationColor(int colorId);

  void clearMenu();

  void removeDefaultMenus(List<LazToolbar.EDefaultMenu> defaultMenus);

  void pickDefaultMenus(List<LazToolbar.EDefaultMenu> defaultMenus, int tintColor);

  void setMenus(List<LazMenuItem> menuItems);

  void appendActionMenus(List<LazMenuItem> menuItems);

  void appendPopMenus(List<LazMenuItem> menuItems);

  void showMaxCount(int count);

  void animateNavigation(float percent);

  /**
   * LazToolbarPresenterImpl passes itself here from its constructor, so clicks go through it
   * before reaching the host's action callbacks.
   */
  void setListener(ILazToolbarClickListener listener);

  void setFilterSelectedNumber(int number);

  void setFilterDescription(String desc);


  /**
   * 主动同步Cart数量
   */
  void setCartCount(int count);

  /**
   * 同步Notification数量
   */
  void onNotificationChanged(int count, int viewType);

}
