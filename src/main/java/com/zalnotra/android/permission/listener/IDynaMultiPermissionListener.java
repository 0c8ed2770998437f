/*
 * Declares the callback that receives a batch permission check result and the permissions that
 * need a rationale. It also has an adapter that replays a batch result onto a per-permission
 * IDynaPermissionListener.
 */
package com.zalnotra.android.permission.listener;

import java.util.Collection;

public interface IDynaMultiPermissionListener {

  /**
   * 多个权限的检测结果。
   * @param result 权限检测结果
   */
  void onChecked(final PermissionCheckResult result);

  /**
   * 被拒绝的权限中，有些需要给用户提示。
   * @param permissions 需要提示的权限列表
   */
  void onRational(String[] permissions);

  class WrapperMultiPermissionListener implements IDynaMultiPermissionListener {
    private final IDynaPermissionListener mSingleListener;

    public WrapperMultiPermissionListener(IDynaPermissionListener listener) {
      mSingleListener = listener;
    }

    @Override
    public void onChecked(PermissionCheckResult result) {
      // Each permission in the result produces one callback. Denied permissions are reported first
      // with impossible set to false, then granted ones, then impossible ones with impossible set
      // to true.
      Collection<String> denied = result.getPermissionDenied();
      Collection<String> granted = result.getPermissionGranted();
      Collection<String> impossible = result.getPermissionImpossible();

      for (String permission : denied) {
        mSingleListener.onDenied(permission, false);
      }

      for (String permission : granted) {
        mSingleListener.onGranted(permission);
      }

      for (String permission : impossible) {
        mSingleListener.onDenied(permission, true);
      }
    }

    @Override
    public void onRational(String[] permissions) {
      // Only the method name changes; the array reaches the single-permission listener as it was
      // passed in.
      mSingleListener.onRationale(permissions);
    }
  }

}
