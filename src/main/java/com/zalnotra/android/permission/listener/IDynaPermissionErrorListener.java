/*
 * Holds DynaPermissionError, an unchecked IllegalStateException subtype with no members of its
 * own.
 */
package com.zalnotra.android.permission.listener;

public interface IDynaPermissionErrorListener {
  class DynaPermissionError extends IllegalStateException {
  }
}
