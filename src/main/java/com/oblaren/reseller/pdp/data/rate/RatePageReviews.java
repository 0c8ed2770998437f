/*
 * Wraps the review list; modelList has no initial value and may be null.
 */
package com.oblaren.reseller.pdp.data.rate;

import java.util.List;

public class RatePageReviews {
    public List<RateItemNew> modelList;
}
