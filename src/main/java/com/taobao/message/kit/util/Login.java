package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;

/**
 * Login state of an account (identifier), read from the host's LoginProvider.
 */
public class Login {

    public static boolean isLogin(String identifier) {
        return ConfigManager.getInstance().getLoginAdapter().isLogin(identifier);
    }

    public static String getUserId(String identifier) {
        return ConfigManager.getInstance().getLoginAdapter().getUserId(identifier);
    }
}
