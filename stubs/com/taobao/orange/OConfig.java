// Stand-in for the Orange remote-config SDK: the set-up it is given (kept for the log; no server is contacted).
package com.taobao.orange;

import java.util.Arrays;

public class OConfig {

    public int env;
    public String appKey;
    public String appVersion;
    public String dcHost;
    public String ackHost;
    public String[] probeHosts;
    public String[] dcVips;
    public String[] ackVips;
    public int indexUpdateMode;
    public boolean reportAck;
    public long time;

    @Override
    public String toString() {
        return "OConfig{env=" + env + ", appKey=" + appKey + ", appVersion=" + appVersion + ", dcHost=" + dcHost
                + ", probeHosts=" + Arrays.toString(probeHosts) + "}";
    }

    public static class Builder {
        private final OConfig config = new OConfig();

        public Builder setEnv(int env) {
            config.env = env;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setDcHost(String dcHost) {
            config.dcHost = dcHost;
            return this;
        }

        public Builder setAckHost(String ackHost) {
            config.ackHost = ackHost;
            return this;
        }

        public Builder setProbeHosts(String[] probeHosts) {
            config.probeHosts = probeHosts;
            return this;
        }

        public Builder setDcVips(String[] dcVips) {
            config.dcVips = dcVips;
            return this;
        }

        public Builder setAckVips(String[] ackVips) {
            config.ackVips = ackVips;
            return this;
        }

        public Builder setIndexUpdateMode(int mode) {
            config.indexUpdateMode = mode;
            return this;
        }

        public Builder setReportAck(boolean reportAck) {
            config.reportAck = reportAck;
            return this;
        }

        public Builder setTime(long time) {
            config.time = time;
            return this;
        }

        public OConfig build() {
            return config;
        }
    }
}
