package com.oblaren.reseller.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ScaleTouchAreaUtils {
    /**
     * 将View事件的有效操作范围放大
     *
     * @param mTargetView 需要缩放的View
     * @param expand      需要扩大的大小 像素
     */
    public static void scaleTouchArea(final View mTargetView, final int expand) {
        // 获得其父布局
        final View parent = (View) mTargetView.getParent();
        // 向父布局注册事件代理
        parent.post(() -> {
            // The hit rectangle is read in a posted runnable because the view may not have its
            // laid-out bounds yet when this is called.
            final Rect bounds = new Rect();
            // get the mTargetView's hit rectangle in its parent's coordinates
            mTargetView.getHitRect(bounds);
            bounds.top -= expand;
            bounds.bottom += expand;
            bounds.left -= expand;
            bounds.right += expand;
            // A parent holds one TouchDelegate, so enlarging a second child of the same parent
            // replaces this one.
            parent.setTouchDelegate(new TouchDelegate(bounds, mTargetView));
        });
    }
}
