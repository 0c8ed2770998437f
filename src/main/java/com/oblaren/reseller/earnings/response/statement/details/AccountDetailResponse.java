/*
 * Serializable wrapper holding one AccountDetailResponseData in its data field.
 */
package com.oblaren.reseller.earnings.response.statement.details;

import java.io.Serializable;

public class AccountDetailResponse implements Serializable {

    public AccountDetailResponseData data;

}
