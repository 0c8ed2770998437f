/*
 * Swipe-refresh layout that needs a longer pull, 192 density-independent pixels scaled to the
 * screen, before refresh is triggered.
 */
package com.zalnotra.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class CustomizedLazSwipeRefreshLayout extends LazSwipeRefreshLayout {

  private static final int CUSTOM_CIRCLE_TARGET = 192;

  public CustomizedLazSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    final DisplayMetrics metrics = getResources().getDisplayMetrics();
    // The int cast truncates: at density 1.33 this gives 255 px.
    final int distanceToTriggerSync = (int) (CUSTOM_CIRCLE_TARGET * metrics.density);
    setDistanceToTriggerSync(distanceToTriggerSync);
  }
}
