package com.oblaren.android.photoeditor.data.model;

import androidx.annotation.NonNull;

/**
 * A loaded value with its memory weight, which can give back its memory once no longer used.
 */
public interface Resource<Z> {
    @NonNull
    Z get();

    /**
     * The weight counted against a cache's max size.
     */
    int getSize();

    void recycle();
}
