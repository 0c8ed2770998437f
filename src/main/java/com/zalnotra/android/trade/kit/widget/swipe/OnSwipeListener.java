/*
 * Receives swipe-row opens, closes, and menu taps by view id.
 */
package com.zalnotra.android.trade.kit.widget.swipe;

public interface OnSwipeListener {
    void onSwipeOpening();

    void onSwipeClosing();

    void onMenuClick(int menuId);
}
