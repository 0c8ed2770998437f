package com.oblaren.reseller.maintab.tab;

/**
 * Called with the previously and newly selected tab positions.
 */
public interface OnTabChangeListener {

    /**
     *
     * @param previousPosition previous position
     * @param currentPosition current position
     */
    void onSelectedTab(int previousPosition, int currentPosition);
}
