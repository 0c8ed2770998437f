/*
 * Callback that receives the PDPDescDetailData of the specification that was clicked.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.data.pdp.PDPDescDetailData;

public interface SpecificationsClickListener {
    void onClickSpec(PDPDescDetailData detailData);
}
