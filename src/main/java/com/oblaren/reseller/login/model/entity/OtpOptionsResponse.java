/*
 * Serializable wrapper for a list of OtpOptionsItem entries.
 */
package com.oblaren.reseller.login.model.entity;

import java.io.Serializable;
import java.util.List;

public class OtpOptionsResponse implements Serializable {
    public List<OtpOptionsItem> otpOptionList;
}
