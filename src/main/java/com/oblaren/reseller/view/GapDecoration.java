/*
 * Adds a fixed pixel gap after each RecyclerView item, on the bottom, the right, or both,
 * depending on the chosen orientation. A Builder collects the gap, read once from a dimension
 * resource, and the orientation, which defaults to VERTICAL. build() copies both into final
 * fields, and getItemOffsets reads them for every item.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public final class GapDecoration extends RecyclerView.ItemDecoration{

    public enum Orientation {
        /**
         * 横向间隔
         */
        VERTICAL,
        /**
         * 纵向间隔
         */
        HORIZONTAL,
        /**
         * 每个item都设间隔
         */
        GRID
    }

    private final int gap;
    private final Orientation orientation;

    public static class Builder {
        /**
         * Stays 0 unless setGapDimenResource is called, so a decoration built without it adds no
         * gap.
         */
        private int gap;
        private Orientation mOrientation = Orientation.VERTICAL;

        public Builder() {
        }

        public Builder setGapDimenResource(Context context, @DimenRes int gap) {
            // Resolves the resource to whole pixels here, so 8dp on a 2x-density screen becomes
            // 16.
            this.gap = context.getResources().getDimensionPixelSize(gap);
            return this;
        }

        public Builder setOrientation(Orientation orientation) {
            mOrientation = orientation;
            return this;
        }

        public GapDecoration build() {
            return new GapDecoration(this);
        }
    }

    private GapDecoration(Builder builder) {
        gap = builder.gap;
        orientation = builder.mOrientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (orientation) {
            case VERTICAL:
                outRect.bottom = gap;
                break;
            case HORIZONTAL:
                outRect.right = gap;
                break;
            // GRID reaches this branch and gets both the bottom and the right gap.
            default:
                outRect.bottom = outRect.right = gap;
                break;
        }
    }
}
