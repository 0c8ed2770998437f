package com.taobao.message.opensdk.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** 网格布局设置间距 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;
  boolean includeEdge;
  private int spanCount;

  public SpacesItemDecoration(int space, int spanCount, boolean includeEdge) {
    this.spacing = space;
    this.spanCount = spanCount;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view); // item position
    // spanCount must not be zero, or this modulo and the divisions below throw.
    int column = position % spanCount; // item column

    if (includeEdge) {
      // Facing offsets of neighbours add up to spacing. With spacing 10 and spanCount 3, column 0
      // gets right 3 and column 1 gets left 7, a 10-pixel gap.
      outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
      outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

      if (position < spanCount) { // top edge
        outRect.top = spacing;
      }
      outRect.bottom = spacing; // item bottom

    } else {
      // Without edges the outer sides get 0, yet inner gaps still total spacing.
      outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
      outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
      if (position >= spanCount) {
        outRect.top = spacing; // item top
      }
    }
  }
}
