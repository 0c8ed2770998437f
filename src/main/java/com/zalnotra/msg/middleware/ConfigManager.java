/*
 * Process-wide holder for a login provider and an identifier provider that callers set and read
 * back unchanged. Both fields stay null until their setters run.
 */
package com.zalnotra.msg.middleware;

import com.oblaren.reseller.middleware.msg.provider.IdentifierProvider;
import com.oblaren.reseller.middleware.msg.provider.LoginProvider;

public class ConfigManager {

    private LoginProvider loginAdapter;

    private IdentifierProvider identifierProvider;

    /**
     * Holder-class idiom: the single instance is created when getInstance first touches
     * SingletonHolder.
     */
    private static class SingletonHolder{
        private static ConfigManager instance = new ConfigManager();
    }

    public LoginProvider getLoginAdapter() {
        return loginAdapter;
    }

    public void setLoginAdapter(LoginProvider loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    public IdentifierProvider getIdentifierProvider() {
        return identifierProvider;
    }

    public void setIdentifierProvider(IdentifierProvider identifierProvider) {
        this.identifierProvider = identifierProvider;
    }


    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }
}
