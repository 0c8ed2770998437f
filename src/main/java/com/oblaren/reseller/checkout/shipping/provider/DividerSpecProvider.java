/*
 * Supplies the spacing spec placed between checkout blocks: a new DividerSpec with height 8.0 and
 * the divider color resource.
 */
package com.oblaren.reseller.checkout.shipping.provider;

import com.oblaren.reseller.R;
import com.oblaren.reseller.checkout.model.DividerSpec;

public class DividerSpecProvider {
    public static DividerSpec getBlockDividerSpec() {
        DividerSpec dividerSpec = new DividerSpec();
        dividerSpec.height = 8.0f;
        dividerSpec.bgResId = R.color.laz_trade_divider;
        return dividerSpec;
    }
}
