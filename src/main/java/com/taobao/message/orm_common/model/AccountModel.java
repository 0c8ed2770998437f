package com.taobao.message.orm_common.model;

import java.util.Map;

/**
 * An account (profile) stored in the "account" table, one row per account id and type.
 */
public class AccountModel extends ChangeSenseableModel {

    private Long id;
    private String accountId = "";
    private int accountType = -1;
    private int type = -1;
    private int subType = -1;
    private String data;
    private Map<String, String> ext;
    private long createTime;
    private long modifyTime;
    private long serverTime;

    public AccountModel() {
    }

    public AccountModel(Long id, String accountId, int accountType, int type, int subType, String data, Map<String, String> ext, long createTime, long modifyTime, long serverTime) {
        this.id = id;
        this.accountId = accountId;
        this.accountType = accountType;
        this.type = type;
        this.subType = subType;
        this.data = data;
        this.ext = ext;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    /**
     * Copies the recorded fields (name to value) onto this model; a value of another type is skipped.
     */
    @Override
    public void restoreSenseableData(Map<String, Object> recordMap) {
        if (recordMap == null || recordMap.isEmpty()) {
            return;
        }
        if (recordMap.get("accountId") instanceof String) {
            setAccountId((String) recordMap.get("accountId"));
        }
        if (recordMap.get("accountType") instanceof Integer) {
            setAccountType((Integer) recordMap.get("accountType"));
        }
        if (recordMap.get("type") instanceof Integer) {
            setType((Integer) recordMap.get("type"));
        }
        if (recordMap.get("subType") instanceof Integer) {
            setSubType((Integer) recordMap.get("subType"));
        }
        if (recordMap.get("data") instanceof String) {
            setData((String) recordMap.get("data"));
        }
        if (recordMap.get("ext") instanceof Map) {
            setExt((Map<String, String>) recordMap.get("ext"));
        }
        if (recordMap.get("createTime") instanceof Long) {
            setCreateTime((Long) recordMap.get("createTime"));
        }
        if (recordMap.get("modifyTime") instanceof Long) {
            setModifyTime((Long) recordMap.get("modifyTime"));
        }
        if (recordMap.get("serverTime") instanceof Long) {
            setServerTime((Long) recordMap.get("serverTime"));
        }
    }

    @Override
    public String toString() {
        return "AccountModel{id=" + id + ", accountId=" + accountId + ", accountType=" + accountType + ", type=" + type + ", subType=" + subType + ", data=" + data + ", ext=" + ext + ", createTime=" + createTime + ", modifyTime=" + modifyTime + ", serverTime=" + serverTime + "}";
    }
}
