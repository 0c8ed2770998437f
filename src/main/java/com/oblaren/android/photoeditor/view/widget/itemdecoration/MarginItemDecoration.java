/*
 * Adds one margin to one side of each RecyclerView item: the trailing side (bottom or right) by
 * default, or the leading side (top or left) when start mode is on. The side depends on the
 * orientation, and the constructors take the margin either in pixels or in dp converted through
 * dp2px. With edge inclusion off, the first item (start mode) or the last item (end mode) gets no
 * offset, so margins fall only between items.
 */
package com.oblaren.android.photoeditor.view.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mMargin;
    private int mOrientation;
    /**
     * When true the margin goes on the top or left instead of the bottom or right.
     */
    private boolean mInStart = false;
    /**
     * When false, the item at the outer edge in the chosen direction gets a zero offset.
     */
    private boolean mIncludeEdge = true;

    public MarginItemDecoration(@Px int margin, int orientation) {
        mMargin = margin;
        mOrientation = orientation;
    }

    public MarginItemDecoration(Context context, int margin) {
        this(dp2px(context, margin), VERTICAL);
    }

    public MarginItemDecoration(Context context, int margin, int orientation) {
        this(dp2px(context, margin), orientation);
    }

    public void setInStart(boolean inStart) {
        mInStart = inStart;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        } else {
            mOrientation = orientation;
        }
    }

    public void setMargin(int margin) {
        mMargin = margin;
    }

    public void setIncludeEdge(boolean includeEdge) {
        this.mIncludeEdge = includeEdge;
    }

    private static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.75 gives
        // 8.75 + 0.5 = 9.25, so 9 px.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A zero margin clears every side, whatever the other settings.
        if (this.mMargin == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (!this.mIncludeEdge) {
                int pos = parent.getChildAdapterPosition(view);
                // && binds tighter than ||, so this reads as (start mode and first item) or (end
                // mode and last item).
                if (this.mInStart && pos == 0 || !this.mInStart && pos == state.getItemCount() - 1) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
            }

            // 1 is VERTICAL. End margins go at the bottom for vertical lists and at the right for
            // horizontal ones. Start margins go at the top for vertical lists and at the left for
            // horizontal ones.
            if (this.mOrientation == 1) {
                if (this.mInStart) {
                    outRect.set(0, this.mMargin, 0, 0);
                } else {
                    outRect.set(0, 0, 0, this.mMargin);
                }
            } else if (this.mInStart) {
                outRect.set(this.mMargin, 0, 0, 0);
            } else {
                outRect.set(0, 0, this.mMargin, 0);
            }

        }
    }
}
