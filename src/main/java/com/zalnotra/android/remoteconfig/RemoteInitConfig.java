/*
 * Plain settings object whose fields RemoteConfigSys.init copies one by one into the OConfig
 * builder.
 */
package com.zalnotra.android.remoteconfig;

public class RemoteInitConfig {
    public String ackServer, dcServer, appKey, appVersion;
    public String[] dcVips, ackVips, probeHosts;
    public int env;
}
