/*
 * Declares one no-argument callback, onFeedTabClick, for implementers to handle.
 */
package com.zalnotra.android.provider.feed;

public interface IFeedClickListener {
    void onFeedTabClick();
}
