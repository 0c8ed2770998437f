/*
 * Builds filter tag views and switches them between an active and an inactive look. A tag is a
 * FrameLayout whose first child is a single-line TextView. The active and inactive helpers replace
 * the TextView's text color and background with a new rounded GradientDrawable. setTagState works
 * on any view passed in and returns quietly when the view does not have that shape.
 */
package com.oblaren.reseller.search.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.core.utils.UIUtils;
import com.zalnotra.core.view.FontTextView;

public class FilterUtil {

    private static final int STOKE = UIUtils.dpToPx(1);
    private static final int TAG_HEIGHT = UIUtils.dpToPx(32);

    public static void setTagState(View tag, boolean active) {
        // A view that is not a FrameLayout with a TextView as child 0 is ignored without error.
        if (!(tag instanceof FrameLayout)) {
            return;
        }
        FrameLayout frameLayout = (FrameLayout) tag;
        if (frameLayout.getChildCount() < 1) {
            return;
        }
        View view = frameLayout.getChildAt(0);
        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;

        if (active) {
            activeGroupView(textView);
            addCrossImage(frameLayout);
        } else {
            unActiveGroupView(textView);
            // On deactivation, a child at index 1 is removed only when exactly two children exist,
            // so a tag holding just its TextView is left as it is.
            if (frameLayout.getChildCount() == 2) {
                frameLayout.removeViewAt(1);
            }
        }
    }

    public static View createTag(Context context, String name, View.OnClickListener onClickListener, boolean isActive) {
        FrameLayout frameLayout = new FrameLayout(context);
        TextView textView = new FontTextView(context);
        // One line with no ellipsis: an overlong name is cut off at the edge instead of ending in
        // dots.
        textView.setMaxLines(1);
        textView.setEllipsize(null);
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        if (isActive) {
            activeGroupView(textView);
        } else {
            unActiveGroupView(textView);
        }

        textView.setGravity(Gravity.CENTER);

        // Horizontal padding is half the tag height, 16dp on each side, with no vertical padding
        // because the tag height is set by the container.
        textView.setPadding(TAG_HEIGHT / 2, 0, TAG_HEIGHT / 2, 0);

        // The styled TextView is added before anything else so it is child 0, the index
        // setTagState reads.
        frameLayout.addView(textView);

        if (isActive) {
            addCrossImage(frameLayout);
        }

        frameLayout.setOnClickListener(onClickListener);
        return frameLayout;
    }

    public static void addCrossImage(FrameLayout frameLayout) {
    }

    public static void activeGroupView(TextView lazGroupView) {
        int stokeColor = lazGroupView.getResources().getColor(R.color.drz_mybix_red);
        int backgroundColor = lazGroupView.getResources().getColor(R.color.drz_mybix_bg);

        lazGroupView.setTextColor(stokeColor);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The 1dp stroke uses the same color as the text, and the fill uses the background color.
        gradientDrawable.setStroke(STOKE, stokeColor);
        gradientDrawable.setColor(backgroundColor);

        float corner = UIUtils.dpToPx(2);
        // Eight values give an x and y radius for each of the four corners, all 2dp here.
        gradientDrawable.setCornerRadii(new float[]{
                corner, corner, corner, corner,
                corner, corner, corner, corner
        });

        lazGroupView.setBackground(gradientDrawable);
    }

    public static void unActiveGroupView(TextView lazGroupView) {
        int textColor = lazGroupView.getResources().getColor(R.color.las_search_theme_color_595f6d);
        int backgroundColor = lazGroupView.getResources().getColor(R.color.las_tag_default_background);

        lazGroupView.setTextColor(textColor);

        // The inactive style has a fill only, with no stroke.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);

        float corner = UIUtils.dpToPx(2);
        gradientDrawable.setCornerRadii(new float[]{
                corner, corner, corner, corner,
                corner, corner, corner, corner
        });

        lazGroupView.setBackground(gradientDrawable);
    }

}
