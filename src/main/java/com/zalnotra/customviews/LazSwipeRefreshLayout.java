/*
 * Swipe-refresh layout that colours its spinner lzd_dark_blue and positions it by the theme's
 * action-bar height.
 */
package com.zalnotra.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalnotra.core.R;

public class LazSwipeRefreshLayout extends SwipeRefreshLayout {
  public LazSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setColorSchemeColors(ContextCompat.getColor(context, R.color.lzd_dark_blue));
    final int offset = getOffsetValue(context);
    // The spinner starts one action-bar height above the top edge and comes to rest the same
    // distance below it.
    setProgressViewOffset(false, -offset, offset);
  }

  private int getOffsetValue(Context context){
    TypedValue value = new TypedValue();
    // The theme's actionBarSize must reference a dimension resource, since its resource id is what
    // the size is read from.
    context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true);
    return getResources().getDimensionPixelSize(value.resourceId);
  }
}
