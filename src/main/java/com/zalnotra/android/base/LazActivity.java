/*
 * Base activity that can wrap any content view in a root layout carrying a toolbar, tracks page
 * appear and disappear, and adapts to display notches. Subclasses opt in by overriding hooks such
 * as useDefaultToolBar, useStatusToolBar, toolbarMenuId, getNotchFillDrawable and
 * statusBarFullTransparent, all of which default to off or 0. Every setContentView overload builds
 * the root when the toolbar is on, then requests the notch size; toolbar clicks reach the default
 * listener only after that root has been built.
 */
package com.zalnotra.android.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnotra.android.compat.R;
import com.zalnotra.android.compat.navigation.LazToolbarDefaultListener;
import com.zalnotra.android.compat.notch.NotchUtil;
import com.zalnotra.android.compat.usertrack.ILazPageUserTrack;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.uiutils.StatusbarHelper;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Base activity which supports an optional default toolbar, page tracking and notch adaptation.
 */
public abstract class LazActivity extends AppCompatActivity implements
    LazToolbar.OnLazToolbarAction,
    ILazPageUserTrack, NotchUtil.OnGetNotchSizeListener {

  private static final String TAG = "LazActivity";
  protected LazToolbar toolbar;
  @Nullable
  protected LazStatusToolbar lazStatusToolbar;
  private LazToolbar.OnLazToolbarAction toolbarDefaultListener;
  private boolean skipActivity = false;
  private boolean enableDefTranAnim = true;//默认开启左右切换动画

  @Override
  protected void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    if (statusBarFullTransparent()) {
      StatusbarHelper.setStatusBarFullTransparent(getWindow());
    }
    // Requests the notch size with no listener, before any content is set; the request after
    // setContentView passes this activity as the listener.
    NotchUtil.getNotchSize(this, null);
    int resId = getNotchFillDrawable();
    // 0 is the default from getNotchFillDrawable and means no fill is drawn.
    if (resId != 0) {
      setNotchFillDrawable(resId);
    }
  }

  @CallSuper
  public void setNotchFillDrawable(@DrawableRes int resId) {
    if (NotchUtil.needAdapt()) {
      NotchUtil.adaptNotchFillTopCutOut(this, resId);
    }
  }

  public void setNotchFillDrawable(String url) {
    if (NotchUtil.needAdapt()) {
      NotchUtil.adaptNotchFillTopCutOut(this, url);
    }
  }

  @Override
  public void setContentView(View view) {
    if (useDefaultToolBar()) {
      LinearLayout root = buildRootView();
      root.addView(view,
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      super.setContentView(root);
    } else {
      super.setContentView(view);
    }
    performNotchAdapt();
  }

  @Override
  public void setContentView(int layoutResID) {
    if (useDefaultToolBar()) {
      LinearLayout root = buildRootView();
      // Inflating with a null parent means the layout's own root width and height attributes are
      // not applied; the MATCH_PARENT params below are used instead.
      root.addView(LayoutInflater.from(this).inflate(layoutResID, null),
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      super.setContentView(root);
    } else {
      super.setContentView(layoutResID);
    }
    performNotchAdapt();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    if (useDefaultToolBar()) {
      LinearLayout root = buildRootView();
      root.addView(view,
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Here params apply to the wrapping root, while the given view itself still gets
      // MATCH_PARENT inside it.
      super.setContentView(root, params);
    } else {
      super.setContentView(view, params);
    }
    performNotchAdapt();
  }

  public void setSkipActivity(boolean skipActivity) {
    this.skipActivity = skipActivity;
    if (skipActivity) {
      // Passing false makes no tracker call; it only re-enables the appear and disappear calls in
      // onResume and onPause.
      UTAnalytics.getInstance().getDefaultTracker().skipPage(this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!skipActivity) {
      LazUTTrackUtil.pageAppear(this, getPageName());
    }
  }

  private Map<String, String> pageProperties;

  @Override
  protected void onPause() {
    super.onPause();
    if (!skipActivity) {
      // Created lazily so pageDisappear always gets a map, empty unless updatePageProperties
      // supplied one; a null passed there is replaced with a new empty map here.
      if (pageProperties == null) {
        pageProperties = new HashMap<>();
      }
      LazUTTrackUtil.pageDisappear(this, getPageSpmB(), pageProperties);
    }
  }

  /**
   * Stores the caller's map by reference; it is sent at the next onPause.
   */
  protected void updatePageProperties(Map<String, String> pageProperties) {
    this.pageProperties = pageProperties;
  }

  public Map<String, String> getPageProperties() {
    return pageProperties;
  }

  @SuppressWarnings("ResourceType")
  private LinearLayout buildRootView() {
    LinearLayout root = null;

    // The status toolbar layout is used only when the subclass asks for it and StatusbarHelper
    // reports full-screen support; otherwise lazStatusToolbar stays null and the plain layout is
    // used.
    if (useStatusToolBar() && StatusbarHelper.supportFullScreen()) {
      root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lazstatusactivity, null);
      lazStatusToolbar = root.findViewById(R.id.lstb_bar);
      toolbar = lazStatusToolbar.getContentView();

    } else {
      root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.lazactivity, null);
      toolbar = root.findViewById(R.id.tool_bar);
    }
    // This activity is passed as the toolbar's action handler, so clicks come back to
    // onNavigationClick, onViewClick and onMenuItemClick below.
    toolbar.initToolbar(this, toolbarMenuId());
    // Until this runs the three click handlers do nothing and onMenuItemClick returns false.
    toolbarDefaultListener = new LazToolbarDefaultListener(this);
    return root;
  }

  @Override
  public void onNavigationClick(View view) {
    if (!isFinishing() && null != toolbarDefaultListener)
      toolbarDefaultListener.onNavigationClick(view);
  }

  @Override
  public void onViewClick(View view) {
    if (!isFinishing() && null != toolbarDefaultListener)
      toolbarDefaultListener.onViewClick(view);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    if (!isFinishing() && null != toolbarDefaultListener)
      return toolbarDefaultListener.onMenuItemClick(item);
    return false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // toolbar is only set by buildRootView, so it is null when the default toolbar is off.
    if (null != toolbar)
      toolbar.onDestroy();
  }

  @Override
  public void finish() {
    super.finish();
    if (enableDefTranAnim) {
      // Applied after super.finish so the slide animation replaces the exit transition.
      overridePendingTransition(R.anim.laz_slide_left_in, R.anim.laz_slide_left_out);
    }
  }

  public LazToolbar getToolbar() {
    return toolbar;
  }

  /**
   * 更新状态栏目和Header颜色
   */
  public void updateStatusToolBarBackground() {
    updateStatusToolBarBackgroud(com.zalnotra.android.widgets.R.drawable.laz_ui_action_bar_orange_background);
  }

  public void updateStatusToolBarBackgroud(int backgroudDrawableId) {
    // With a status toolbar the inner toolbar is made transparent so one background shows behind
    // both the status area and the toolbar; without one, the toolbar takes the background
    // directly.
    if (null != lazStatusToolbar) {
      if (null != toolbar)
        toolbar.setBackgroundColor(Color.TRANSPARENT);
      lazStatusToolbar.setBackgroundResource(backgroudDrawableId);
    } else {
      if (null != toolbar)
        toolbar.setBackgroundResource(backgroudDrawableId);
    }
  }

  //白色header，黑色字状态栏
  public void updateStatusToolBarWhiteBackgroundDarkForeground() {
    updateStatusToolBarBackgroud(R.color.laz_ui_white);
    StatusbarHelper.setStatusBarMode(this, true);
  }

  // update the status bar mode only when the toolbar background is white
  public boolean updateStatusBarFontColor() {
    if ((statusBarFullTransparent()) && StatusbarHelper.checkPhoneModel()) {
      if (toolbar != null) {
        Drawable drawable = toolbar.getBackground();
        // Only a plain ColorDrawable exactly equal to the white resource qualifies; any other
        // drawable, or a null background, returns false without touching the status bar.
        if (drawable instanceof ColorDrawable) {
          ColorDrawable colorDrawable = (ColorDrawable) drawable;
          int whiteColor = (getResources().getColor(com.zalnotra.android.widgets.R.color.laz_ui_white));
          int toolbarColor = colorDrawable.getColor();
          if (whiteColor == toolbarColor) {
            return StatusbarHelper.setStatusBarMode(this, true);
          }
        }
      }
    }
    return false;
  }

  /**
   * Toobar menu view menuId
   *
   * @return toolbar menuId, 0 by default
   * @deprecated Recommend to use {@link LazActivity#toolbarMenuId()}
   */
  @Deprecated
  public int toobarMenuId() {
    // buildRootView reads toolbarMenuId, not this method, so overriding only this one does not
    // change the toolbar menu.
    return 0;
  }


  /**
   * Toobar menu view menuId
   *
   * @return toolbar menuId, 0 by default
   */
  public int toolbarMenuId() {
    return 0;
  }

  /**
   * Whether the default toolbar is placed inside a status toolbar when full screen is supported.
   */
  public boolean useStatusToolBar() {
    return false;
  }


  /**
   * Whether the content view is wrapped in a root layout with the default toolbar.
   */
  public boolean useDefaultToolBar() {
    return false;
  }

  public void enableDefaultTransAnim(boolean enableDefTranAnim) {
    this.enableDefTranAnim = enableDefTranAnim;
  }

  private void performNotchAdapt() {
    if (NotchUtil.needAdapt()) {
      // Passing this as listener makes the result arrive at onGetNotchSize, which only logs it.
      NotchUtil.getNotchSize(this, this);
    }
  }

  @Override
  public void onGetNotchSize(int widthPixel, int heightPixel) {
    Log.d(TAG, "onGetNotchSize() called with: notchPx = [" + heightPixel + "], refPx = [" + widthPixel + "]");
  }

  @DrawableRes
  public int getNotchFillDrawable() {
    return 0;
  }

  public boolean statusBarFullTransparent() {
    return false;
  }
}
