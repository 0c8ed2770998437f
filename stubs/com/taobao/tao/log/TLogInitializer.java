// Stand-in for the TLog remote-logging SDK set-up: keeps what init is given (context, uploader,
// message sender); no upload channel is opened.
package com.taobao.tao.log;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class TLogInitializer {

    private static final TLogInitializer INSTANCE = new TLogInitializer();

    public String accsServiceId;
    public String ossBucketName;

    private boolean debugMode;
    private Context context;
    private Object logUploader;
    private Object messageSender;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public Context getContext() {
        return context;
    }

    public void setLogUploader(Object uploader) {
        this.logUploader = uploader;
    }

    public void setMessageSender(Object sender) {
        this.messageSender = sender;
    }

    public Builder builder(Context context, LogLevel level, String logDir, String processName, String appKey,
            String appVersion) {
        return new Builder(context, level, logDir, processName, appKey, appVersion);
    }

    public class Builder {
        private Context context;
        private final LogLevel level;
        private final String logDir;
        private String processName;
        private final String appKey;
        private final String appVersion;
        private String appId;

        Builder(Context context, LogLevel level, String logDir, String processName, String appKey, String appVersion) {
            this.context = context;
            this.level = level;
            this.logDir = logDir;
            this.processName = processName;
            this.appKey = appKey;
            this.appVersion = appVersion;
        }

        public Builder setApplication(Application application) {
            if (application != null) {
                this.context = application;
            }
            return this;
        }

        public Builder setSecurityKey(String securityKey) {
            return this;
        }

        public Builder changeRsaPublishKey(String rsaPublicKey) {
            return this;
        }

        public Builder setUserNick(String userNick) {
            return this;
        }

        public Builder setUtdid(String utdid) {
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setProcessName(String processName) {
            this.processName = processName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            return this;
        }

        public void init() {
            TLogInitializer.this.context = context == null ? null : context.getApplicationContext() == null
                    ? context : context.getApplicationContext();
            Log.i("TLog", "init level=" + level + " dir=" + logDir + " process=" + processName + " appId=" + appId
                    + " version=" + appVersion + " debug=" + debugMode);
        }
    }
}
