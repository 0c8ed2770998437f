/*
 * Delivers a fetched UserInfo on success, or an error code and message on failure.
 */
package com.oblaren.reseller.login.model.callback;

import com.oblaren.reseller.login.model.entity.UserInfo;

public interface GetUserCallback {
    void onSuccess(UserInfo userInfo);

    void onFailed(String errorCode, String errorMessage);
}
