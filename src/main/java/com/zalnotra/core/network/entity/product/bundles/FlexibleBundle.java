/*
 * Bundle subtype shared by flexible, inflexible and gift types.
 */
package com.zalnotra.core.network.entity.product.bundles;

public class FlexibleBundle extends AbsBundle {
    public boolean isFlexible() {
        return BundleType.FLEXIBLE.equals(bundleType);
    }
}
