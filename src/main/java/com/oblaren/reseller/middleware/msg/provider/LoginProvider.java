/*
 * Starts a login and answers, per key, user id, nick, login and session state.
 */
package com.oblaren.reseller.middleware.msg.provider;

public interface LoginProvider {
    void login(boolean ui);

    String getUserId(String key);

    String getNick(String key);

    boolean isLogin(String key);

    boolean checkSessionValid(String key);
}
