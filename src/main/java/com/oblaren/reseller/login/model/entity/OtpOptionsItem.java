/*
 * One OTP delivery option; LoginMobilePresenter forwards its methodName as the deliveryType extra.
 */
package com.oblaren.reseller.login.model.entity;

import java.io.Serializable;

public class OtpOptionsItem implements Serializable {
    public String available;
    public String deliveryType;
    public String methodName;
}
