/*
 * Draws a row of banner position markers: a wide bar for the current position and small square
 * dots for the rest, or views from a CustomViewBuilder when one is set. initBannerIndicator stores
 * the count and hides the row when there is exactly one banner. modifySelectIndicator then removes
 * every child and builds the row again for the new position. Example: size 3 with position 1 gives
 * dot, bar, dot.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.core.utils.UIUtils;

public class BannerSelectIndicatorView extends LinearLayout {

    /**
     * Pixel sizes converted once when the class loads and shared by all instances.
     */
    public static int dp4 = UIUtils.dpToPx(4);
    public static int dp6 = UIUtils.dpToPx(6);
    public static int dp8 = UIUtils.dpToPx(8);
    public static int dp20 = UIUtils.dpToPx(20);

    public int bannerSize;
    public int currentSelect;
    private CustomViewBuilder customViewBuilder;

    public void setCustomViewBuilder(CustomViewBuilder customViewBuilder) {
        this.customViewBuilder = customViewBuilder;
    }


    public BannerSelectIndicatorView(Context context) {
        this(context, null);
    }

    public BannerSelectIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BannerSelectIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setOrientation(HORIZONTAL);
    }

    public void initBannerIndicator(int bannerSize, int currentSelect) {
        this.bannerSize = bannerSize;
        // A count of 0 keeps the row visible but builds no children.
        if (bannerSize == 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        modifySelectIndicator(currentSelect);
    }

    /**
     * Called on its own it reuses the last stored bannerSize, so initBannerIndicator must come
     * first; a position outside 0 to bannerSize-1 leaves every marker unselected.
     */
    public void modifySelectIndicator(int currentSelect) {
        this.currentSelect = currentSelect;
        removeAllViews();
        for (int i = 0; i < bannerSize; i++) {
            View oneView;
            if (currentSelect == i) {
                // The builder is asked for a view for each marker; a view that already has a
                // parent makes addView throw.
                if (customViewBuilder != null) {
                    oneView = customViewBuilder.buildSelectView();
                } else {
                    oneView = new View(getContext());
                    // The selected bar is 20dp by 4dp and the others are 4dp square, each with a
                    // 4dp right margin.
                    LayoutParams layoutParams = new LayoutParams(dp20, dp4);
                    layoutParams.setMargins(0, 0, dp4, 0);
                    oneView.setLayoutParams(layoutParams);
                    oneView.setBackgroundResource(R.drawable.shape_banner_selected);
                }
            } else {
                if (customViewBuilder != null) {
                    oneView = customViewBuilder.buildUnselectView();
                } else {
                    oneView = new View(getContext());
                    LayoutParams layoutParams = new LayoutParams(dp4, dp4);
                    layoutParams.setMargins(0, 0, dp4, 0);
                    oneView.setLayoutParams(layoutParams);
                    oneView.setBackgroundResource(R.drawable.shape_banner_unselect);
                }

            }

            addView(oneView);
        }
    }

    public interface CustomViewBuilder {
        View buildSelectView();

        View buildUnselectView();
    }
}
