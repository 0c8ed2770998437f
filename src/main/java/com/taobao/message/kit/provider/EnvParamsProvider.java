/*
 * Contract through which the kit gets its Android context, app identity, access credentials, debug
 * and background state, page size and per-type namespace. Env reads it via ConfigManager and
 * supplies defaults when none is registered.
 */
package com.taobao.message.kit.provider;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public interface EnvParamsProvider {
    Application getApplication();
    String getTTID();
    Context getLocalContext();
    String getAppKey();
    long getBizCode();
    boolean isDebug();
    String getMtopAccessKey();
    String getMtopAccessToken();
    boolean isDebuggerConnected();
    boolean isSeller();
    boolean isAppBackGround();
    int pageSize();
    void setApplication(Application application);
    @NonNull String getAusBizType();
    @NonNull Map<String, String> getRemoteApis();
    @NonNull int getNamespace(String type);
}
