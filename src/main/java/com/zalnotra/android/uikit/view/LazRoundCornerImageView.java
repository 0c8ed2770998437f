/*
 * Clips an image view's drawing to a rectangle whose four corners can each have their own radius.
 * Radii are read from attributes, and any corner left at 0 takes the shared radius. onLayout
 * caches the view size, and onDraw uses it to build a path of straight edges and quadratic corner
 * curves. The image is then drawn through that clip.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.widgets.R;

public class LazRoundCornerImageView extends TUrlImageView {
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private int radius;
    /**
     * Zero serves as both the attribute default and the marker for an unset corner.
     */
    private int defaultRadius = 0;
    private float width, height;

    public LazRoundCornerImageView(Context context) {
        this(context, null);
    }

    public LazRoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LazRoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Canvas.clipPath is not supported with hardware acceleration before API 18, so software
        // rendering is forced on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LazRoundCornerImageView);
        // This shared radius is the fallback for any corner that resolves to 0.
        radius = typedArray.getDimensionPixelOffset(R.styleable.LazRoundCornerImageView_radius, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.LazRoundCornerImageView_left_top_radius, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.LazRoundCornerImageView_right_top_radius, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.LazRoundCornerImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.LazRoundCornerImageView_left_bottom_radius, defaultRadius);

        // A corner set explicitly to 0 also falls back, since it equals the default. For example,
        // radius 8 with left_top 0 and right_top 4 gives 8 and 4.
        if (defaultRadius == leftTopRadius) leftTopRadius = radius;
        if (defaultRadius == rightTopRadius) rightTopRadius = radius;
        if (defaultRadius == rightBottomRadius) rightBottomRadius = radius;
        if (defaultRadius == leftBottomRadius) leftBottomRadius = radius;
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw(). Before the first layout both are 0, and the clip is skipped unless
        // all radii are 0.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clips only when the corners fit. Width and height both allow an exact fit. For example,
        // height 40 with top and bottom radii of 20 each gives 40 <= 40, so the clip is applied.
        if (((Math.max(leftTopRadius, leftBottomRadius)) + Math.max(rightTopRadius, rightBottomRadius)) <= width
                && ((Math.max(leftTopRadius, rightTopRadius)) + Math.max(leftBottomRadius, rightBottomRadius)) <= height) {
            // Traces clockwise from the end of the top-left corner. Each corner is a quadratic
            // curve whose control point is the box corner. With width 100 and a right-top radius
            // of 10, the path runs along the top to (90,0), then curves via (100,0) to (100,10).
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // The clip affects everything super.onDraw draws afterwards on this canvas.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
