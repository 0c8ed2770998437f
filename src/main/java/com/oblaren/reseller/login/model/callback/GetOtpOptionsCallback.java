/*
 * Reports an OTP options lookup: the option found for a phone number, or an error code and
 * message.
 */
package com.oblaren.reseller.login.model.callback;

import com.oblaren.reseller.login.model.entity.OtpOptionsItem;

public interface GetOtpOptionsCallback {

    void onOtpAvaliable(String mobilePrefix, String mobile,OtpOptionsItem optionsItem);

    void onGetOptionsFailed(String errorCode, String errorMessage);

}
