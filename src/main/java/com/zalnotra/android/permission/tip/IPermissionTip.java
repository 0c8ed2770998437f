package com.zalnotra.android.permission.tip;

import android.content.DialogInterface;

import com.zalnotra.android.permission.DynaPermission;

/**
 * An interface for permission tip
 */
public interface IPermissionTip {
  /**
   * Show permission tip
   *
   * @param dynaPermission request by
   */
  void show(DynaPermission dynaPermission);

  /**
   * Both implementations here continue the pending request on the DynaPermission given to show.
   */
  void onPositive();

  /**
   * Both implementations here cancel the pending request on the DynaPermission given to show.
   */
  void onNegative();

  interface OnClickListener {

    /**
     * 用户点击时的事件监听
     * @param dialog dialog
     * @return 是否消费掉了此次点击事件，如果是false，则还会继续执行默认的事件处理
     */
    boolean onClick(DialogInterface dialog);
  }
}
