/*
 * Callback a listener implements to claim the back key before default handling.
 */
package com.zalnotra.android.lifecycle;

public interface IBackPressedListener {
  /**
   * 返回true不执行原有的返回键逻辑
   */
  boolean doBackPressedIntercept();
}
