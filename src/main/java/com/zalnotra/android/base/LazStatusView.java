/*
 * A FrameLayout that holds one child built by createSubView. It shifts that child down by a top
 * margin from a dimension resource while full-screen is on, and keeps it at the top when
 * full-screen is off. The child is created and added during construction, and updateFullScreen
 * later switches the margin on the existing child.
 */
package com.zalnotra.android.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zalnotra.android.widgets.R;

public abstract class LazStatusView<T extends View> extends FrameLayout {

    private T subView;

    /**
     * True by default, so the margin is applied at construction; field initializers run before
     * init in the constructor body.
     */
    private boolean fullScreen = true;

    public LazStatusView(@NonNull Context context) {
        super(context);
        init();
    }

    public LazStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LazStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LazStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs inside the base constructor, so fields declared in a subclass still hold their default
     * values when it runs.
     */
    public abstract T createSubView();

    public void init() {
        // add view
        subView = createSubView();
        ViewGroup.LayoutParams layoutParams = subView.getLayoutParams();
        FrameLayout.LayoutParams params;
        // FrameLayout params from createSubView are kept, so a fixed height such as the toolbar's
        // survives; any other params are replaced by full width and wrap content.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) layoutParams;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (fullScreen) {
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.laz_ui_default_statusbar_margin);
        } else {
            params.topMargin = 0;
        }
        addView(subView, params);
    }

    public T getContentView() {
        return subView;
    }

    /**
     * 设置是否全屏，默认是全屏管理
     */
    public void updateFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (subView != null) {
            // The cast holds because init added the child with FrameLayout params. Setting the
            // params again requests a new layout with the changed margin.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) subView.getLayoutParams();
            if (fullScreen){
                layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.laz_ui_default_statusbar_margin);
            }else {
                layoutParams.topMargin = 0;
            }
            subView.setLayoutParams(layoutParams);
        }
    }
}
