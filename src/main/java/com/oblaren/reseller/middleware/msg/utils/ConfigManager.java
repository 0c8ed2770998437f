/*
 * Process-wide holder for the LoginProvider and IdentifierProvider used by the messaging
 * middleware: callers store each provider through a setter and read it back via getInstance().
 * Each getter returns null until its setter has run.
 */
package com.oblaren.reseller.middleware.msg.utils;

import com.oblaren.reseller.middleware.msg.provider.IdentifierProvider;
import com.oblaren.reseller.middleware.msg.provider.LoginProvider;

public class ConfigManager {
    private LoginProvider loginAdapter;
    private IdentifierProvider identifierProvider;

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

    /**
     * The nested holder creates the single instance only when getInstance() first touches it, and
     * JVM class initialisation runs that creation once.
     */
    private static class SingletonHolder {
        private static ConfigManager instance = new ConfigManager();
    }
}
