package com.taobao.message.ripple.datasource.dataobject;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.ValueUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * A conversation: its code, type and status, the other side (target), the server's session data
 * (title, last message, unread count, viewModifyTime ...), extras and the local-only data.
 */
public class Session implements Serializable {

    private Code sessionCode;
    private int type;
    private int status;
    private String entityId;
    private Map<String, String> sessionData;
    private String mergeTag;
    private Map<String, String> ext;
    private long createTime;
    private long modifyTime;
    private long serverTime;
    private Map<String, String> target;
    private Map<String, String> localData;
    private String sessionTag;
    private String fromTaskId;

    public Code getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(Code sessionCode) {
        this.sessionCode = sessionCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Map<String, String> getSessionData() {
        return sessionData;
    }

    public void setSessionData(Map<String, String> sessionData) {
        this.sessionData = sessionData;
    }

    public String getMergeTag() {
        return mergeTag;
    }

    public void setMergeTag(String mergeTag) {
        this.mergeTag = mergeTag;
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

    public Map<String, String> getTarget() {
        return target;
    }

    public void setTarget(Map<String, String> target) {
        this.target = target;
    }

    public Map<String, String> getLocalData() {
        return localData;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    public String getFromTaskId() {
        return fromTaskId;
    }

    public void setFromTaskId(String fromTaskId) {
        this.fromTaskId = fromTaskId;
    }

    /** Sort time of the session: the viewModifyTime in its session data (0 when missing). */
    public long getSortTime() {
        return ValueUtil.getLong(sessionData, "viewModifyTime");
    }

    @Override
    public String toString() {
        return "Session{sessionCode=" + sessionCode + ", type=" + type + ", status=" + status + ", entityId=" + entityId
                + ", sessionData=" + sessionData + ", mergeTag=" + mergeTag + ", ext=" + ext + ", target=" + target + "}";
    }
}
