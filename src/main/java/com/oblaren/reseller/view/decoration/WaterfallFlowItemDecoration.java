/*
 * Sets item spacing for a two-column staggered grid. Half-span items get 8dp of side and top
 * padding. Full-span items get no side offsets, and when constructed with true, no top or bottom
 * offset either. Views whose layout params are not staggered-grid params keep their offsets
 * unchanged.
 */
package com.oblaren.reseller.view.decoration;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalnotra.core.utils.UIUtils;

public class WaterfallFlowItemDecoration extends RecyclerView.ItemDecoration {

    final int padding = UIUtils.dpToPx(8);

    boolean mHideTop;
    public WaterfallFlowItemDecoration(boolean topNoSpace) {
        super();
        mHideTop = topNoSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sllp = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (sllp.isFullSpan()) {
                //item占满
                outRect.left = 0;
                outRect.right = 0;
                if (mHideTop) {
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            } else {
                //半个item,瀑布流
                int index = sllp.getSpanIndex();
                if (index == 0) {
                    // The net result for the left column is a full left padding and a half right
                    // padding, for example 16 and 8 when padding is 16. The right column mirrors
                    // this, so the middle gap matches each outer edge.
                    outRect.right = outRect.left = padding;

                    outRect.right = (int) (padding / 2f);
                } else if (index == 1) {
                    outRect.left = (int) (padding / 2f);
                    outRect.right = padding;
                }

                outRect.top = padding;
                outRect.bottom = 0;
            }
        }
    }
}
