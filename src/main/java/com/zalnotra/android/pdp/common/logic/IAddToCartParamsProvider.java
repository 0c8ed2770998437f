/*
 * Reports whether an item can be added to the cart and supplies the non-null parameters for that
 * request.
 */
package com.zalnotra.android.pdp.common.logic;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

public interface IAddToCartParamsProvider {
    boolean canAddToCart();

    @NonNull
    JSONObject provideParams();
}
