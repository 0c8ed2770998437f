/*
 * Reports the result of an avatar update: the new avatar URL, or an error code and message.
 */
package com.oblaren.reseller.account.callback;

public interface ILazAvatarUpdateCallback {

    void onSuccess(String avatarUrl);

    void onFailed(String code, String message);

}
