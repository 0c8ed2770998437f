/*
 * Click callbacks for the service rows: one receives the delivery data, the other receives the
 * reverse data.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.data.productinfo.PDPDelivery;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverse;

public interface ServiceInfoClickListener {
    void onClickDelivery(PDPDelivery delivery);

    void onClickReverse(PDPReverse reverse);
}
