/*
 * Callback that receives the RateItemContent whose "more" action was clicked.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.data.rate.RateItemContent;

public interface RateMoreActionListener {
    void onClickRateMore(RateItemContent item);
}
