/*
 * Declares the onVoyagerV2Upgrade and onVoyagerV2Downgrade hooks, each returning an int.
 */
package com.zalnotra.android.core.updater;

public interface IUpgrade {
    int onVoyagerV2Upgrade();
    int onVoyagerV2Downgrade();
}
