package com.taobao.message.profile.datasource.dataobject;

import com.taobao.message.kit.util.TimeStamp;
import java.io.Serializable;
import java.util.Map;

/**
 * An account (profile) of a user: id and account type, type and subtype, its data (JSON text), extras and times. It is valid for a day after it was last written locally.
 */
public class Account implements Serializable {
    private static final long VALID_TIME = 3600 * 24 * 1000;

    private String accountId;
    private int accountType;
    private int type;
    private int subType;
    private String data;
    private Map<String, String> ext;
    private long createTime;
    private long modifyTime;
    private long serverTime;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /** True until a day has passed since the account was last written locally. */
    public boolean isValid() {
        return TimeStamp.getCurrentTimeStamp() - modifyTime < VALID_TIME;
    }

    @Override
    public String toString() {
        return "Account{accountId=" + accountId + ", accountType=" + accountType + ", type=" + type + ", data=" + data + "}";
    }
}
