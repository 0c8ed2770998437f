// Stand-in for the ACCS push channel: one client's settings, named by its tag.
package com.taobao.accs;

public class AccsClientConfig {

    private final String appKey;
    private final String tag;
    private final int configEnv;
    private final String inappHost;
    private final String channelHost;

    AccsClientConfig(Builder b) {
        appKey = b.appKey;
        tag = b.tag;
        configEnv = b.configEnv;
        inappHost = b.inappHost;
        channelHost = b.channelHost;
    }

    public String getTag() {
        return tag;
    }

    String getInappHost() {
        return inappHost;
    }

    public static class Builder {
        private String appKey;
        private String tag = "default";
        private int configEnv;
        private String inappHost;
        private String channelHost;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setConfigEnv(int env) {
            configEnv = env;
            return this;
        }

        public Builder setInappHost(String host) {
            inappHost = host;
            return this;
        }

        public Builder setChannelHost(String host) {
            channelHost = host;
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (appKey == null || appKey.length() == 0) {
                throw new AccsException("appkey null");
            }
            return new AccsClientConfig(this);
        }
    }
}
