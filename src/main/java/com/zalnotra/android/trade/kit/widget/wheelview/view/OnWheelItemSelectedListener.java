package com.zalnotra.android.trade.kit.widget.wheelview.view;

/**
 * Wheel Item Selected Listener
 *
 */
public interface OnWheelItemSelectedListener {

    /**
     * Called when scrolling comes to rest, with the data index now in the center row.
     */
    void onItemSelected(int position);
}
