package com.zalnotra.android.trade.kit.widget.wheelview.view;

/**
 * Wheel Item Click Listener
 *
 */
public interface OnWheelItemClickListener {

    /**
     * position is a data index: the adapter position minus visibleCount/2.
     */
    void onWheelItemClick(int position);
}
