/*
 * Auth result bean whose public fields map to JSON keys through @JSONField. The last three fields
 * are package-private and have no JSON name.
 */
package com.zalnotra.core.service.auth;

import com.alibaba.fastjson.annotation.JSONField;
import com.zalnotra.core.service.customer.CustomerInfo;

import java.util.List;

public class MtopAuthResponse implements BaseAuthResponse{
    @JSONField(name = "userId")
    public String userId;

    @JSONField(name = "sessionId")
    public String sessionId;

    @JSONField(name = "cookies")
    public List<String> cookies;

    @JSONField(name = "refreshToken")
    public String refreshToken;

    /**
     * This is a primitive long, so it stays 0 when not set.
     */
    @JSONField(name = "sessionExpiredTime")
    public long sessionExpiredTime;

    @JSONField(name = "loginType")
    public String loginType;

    boolean needCompletePassword;
    CustomerInfo customerInfo;
    String completePasswordToken;

}
