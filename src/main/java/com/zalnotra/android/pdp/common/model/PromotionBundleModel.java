/*
 * Serializable bundle entry: an index and the cheap value returned for it.
 */
package com.zalnotra.android.pdp.common.model;

import java.io.Serializable;

public class PromotionBundleModel  implements Serializable {
    public int index;
    public double cheap;
}
