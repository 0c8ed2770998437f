/*
 * Horizontal scroller holding a tagged menu row and a tagged content row, where a drag past a
 * small threshold snaps it fully open or shut. onMeasure finds both rows by tag and sizes the
 * content to the screen width. onLayout then records the menu width and wires the click handlers,
 * so both tagged children must exist before the first measure. scrollDistanceX holds the
 * touch-down scroll position, then the drag delta, then the snap target. swipeOpening tracks the
 * open state, and listeners hear opening, closing and menu taps.
 */
package com.zalnotra.android.trade.kit.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.zalnotra.android.trade.kit.utils.Screen;

/**
 * The swipe view with menu and content view
 *
 * Usage:
 * <HorizontalSwipeScrollView>
     <LinearLayout android:tag="SwipeItemMenu">
        <TextView
            android:id="@+id/xxx1"
            android:text=""/>
     </LinearLayout>
     <RelativeLayout android:tag="SwipeItemView">
        A cell view of your ListView or RecyclerView
     </RelativeLayout>
 </HorizontalSwipeScrollView>
 */
public class HorizontalSwipeScrollView extends HorizontalScrollView {

    public static final String ITEM_MENU_TAG = "SwipeItemMenu";
    public static final String ITEM_VIEW_TAG = "SwipeItemView";
    /**
     * Drags of this many pixels or fewer snap back to the current state instead of flipping it.
     */
    private static final int MIN_SCROLL_DISTANCE = 10;

    private int menuWidth = 0;
    private LinearLayout menusContainer;
    private RelativeLayout contentContainer;

    private int scrollDistanceX = 0;

    /**
     * Set when the menu is opened; the content click handler clears it without scrolling.
     */
    private boolean swipeOpening = false;

    private OnSwipeListener onSwipeListener;

    public HorizontalSwipeScrollView(Context context) {
        super(context);
    }

    public HorizontalSwipeScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSwipeScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void closeMenu() {
        swipeOpening = false;
        scrollDistanceX = 0;
        smoothScrollTo(scrollDistanceX, 0);
    }

    /**
     * Opens rather than toggles: it always sets the open flag and scrolls to the menu width.
     */
    public void toggleMenu() {
        swipeOpening = true;
        scrollDistanceX = menuWidth;
        smoothScrollTo(scrollDistanceX, 0);
    }

    public boolean isSwipeMenuOpening() {
        return swipeOpening;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        menusContainer = findViewWithTag(ITEM_MENU_TAG);
        contentContainer = findViewWithTag(ITEM_VIEW_TAG);
        // The content gets the screen width before super measures, so the new size applies in this
        // pass and the menu's width adds to the scroll range.
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(Screen.screenWidth(getContext()), LinearLayout.LayoutParams.MATCH_PARENT));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Read here because measured sizes exist only after onMeasure. It is the open offset used
        // by toggleMenu and the touch snap.
        menuWidth = menusContainer.getMeasuredWidth();
        for (int i = 0; i < menusContainer.getChildCount(); i++) {
            // The id is captured per child so the callback reports which menu item was tapped.
            // Handlers are set again on every layout pass.
            final int menuItemId = menusContainer.getChildAt(i).getId();
            menusContainer.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSwipeListener != null) {
                        onSwipeListener.onMenuClick(menuItemId);
                    }
                }
            });
        }
        contentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A content tap only clears the flag and notifies; the row is not scrolled shut.
                if (swipeOpening) {
                    swipeOpening = false;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeClosing();
                    }
                }
            }
        });

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remember where the drag began so ACTION_UP can measure how far it went.
                scrollDistanceX = getScrollX();
                break;
            case MotionEvent.ACTION_UP:
                // Drag delta. For example, start 0 and end 35 give 35, past the threshold, so a
                // closed row snaps open to menuWidth.
                scrollDistanceX = getScrollX() - scrollDistanceX;
                if (Math.abs(scrollDistanceX) > MIN_SCROLL_DISTANCE) {
                    // Any long enough drag flips the state whatever its direction. The target
                    // decides the flag, so a menuWidth of 0 leaves the row closed.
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
                    // Short drag: return to the offset of the current state.
                    scrollDistanceX = swipeOpening ? menuWidth: 0;
                }
                smoothScrollTo(scrollDistanceX, 0);
                // Consuming the release keeps the base class from running its own release
                // handling, such as a fling, over the snap scroll.
                return true;
        }
        return super.onTouchEvent(event);
    }
}
