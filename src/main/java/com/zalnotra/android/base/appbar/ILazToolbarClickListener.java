/*
 * Callbacks a toolbar view raises for navigation, bar-view and menu-item clicks, so a presenter
 * can relay them.
 */
package com.zalnotra.android.base.appbar;

import android.view.MenuItem;
import android.view.View;

/**
 * 监听操作的接口。由予领画了Presenter层，View层同意交互中间需经过Presenter层。
 */
public interface ILazToolbarClickListener {

  void onNavigationClick(View v);

  void onBarViewClick(View v);

  boolean onMenuItemClick(MenuItem v);
}
