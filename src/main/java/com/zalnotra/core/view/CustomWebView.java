/*
 * A WebView that takes part in nested scrolling as a child, so an enclosing scrolling parent can
 * consume vertical drags before and after the page scrolls. Construction applies web settings,
 * including switching the default and resource locale to the current shop's language. It then
 * creates the nested-scrolling helper and enables it. onTouchEvent passes WebView a copy of each
 * touch with its y shifted by how far this view has moved in the window. It also reports each drag
 * to the parent through the helper, to which all NestedScrollingChild methods delegate.
 */
package com.zalnotra.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.zalnotra.core.di.CoreInjector;

import java.util.Locale;

public class CustomWebView extends WebView implements NestedScrollingChild {

   /**
    * Assigned only after settings() returns, so settings() must not trigger any nested-scrolling
    * call.
    */
   private NestedScrollingChildHelper childHelper;

    /**
     * Out-arrays reused on every move: scrollConsumed[1] receives the distance the parent consumed
     * before the page scrolls, and scrollOffset[1] receives how far this view moved in its window.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Total window movement since the last ACTION_DOWN, added to each copied event so WebView sees
     * coordinates as if the view had not moved.
     */
    private int nestedOffsetY;
    /**
     * The previous touch y, corrected by each window offset, used to compute the drag distance of
     * the next move.
     */
    private int lastY;

    public CustomWebView(@NonNull Context context) {
        this(context, null);
    }

    public CustomWebView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CustomWebView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        settings();
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void settings() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollbarFadingEnabled(true);
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        // setLocale relies on Configuration.setLocale from API 17, so older devices keep the
        // system locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Locale locale = CoreInjector.from(getContext()).getShopService().getCurrentShop()
                    .getSelectedLanguage().getLocale();
            setLocale(locale);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setLocale(final Locale locale) {
        // Both changes are app-wide: Locale.setDefault changes the process default, and
        // updateConfiguration changes the shared Resources of this view's context, not just this
        // view.
        Locale.setDefault(locale);
        final Resources resources = getContext().getResources();
        final Configuration configuration = resources.getConfiguration();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, displayMetrics);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;

        // Works on a copy so offsetLocation never alters the event the caller still owns; the copy
        // is recycled before returning.
        final MotionEvent copyEvent = MotionEvent.obtain(event);
        final int action = MotionEventCompat.getActionMasked(copyEvent);

        if (action == MotionEvent.ACTION_DOWN) {
            // Reset at the start of each gesture so offsets from a previous drag do not carry
            // over.
            nestedOffsetY = 0;
        }

        // Read before the offset is applied, so drag distances use the unshifted position.
        final int eventY = (int) copyEvent.getY();
        copyEvent.offsetLocation(0, nestedOffsetY);

        // Only down, move, up and cancel reach WebView; for pointer down, pointer up and any other
        // action the method returns false without forwarding.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                returnValue = super.onTouchEvent(copyEvent);
                lastY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; for example, lastY 500 and eventY 480 give
                // deltaY 20.
                int deltaY = lastY - eventY;

                // If the parent consumes 20 and the view moves up 20 in the window
                // (scrollOffset[1] = -20), deltaY becomes 0. lastY becomes 480 - (-20) = 500, so
                // the next delta is measured against the view's new position.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    lastY = eventY - scrollOffset[1];
                    copyEvent.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                returnValue = super.onTouchEvent(copyEvent);

                // The leftover deltaY is offered to the parent after WebView handles the move. Any
                // further window movement is again folded into the event, nestedOffsetY and lastY.
                if (dispatchNestedScroll(0, scrollOffset[1], 0, deltaY, scrollOffset)) {
                    copyEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // nothing here
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // nothing here
                break;

            case MotionEvent.ACTION_UP:
                // fallthrough
            case MotionEvent.ACTION_CANCEL:
                returnValue = super.onTouchEvent(copyEvent);
                // Up and cancel both end the nested scroll, so the parent is released even when
                // the gesture is aborted.
                stopNestedScroll();
                break;

        }

        copyEvent.recycle();
        return returnValue;
    }

    /**
     * Each override below forwards unchanged to childHelper, which tracks the current
     * nested-scrolling parent of this view.
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
