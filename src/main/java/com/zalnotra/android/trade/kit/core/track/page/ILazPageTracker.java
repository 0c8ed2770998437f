package com.zalnotra.android.trade.kit.core.track.page;

/**
 * Business page implements this interface.
 */
public interface ILazPageTracker {
}
