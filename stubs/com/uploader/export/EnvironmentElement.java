// Stand-in for the uploader SDK: one environment's app key and upload host.
package com.uploader.export;

public class EnvironmentElement {
    public final int environment;
    public final String appKey;
    public final String domain;
    public final String ip;

    public EnvironmentElement(int environment, String appKey, String domain, String ip) {
        this.environment = environment;
        this.appKey = appKey;
        this.domain = domain;
        this.ip = ip;
    }
}
