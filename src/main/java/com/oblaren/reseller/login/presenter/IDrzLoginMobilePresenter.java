/*
 * Contract for checking a phone number, with a source tag that selects the navigation style.
 */
package com.oblaren.reseller.login.presenter;

public interface IDrzLoginMobilePresenter {
    void requestUserByPhone(String mobilePrefix, String mobile,String from);
}
