/*
 * Plain holder that RemoteConfigListener fills from the "fromCache" and "configVersion" entries.
 */
package com.zalnotra.android.remoteconfig;

public class RemoteConfigUpdateInfo {
    public boolean isFromCache;
    public String latestVersion;
}
