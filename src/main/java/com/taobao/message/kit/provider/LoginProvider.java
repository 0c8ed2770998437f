/*
 * Account queries keyed by a type string: user, seller and master ids, nick, account type and
 * session state, plus a login call.
 */
package com.taobao.message.kit.provider;

import androidx.annotation.NonNull;

public interface LoginProvider {
    String getUserId(String type);

    String getSellerId(String type);

    @NonNull int getAccountType(String type);

    String getIdentifier();

    String getMasterUserId(String type);

    void login(boolean auto);

    String getNick(String type);

    boolean isLogin(String type);

    boolean checkSessionValid(String type);
}
