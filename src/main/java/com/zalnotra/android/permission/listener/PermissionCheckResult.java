/*
 * Sorts per-permission check codes into granted, denied and impossible-to-request buckets.
 * addPermission first drops any earlier entry for the same permission, so a permission added only
 * this way sits in one bucket and its latest code wins. The getters expose the buckets to
 * listeners such as the multi-permission wrapper.
 */
package com.zalnotra.android.permission.listener;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PermissionCheckResult {

  private static final String TAG = "PermissionCheckResult";

  /**
   * Concurrent queues allow adding and reading from different threads without outside locking, and
   * they keep insertion order.
   */
  private final Collection<String> mPermissionDenied = new ConcurrentLinkedQueue<>();
  private final Collection<String> mPermissionImpossible = new ConcurrentLinkedQueue<>();
  private final Collection<String> mPermissionGranted = new ConcurrentLinkedQueue<>();

  /**
   * An empty result is not all-granted: if nothing was added, the granted bucket is empty, so this
   * returns false.
   */
  public boolean isAllGranted() {
    return mPermissionDenied.isEmpty() && mPermissionImpossible.isEmpty() && !mPermissionGranted.isEmpty();
  }

  /**
   * 添加一个权限检测结果。
   * @param requestPermissionResult 检测结果：0 为已授权，-2 为无法申请，其他为已拒绝
   * @param permission 权限
   */
  public void addPermission(int requestPermissionResult, String permission) {
    removeOldPermission(permission);

    switch (requestPermissionResult) {
      case PackageManager.PERMISSION_GRANTED: {
        mPermissionGranted.add(permission);
        break;
      }
      case PermissionChecker.PERMISSION_DENIED_APP_OP: {
        mPermissionImpossible.add(permission);
        break;
      }
      // Any other code, for example PackageManager.PERMISSION_DENIED (-1), counts as a plain
      // denial.
      default: {
        mPermissionDenied.add(permission);
      }
    }
  }

  /**
   * 为了防止重复添加，需要移除旧值。
   * @param permission 权限
   */
  private void removeOldPermission(String permission) {
    if (mPermissionDenied.remove(permission)) {
      Log.d(TAG, "removeOldPermission() from [DENIED] called with: permission = [" + permission + "]");
    }
    if (mPermissionImpossible.remove(permission)) {
      Log.d(TAG, "removeOldPermission() from [IMPOSSIBLE] called with: permission = [" + permission + "]");
    }
    if (mPermissionGranted.remove(permission)) {
      Log.d(TAG, "removeOldPermission() from [GRANTED] called with: permission = [" + permission + "]");
    }
  }

  /**
   * 已拒绝的权限，但是不包括系统判定的无法申请的权限
   * @return 已拒绝的权限列表
   */
  public Collection<String> getPermissionDenied() {
    // Returns the live queue, not a copy, so later addPermission calls show up through it.
    return mPermissionDenied;
  }

  /**
   * 系统判定无法申请的权限
   * @return 无法申请的权限
   */
  public Collection<String> getPermissionImpossible() {
    return mPermissionImpossible;
  }

  /**
   * 已授权的权限
   * @return 已授权的权限
   */
  public Collection<String> getPermissionGranted() {
    return mPermissionGranted;
  }
}
