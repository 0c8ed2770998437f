/*
 * Static facade over the EnvParamsProvider held by ConfigManager, so callers read environment
 * settings without reaching into the config singleton. Most getters check for a provider first and
 * fall back to null, false, 0 or a default page size when none is set. getType reads the
 * environment type from ConfigManager directly.
 */
package com.taobao.message.kit.util;

import android.app.Application;
import android.content.Context;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.EnvParamsProvider;

public class Env {
    /**
     * Returned by pageSize() while no provider is registered.
     */
    public static final int DEFAULT_PAGE_SIZE = 15;
    
    public static Application  getApplication(){
        // Returns null until a provider is registered, and the getters below follow the same
        // guard.
        if (getEnvParamsProvider() == null)  return null;
        return ConfigManager.getInstance().getEnvParamsProvider().getApplication();
    }
    public static Context getLocalApplication(){
        if (getEnvParamsProvider() == null) return null;
        return ConfigManager.getInstance().getEnvParamsProvider().getLocalContext();
    }

    public static String getTTID() {
        if (getEnvParamsProvider() == null) return null;
        return ConfigManager.getInstance().getEnvParamsProvider().getTTID();
    }

    public static String getAppKey() {
        if (getEnvParamsProvider() == null) return null;
        return ConfigManager.getInstance().getEnvParamsProvider().getAppKey();
    }
    
    public static long getBizCode() {
        if (getEnvParamsProvider() == null) return 0;
        return ConfigManager.getInstance().getEnvParamsProvider().getBizCode();
    }

    public static boolean isDebug() {
        // Returns false without a provider, which also makes ProtocolParser return error results
        // instead of rethrowing.
        if(getEnvParamsProvider() == null)  return false;
        return ConfigManager.getInstance().getEnvParamsProvider().isDebug();
    }
    
    public static boolean isDebuggerConnected(){
        if (getEnvParamsProvider() == null) return false;
        return ConfigManager.getInstance().getEnvParamsProvider().isDebuggerConnected();
    }

    public static int getType() {
        return ConfigManager.getInstance().getEnvType();
    }

    /**
     * Requires a registered provider, because there is no null fallback here.
     */
    public static boolean isAppBackground() {
        return ConfigManager.getInstance().getEnvParamsProvider().isAppBackGround();
    }

    public static String getMtopAccessKey() {
        if (getEnvParamsProvider() == null) return null;
        return ConfigManager.getInstance().getEnvParamsProvider().getMtopAccessKey();
    }

    public static String getMtopAccessToken() {
        if (getEnvParamsProvider() == null) return null;
        return ConfigManager.getInstance().getEnvParamsProvider().getMtopAccessToken();
    }

    public static boolean isSeller() {
        if (getEnvParamsProvider() == null) return false;
        return ConfigManager.getInstance().getEnvParamsProvider().isSeller();
    }

    public static int pageSize(){
        // Falls back to DEFAULT_PAGE_SIZE (15) when no provider is set, and otherwise passes the
        // provider's value through unchanged.
        if (ConfigManager.getInstance().getEnvParamsProvider() == null) return DEFAULT_PAGE_SIZE;
        return ConfigManager.getInstance().getEnvParamsProvider().pageSize();
    }
    
    private static EnvParamsProvider getEnvParamsProvider(){
        return ConfigManager.getInstance().getEnvParamsProvider();
    }
    
}
