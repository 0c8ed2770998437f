/*
 * Draws a divider drawable across the list's padded width beneath each visible item except the
 * last, painted on top of the items.
 */
package com.zalnotra.cs_and_my_account.orders.order_details.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionsDecoration extends RecyclerView.ItemDecoration {

  @NonNull
  private final Drawable drawable;

  private SectionsDecoration(@NonNull Drawable drawable) {
    this.drawable = drawable;
  }

  public static SectionsDecoration from(@NonNull Drawable drawable) {
    return new SectionsDecoration(drawable);
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    // Stopping at childCount - 1 skips the last visible child; with zero or one child nothing is
    // drawn.
    for (int i = 0; i < childCount - 1; i++) {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The divider starts below the child's bottom margin and is as tall as the drawable: bottom
      // 300, margin 8, height 2 gives bounds 308 to 310.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + drawable.getIntrinsicHeight();
      drawable.setBounds(left, top, right, bottom);
      drawable.draw(canvas);
    }
  }
}
