/*
 * Lays out sort-bar items in one row on top of RelativeLayout's own pass. Each ConfigItemView
 * child is hidden once the running sum of item widths and horizontal margins exceeds this view's
 * width. Otherwise it is placed from the left or right edge according to its direction and
 * centered between its top and bottom margins. Children of other types keep the positions
 * RelativeLayout gave them.
 */
package com.oblaren.reseller.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ConfigLayoutView extends RelativeLayout {
    public ConfigLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs first so that other children, and items whose direction is neither "left" nor
        // "right", keep RelativeLayout positions; the loop then overrides the rest.
        super.onLayout(changed, l, t, r, b);
        int size = getChildCount();
        int start = 0;
        int end = getMeasuredWidth();
        // Shared by left and right items, so both sides together must fit. Example: width 300 and
        // three items 100 wide with 10+10 margins give sums 120, 240 and 360, so the third item is
        // hidden.
        int totalWidth = 0;
        for (int i = 0; i < size; i++) {
            View view = getChildAt(i);
            if (view instanceof ConfigItemView) {
                ConfigItemView itemImageView = (ConfigItemView) view;
                int itemImageViewWidth = itemImageView.getMeasuredWidth();
                // The sum keeps the widths of hidden items. With non-negative widths and margins,
                // every item after the first overflow is hidden too. A hidden item that fits again
                // is made visible.
                totalWidth = totalWidth + itemImageViewWidth + itemImageView.getMarginLeft() + itemImageView.getMarginRight();
                if (totalWidth > getMeasuredWidth()) {
                    // 总的长度超出了父布局的宽度，隐藏该项
                    view.setVisibility(View.GONE);
                } else {
                    if (view.getVisibility() == View.GONE) {
                        view.setVisibility(View.VISIBLE);
                    }
                    String direction = itemImageView.getDirection();
                    // Example: height 100, marginTop 10, marginBottom 0 and item height 40 give 10
                    // + (100 - 10 - 0 - 40) / 2 = 35.
                    int t1 = itemImageView.getMarginTop() + (getMeasuredHeight() - itemImageView.getMarginTop() - itemImageView.getMarginBottom()
                            - itemImageView.getMeasuredHeight()) / 2;
                    if ("left".equals(direction)) {
                        int l1 = start + itemImageView.getMarginLeft();
                        view.layout(l1, t1, l1 + view.getMeasuredWidth(), t1 + view.getMeasuredHeight());
                        // start and end move inward past each placed item and its margins, so
                        // later left items follow earlier ones and right items stack leftward from
                        // the right edge.
                        start = start + view.getMeasuredWidth() + itemImageView.getMarginLeft() + itemImageView.getMarginRight();
                    } else if ("right".equals(direction)) {
                        int r1 = end - itemImageView.getMarginRight();
                        view.layout(r1 - view.getMeasuredWidth(), t1, r1, t1 + view.getMeasuredHeight());
                        end = end - view.getMeasuredWidth() - itemImageView.getMarginRight() - itemImageView.getMarginLeft();
                    }
                }
            }
        }
    }
}
