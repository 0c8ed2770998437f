package com.taobao.message.platform;

/**
 * Host additions to the platform, set up once after all accounts are initialized.
 */
public interface PlatformExternalProvider {
    void initExternal();
}
