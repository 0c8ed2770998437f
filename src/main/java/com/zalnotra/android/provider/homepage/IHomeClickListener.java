/*
 * Declares one no-argument callback, onHomeClick, for implementers to handle.
 */
package com.zalnotra.android.provider.homepage;

public interface IHomeClickListener {
    void onHomeClick();
}
