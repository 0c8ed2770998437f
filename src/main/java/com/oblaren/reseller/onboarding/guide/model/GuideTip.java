/*
 * Holds one step of an onboarding guide as a plain data object: the views to show, the offsets, a
 * set of view ids and the layout params used to place it, all in public mutable fields.
 */
package com.oblaren.reseller.onboarding.guide.model;

import android.view.View;
import android.widget.RelativeLayout;

public class GuideTip {
    /**
     * Integer.MAX_VALUE is the initial value of both offsets; the constructor replaces it with
     * whatever the caller passes.
     */
    public static final int CENTER = Integer.MAX_VALUE;
    public View guideView;
    public View nextActionView;
    public View arrowView;
    public int offsetX = CENTER;
    public int offsetY = CENTER;
    public int[] viewIds;
    public RelativeLayout.LayoutParams layoutParams;

    public GuideTip(View guideView, View nextActionView, View arrowView, int offsetX, int offsetY, int[] viewIds,
                    RelativeLayout.LayoutParams layoutParams) {
        this.guideView = guideView;
        this.nextActionView = nextActionView;
        this.arrowView = arrowView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.viewIds = viewIds;
        this.layoutParams = layoutParams;
    }
}
