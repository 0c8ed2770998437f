package com.zalnotra.core.network.entity.cart;

import androidx.annotation.NonNull;

/**
 * Base class for cart entries: a single item or a bundle holding more than one product.
 */
public abstract class BaseCartItem implements Comparable<BaseCartItem> {

    /**
     * Sorting a cart orders entries by this string, case-sensitively, as String.compareTo does.
     */
    @Override
    public int compareTo(@NonNull BaseCartItem another) {
        return getComparedField().compareTo(another.getComparedField());
    }

    @NonNull
    protected abstract String getComparedField();
}
