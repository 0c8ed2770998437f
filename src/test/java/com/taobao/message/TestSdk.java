package com.taobao.message;

import android.app.Application;
import android.content.Context;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.provider.DefaultTimeProvider;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.provider.KVStoreProvider;
import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.LogProvider;
import com.taobao.message.kit.provider.LoginProvider;
import com.taobao.message.kit.provider.MultiLanguageProvider;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Test host of the message SDK: the providers ConfigManager needs, for one logged-in account.
 */
public final class TestSdk {
    public static final String IDENTIFIER = "u1";

    private TestSdk() {
    }

    public static void install() {
        final Map<String, String> kv = new HashMap<>();
        ConfigManager cm = ConfigManager.getInstance();
        cm.setLogAdapter(new LogProvider() {
            @Override
            public void log(int level, String tag, String content) {
                System.out.println(tag + ": " + content);
            }
        });
        cm.setKvStoreProvider(new KVStoreProvider() {
            @Override
            public String getStringKV(String key) {
                return kv.get(key);
            }

            @Override
            public void addStringKV(String key, String value) {
                kv.put(key, value);
            }
        });
        cm.setMultiLanguageProvider(new MultiLanguageProvider() {
            @Override
            public String getString(String key, String defaultString) {
                return defaultString;
            }

            @Override
            public Language getCurrentLanguage() {
                return Language.EN;
            }
        });
        cm.setConfigurableInfoProvider(new ConfigurableInfoProvider() {
            @Override
            public boolean isDowngrade() {
                return false;
            }

            @Override
            public String getConfig(String key, String defaultValue) {
                return defaultValue;
            }

            @Override
            public String getOrangeConfig(String key, String defaultValue) {
                return defaultValue;
            }

            @Override
            public String getOrangeConfig(String namespace, String key, String defaultValue) {
                return defaultValue;
            }
        });
        cm.setLoginAdapter(new LoginProvider() {
            public String getUserId(String type) { return "100"; }
            public String getSellerId(String type) { return "100"; }
            public int getAccountType(String type) { return 1; }
            public String getIdentifier() { return IDENTIFIER; }
            public String getMasterUserId(String type) { return "100"; }
            public void login(boolean auto) { }
            public String getNick(String type) { return "tester"; }
            public boolean isLogin(String type) { return true; }
            public boolean checkSessionValid(String type) { return true; }
        });
        cm.setEnvParamsProvider(new EnvParamsProvider() {
            public Application getApplication() { return RuntimeEnvironment.getApplication(); }
            public String getTTID() { return "test"; }
            public Context getLocalContext() { return RuntimeEnvironment.getApplication(); }
            public String getAppKey() { return "test"; }
            public long getBizCode() { return 0; }
            public boolean isDebug() { return false; }
            public String getMtopAccessKey() { return "key"; }
            public String getMtopAccessToken() { return "token"; }
            public boolean isDebuggerConnected() { return false; }
            public boolean isSeller() { return false; }
            public boolean isAppBackGround() { return false; }
            public int pageSize() { return 20; }
            public void setApplication(Application application) { }
            public String getAusBizType() { return "im"; }
            public Map<String, String> getRemoteApis() { return new HashMap<>(); }
            public int getNamespace(String type) { return 1; }
        });
        cm.setTimeProvider(new DefaultTimeProvider());
    }
}
