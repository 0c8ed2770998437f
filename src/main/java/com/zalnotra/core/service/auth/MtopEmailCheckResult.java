/*
 * Result of the email-usage check handed to CheckEmailUsedListener; fastjson maps the JSON
 * "result" key onto result, and the constants name its status strings.
 */
package com.zalnotra.core.service.auth;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MtopEmailCheckResult implements Serializable {

    public static final String NONE = "NONE";
    public static final String GUEST = "GUEST";
    public static final String BUYER = "BUYER";
    public static final String GUEST_HAS_ORDER = "GUEST_HAS_ORDER";

    @JSONField(name = "result")
    public String result;
    public String email;
}
