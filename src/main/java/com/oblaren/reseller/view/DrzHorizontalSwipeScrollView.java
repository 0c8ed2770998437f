/*
 * A horizontal swipe row that reveals a menu. The content child tagged SwipeItemView is sized to
 * the screen width less padding, and the menu child tagged SwipeItemMenu sits past it. So scroll 0
 * shows the content and scroll menuWidth shows the whole menu. On release the row snaps to one of
 * those two ends. menuWidth is read in onLayout, so opening before the first layout scrolls to 0.
 */
package com.oblaren.reseller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnotra.android.trade.kit.utils.Screen;
import com.zalnotra.android.trade.kit.widget.swipe.OnSwipeListener;

public class DrzHorizontalSwipeScrollView extends HorizontalScrollView {


    public static final String ITEM_VIEW_TAG = "SwipeItemView";
    public static final String ITEM_MENU_TAG = "SwipeItemMenu";

    private static final int MIN_SCROLL_DISTANCE = 10;
    /**
     * Measured width of the menu container, set again on every layout pass.
     */
    private int menuWidth = 0;
    /**
     * Used for three things in turn: the scroll position at touch down, the drag distance at
     * release, then the snap target.
     */
    private int scrollDistanceX = 0;
    private boolean swipeOpening = false;

    private LinearLayout menusContainer;
    private RelativeLayout contentContainer;

    private OnSwipeListener onSwipeListener;

    private int padding;

    public DrzHorizontalSwipeScrollView(Context context) {
        super(context);
    }

    public DrzHorizontalSwipeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrzHorizontalSwipeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置滑动监听器
     **/
    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }


    public void closeMenu() {
        swipeOpening = false;
        scrollDistanceX = 0;
        smoothScrollTo(0, 0);
    }

    public void toggleMenu() {
        swipeOpening = true;
        // Opens the menu whatever the current state.
        scrollDistanceX = menuWidth;
        smoothScrollTo(menuWidth, 0);
    }

    public boolean isSwipeMenuOpening() {
        return swipeOpening;
    }

    /**
     * Subtracted from the screen width in onMeasure, so it must be set before the view is
     * measured.
     */
    public void setUiPadding(int uiPadding) {
        this.padding = uiPadding;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // A missing tag, or a child of another class, throws here; the exception is caught and
            // measuring goes on with the current layout params.
            int screenWidth = Screen.screenWidth(getContext()) - padding;
            menusContainer = (LinearLayout) findViewWithTag(ITEM_MENU_TAG);
            contentContainer = (RelativeLayout) findViewWithTag(ITEM_VIEW_TAG);
            contentContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remembers where the drag began.
                scrollDistanceX = getScrollX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollDistanceX = getScrollX() - scrollDistanceX;
                // Any move over 10px flips the state, whatever its direction. Example: closed with
                // menuWidth 200, dragging from 0 to 40 gives a distance of 40, so the target
                // becomes 200, swipeOpening becomes true and onSwipeOpening fires. Open at 200 and
                // released at 195 gives -5, so the row snaps back to 200.
                if (Math.abs(scrollDistanceX) > MIN_SCROLL_DISTANCE) {
                    scrollDistanceX = swipeOpening ? 0 : menuWidth;
                    swipeOpening = scrollDistanceX > 0;
                    if (onSwipeListener != null) {
                        if (swipeOpening) {
                            onSwipeListener.onSwipeOpening();
                        } else {
                            onSwipeListener.onSwipeClosing();
                        }
                    }
                } else {
                    scrollDistanceX = swipeOpening ? menuWidth : 0;
                }
                smoothScrollTo(scrollDistanceX, 0);
                // Consuming the release stops HorizontalScrollView from flinging past the snap
                // target.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        menuWidth = menusContainer.getMeasuredWidth();
        for (int i = 0; i < menusContainer.getChildCount(); i++) {
            // Each child's id is captured now, so the click reports which menu item was tapped.
            final int menuItemId = menusContainer.getChildAt(i).getId();
            menusContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSwipeListener.onMenuClick(menuItemId);
                }
            });
        }

        contentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the content only matter while the menu is open; they then close it and
                // report the close.
                if (swipeOpening) {
                    closeMenu();
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeClosing();
                    }
                }
            }
        });
        super.onLayout(changed, l, t, r, b);
    }
}
