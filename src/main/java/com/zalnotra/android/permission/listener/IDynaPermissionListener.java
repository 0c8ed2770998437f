package com.zalnotra.android.permission.listener;

/**
 * An interface for Dyna permission listener
 */
public interface IDynaPermissionListener {
  /**
   * Call when permission granted
   *
   * @param permission granted permission
   */
  void onGranted(String permission);

  /**
   * Call when permission denied
   *
   * @param permission permission denied
   * @param impossible whether the permission cannot be requested
   */
  void onDenied(String permission, boolean impossible);

  /**
   * Call when need show permission tip
   *
   * @param permissions permission names
   */
  void onRationale(String[] permissions);
}
