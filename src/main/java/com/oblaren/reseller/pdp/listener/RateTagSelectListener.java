/*
 * Callback reporting a rate tag's filter type, whether it is selected, and its position.
 */
package com.oblaren.reseller.pdp.listener;

public interface RateTagSelectListener {
    void onRateTagSelect(int filterType, boolean select, int pos);
}
