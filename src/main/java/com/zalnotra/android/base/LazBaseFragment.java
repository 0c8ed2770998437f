/*
 * Deprecated fragment base that detects returning to a page and sets click-tracking codes for
 * toolbar shortcuts. onPause stores the activity intent's data Uri the first time; a later
 * onResume that finds a different Uri on the intent restores the stored one and marks the page
 * with _isbk=1. Search and cart menu clicks first publish a tracking code built from getSpmAB,
 * then defer to the default toolbar listener set by initAppBarDefault.
 */
package com.zalnotra.android.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zalnotra.android.compat.navigation.LazToolbarDefaultListener;
import com.zalnotra.android.core.tracker.UTTrackUtil;
import com.zalnotra.android.widgets.R;
import com.zalnotra.core.tracker.UserTrackImpl;
import com.zalnotra.core.utils.LazLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 不推荐使用的Fragment基类
 */
@Deprecated
public class LazBaseFragment extends LazBaseMonitorFragment implements ILazNoActionBar, LazToolbar.OnLazToolbarAction {

  private static final String TAG = "LazBaseFragment";
  private LazToolbar toolbar;
  private LazToolbar.OnLazToolbarAction toolbarDefaultListener;
  private Uri spmUri;
  @Deprecated
  private static final String SPMA = "a2a0e";
  private String h5SpmCnt;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LazLog.i(TAG, "onCreate");
  }

  @Override
  public void onDestroy() {
    if (null != toolbar)
      toolbar.onDestroy();
    super.onDestroy();
    LazLog.i(TAG, "onDestroy");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (isBack()) {
      // Restoring the stored Uri makes the next resume compare equal, so each change is reported
      // once.
      getActivity().getIntent().setData(spmUri);
      Map<String, String> arg = new HashMap<>();
      arg.put("_isbk", "1");
      UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), arg);
    }
  }

  public Uri getSpmUri() {
    return spmUri;
  }

  public void setSpmUri(Uri spmUri) {
    this.spmUri = spmUri;
  }

  public void setH5SpmCnt(String h5SpmCnt) {
    this.h5SpmCnt = h5SpmCnt;
  }

  private boolean isBack() {
    // With no stored Uri there is nothing to compare, so the first resume is never treated as a
    // return.
    if (spmUri == null) {
      return false;
    }

    FragmentActivity activity = getActivity();
    Intent intent = activity.getIntent();
    boolean isBack = false;
    if (intent != null) {
      Uri uri = intent.getData();

      // A null Uri on the intent also differs from the stored one, so it counts as a return too.
      if (spmUri != null && !spmUri.equals(uri)) {
        isBack = true;
      }
    }

    return isBack;
  }

  @Override
  public void onPause() {
    super.onPause();
    FragmentActivity activity = getActivity();
    Intent intent = activity.getIntent();
    // Kept only once: later pauses do not overwrite the first Uri recorded.
    if (intent != null && spmUri == null) {
      spmUri = intent.getData();
    }

  }

  protected void initAppBarDefault(LazToolbar lazToolbar) {
    initAppBarDefault(lazToolbar, LazToolbar.DEFAULT_MENU_RES);
  }

  protected void initAppBarDefault(LazToolbar lazToolbar, int menuId) {
    toolbar = lazToolbar;
    toolbarDefaultListener = new LazToolbarDefaultListener(getContext());
    // Passing this fragment routes toolbar clicks to its handlers; until this runs they do
    // nothing, and onMenuItemClick returns false.
    lazToolbar.initToolbar(this, menuId);
  }

  @Override
  public void onNavigationClick(View navigationIconButtonView) {
    if (null != toolbarDefaultListener)
      toolbarDefaultListener.onNavigationClick(navigationIconButtonView);
  }

  @Override
  public void onViewClick(View titleView) {
    if (null != toolbarDefaultListener)
      toolbarDefaultListener.onViewClick(titleView);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {

    FragmentActivity activity = getActivity();
    int id = item.getItemId();
    if (null != toolbarDefaultListener) {
      if (id == R.id.laz_ui_item_search) {
        String spm = getSpmUrlForSearch();
        // Set before the default listener handles the click.
        UTTrackUtil.updateNextPageProperties(spm, activity, null);
        return toolbarDefaultListener.onMenuItemClick(item);
      } else if (id == R.id.laz_ui_item_cart) {
        String spm = getSpmUrlForCart();
        UTTrackUtil.updateNextPageProperties(spm, activity, null);
        UserTrackImpl.sVoyagerSpm = spm;
        return toolbarDefaultListener.onMenuItemClick(item);
      } else {
        return toolbarDefaultListener.onMenuItemClick(item);
      }

    } else {
      return false;
    }
  }

  private String getSpmUrlForSearch() {
    return getSpmAB() + ".searchbar.1";
  }

  private String getSpmUrlForCart() {
    return getSpmAB() + ".searchbar.2";
  }

  /**
   * Takes the first two dot-separated parts of h5SpmCnt, so x.y.z gives x.y and a search click
   * sends x.y.searchbar.1; a single-part value falls through to SPMA plus the current page name,
   * then to SPMA.unknown.
   */
  private String getSpmAB() {
    if (!TextUtils.isEmpty(h5SpmCnt)) {
      String[] spm = h5SpmCnt.split("\\.");
      if (spm.length > 1) {
        return spm[0] + "." + spm[1];
      }
    }
    UTPageHitHelper pageHitHelper = UTPageHitHelper.getInstance();
    if (pageHitHelper != null) {
      String pageName = pageHitHelper.getCurrentPageName();
      if (!TextUtils.isEmpty(pageName)) {
        return SPMA + "." + pageName;
      }
    }

    return SPMA + ".unknown";
  }
}
