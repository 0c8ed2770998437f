package com.zalnotra.msg.ui.bases;

import java.io.Serializable;
import java.util.Map;

/**
 * What a chat screen is opened with: the account, its type, the conversation id and its data.
 */
public class CommonIntentData implements Serializable {
    private String accountId;
    private String accountType;
    private String sessionId;
    private Map<String, ?> sessionData;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Map<String, ?> getSessionData() {
        return sessionData;
    }

    public void setSessionData(Map<String, ?> sessionData) {
        this.sessionData = sessionData;
    }
}
