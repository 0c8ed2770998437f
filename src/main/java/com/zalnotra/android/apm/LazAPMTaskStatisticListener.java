/*
 * Passes each task start and end name to LazAPMHelper, so recording happens only while
 * enableApmRecord is true.
 */
package com.zalnotra.android.apm;

import com.zalnotra.android.task.OnStatisticListener;

public class LazAPMTaskStatisticListener implements OnStatisticListener {

  @Override public void onTaskStart(String taskName) {
    LazAPMHelper.startTaskEvent(taskName);
  }

  @Override public void onTaskEnd(String taskName) {
    LazAPMHelper.endTaskEvent(taskName);
  }
}
