/*
 * Declares logout, reported through a callback, and autoLogin from a token string.
 */
package com.oblaren.reseller.login.model;

import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;

public interface IResetModel {
    void logout(SimpleResponseCallback callback);

    void autoLogin(String token);
}
