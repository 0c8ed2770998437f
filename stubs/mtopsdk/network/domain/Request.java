// Stand-in of the mtop SDK's network request (built by the mtop client, handed to a Call.Factory).
package mtopsdk.network.domain;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public final String url;
    public final String method;
    public final Map<String, String> headers;
    public final RequestBody body;
    public final String seqNo;
    public final int connectTimeoutMills;
    public final int readTimeoutMills;
    public final int retryTimes;
    public final int bizId;
    public final String appKey;
    public final String authCode;
    public final int env;
    public final Object reqContext;
    public final String api;

    private Request(Builder b) {
        url = b.url;
        method = b.method;
        headers = b.headers;
        body = b.body;
        seqNo = b.seqNo;
        connectTimeoutMills = b.connectTimeoutMills;
        readTimeoutMills = b.readTimeoutMills;
        retryTimes = b.retryTimes;
        bizId = b.bizId;
        appKey = b.appKey;
        authCode = b.authCode;
        env = b.env;
        reqContext = b.reqContext;
        api = b.api;
    }

    public static class Builder {
        private String url;
        private String method = "GET";
        private Map<String, String> headers = new HashMap<>();
        private RequestBody body;
        private String seqNo;
        private int connectTimeoutMills = 15000;
        private int readTimeoutMills = 15000;
        private int retryTimes;
        private int bizId;
        private String appKey;
        private String authCode;
        private int env;
        private Object reqContext;
        private String api;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
            return this;
        }

        public Builder seqNo(String seqNo) {
            this.seqNo = seqNo;
            return this;
        }

        public Builder connectTimeout(int millis) {
            this.connectTimeoutMills = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            this.readTimeoutMills = millis;
            return this;
        }

        public Builder retryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
            return this;
        }

        public Builder bizId(int bizId) {
            this.bizId = bizId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder authCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        public Builder env(int env) {
            this.env = env;
            return this;
        }

        public Builder reqContext(Object reqContext) {
            this.reqContext = reqContext;
            return this;
        }

        public Builder api(String api) {
            this.api = api;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
