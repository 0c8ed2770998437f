/*
 * Holds one session record as a mutable bean whose fields mirror the columns that SessionModelDao
 * writes and reads, keeping the map fields as Map objects in memory. A caller fills it in one of
 * three ways: through the full constructor, through single setters, or in bulk from a key-value
 * map via restoreSenseableData, which overrides the ChangeSenseableModel hook. The field defaults
 * give a new instance non-null sessionId and entityId, the -1 marker in type and
 * targetAccountType, and a sortTime of 0.
 */
package com.taobao.message.orm_common.model;

import java.util.Map;

/**
 * Session 实体类。
 */
public class SessionModel extends ChangeSenseableModel implements Cloneable {


    private static final long serialVersionUID = 1L;
    /**
     * Initial value of type and targetAccountType, so an instance whose setters were never called
     * carries -1 rather than 0 in those fields and in the columns they are saved to.
     */
    public static final int INVALD_INT_VALUE = -1;

    private Long id;
    /**
     * Starts as an empty string, not null, because SessionModelDao binds it without a null check
     * into the NOT NULL SESSION_ID column, and Android's bindString rejects null with an
     * IllegalArgumentException.
     */
    private String sessionId = "";
    private int type = INVALD_INT_VALUE;
    private int status;
    /**
     * Has an empty-string default for the same reason as sessionId: it is bound without a null
     * check into the NOT NULL ENTITY_ID column.
     */
    private String entityId = "";
    /**
     * sessionData, ext, target and localData are kept by reference: getters hand back the stored
     * Map object and setters keep the caller's, so changes made through either side show up in
     * this model.
     */
    private Map<String, String> sessionData;
    private String mergeTag;
    private Map<String, String> ext;
    private long createTime;
    private long modifyTime;
    private long serverTime;
    private String targetAccountId;
    private int targetAccountType = INVALD_INT_VALUE;
    private Map<String, String> target;
    private Map<String, String> localData;
    private String sessionTag;
    private String sessionExt;
    /**
     * Boxed so it can hold null when the SORT_TIME column is NULL; a new instance starts at 0
     * instead.
     */
    private Long sortTime = 0L;

    public SessionModel() {

    }


    /**
     * Assigns every field directly, nulls included, so values passed here replace the field
     * defaults. The parameter order, with sortTime before sessionTag and sessionExt, is the order
     * SessionModelDao.readEntity passes its column values in.
     */
    public SessionModel(Long _id, String sessionId, int type, int status,
                        String entityId, Map<String, String> sessionData, String mergeTag,
                        Map<String, String> ext, long createTime, long modifyTime,
                        long serverTime, String targetAccountId, int targetAccountType, Map<String, String> target,
                        Map<String, String> localData, Long sortTime, String sessionTag, String sessionExt) {
        this.id = _id;
        this.sessionId = sessionId;
        this.type = type;
        this.status = status;
        this.entityId = entityId;
        this.sessionData = sessionData;
        this.mergeTag = mergeTag;
        this.ext = ext;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
        this.targetAccountId = targetAccountId;
        this.targetAccountType = targetAccountType;
        this.target = target;
        this.localData = localData;
        this.sortTime = sortTime;
        this.sessionTag = sessionTag;
        this.sessionExt = sessionExt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long _id) {
        this.id = _id;
    }




    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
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

    public Long getSortTime() {
        return sortTime;
    }

    /**
     * Primitive overload, so it always stores a non-null value; passing a Long object selects the
     * boxed overload further down instead.
     */
    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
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

    public String getTargetAccountId() {
        return targetAccountId;
    }

    public void setTargetAccountId(String targetAccountId) {
        this.targetAccountId = targetAccountId;
    }

    public int getTargetAccountType() {
        return targetAccountType;
    }

    public void setTargetAccountType(int targetAccountType) {
        this.targetAccountType = targetAccountType;
    }

    public String getSessionTag() {
        return sessionTag;
    }

    public void setSessionTag(String sessionTag) {
        this.sessionTag = sessionTag;
    }

    @Override
    public String toString() {
        // Leaves out targetAccountId, targetAccountType, sortTime and sessionExt, so those fields
        // never appear in this text.
        return "SessionModel{" +
                "id=" + id +
                ", sessionId='" + sessionId + '\'' +
                ", type=" + type +
                ", status=" + status +
                ", entityId='" + entityId + '\'' +
                ", sessionData='" + sessionData + '\'' +
                ", mergeTag='" + mergeTag + '\'' +
                ", ext=" + ext +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", serverTime=" + serverTime +
                ", target=" + target +
                ", localData=" + localData +
                ", sessionTag=" + sessionTag +
                '}';
    }

    @Override
    public void restoreSenseableData(Map<String, Object> data) {
        // A null or empty map leaves every field as it was.
        if(data == null || data.isEmpty()){
            return;
        }
        // Each block below follows the same rule: the key must be present and its value must have
        // the exact boxed type the field needs, or else that field is skipped without error. For
        // example, a createTime entry holding the Integer 5 changes nothing, while the Long 5L
        // sets createTime to 5.
        if(data.containsKey("createTime") ) {
            Object obj = data.get("createTime");
            if(obj instanceof Long) {
                setCreateTime((Long)obj);
            }
        }

        if(data.containsKey("modifyTime") ) {
            Object obj = data.get("modifyTime");
            if(obj instanceof Long) {
                setModifyTime((Long)obj);
            }
        }


        if(data.containsKey("serverTime") ) {
            Object obj = data.get("serverTime");
            if(obj instanceof Long) {
                setServerTime((Long)obj);
            }
        }

        if(data.containsKey("sortTime") ) {
            Object obj = data.get("sortTime");
            if(obj instanceof Long) {
                // The cast to Long selects the boxed setSortTime overload, so the Long object from
                // the map is stored as is.
                setSortTime((Long)obj);
            }
        }

        if(data.containsKey("id") ) {
            Object obj = data.get("id");
            if(obj instanceof Long) {
                setId((Long)obj);
            }
        }

        if(data.containsKey("sessionId") ) {
            Object obj = data.get("sessionId");
            if(obj instanceof String) {
                setSessionId((String)obj);
            }
        }

        // type, status and targetAccountType accept only Integer values; a Long such as 2L under
        // "type" is ignored and type keeps its current value.
        if(data.containsKey("type") ) {
            Object obj = data.get("type");
            if(obj instanceof Integer) {
                setType((Integer)obj);
            }
        }

        if(data.containsKey("status") ) {
            Object obj = data.get("status");
            if(obj instanceof Integer) {
                setStatus((Integer)obj);
            }
        }

        if(data.containsKey("entityId") ) {
            Object obj = data.get("entityId");
            if(obj instanceof String) {
                setEntityId((String)obj);
            }
        }

        if(data.containsKey("sessionData") ) {
            Object obj = data.get("sessionData");
            // Only the Map interface is checked here; the String key and value types cannot be
            // checked at runtime, so the map is stored as given.
            if(obj instanceof Map) {
                setSessionData((Map<String, String>)obj);
            }
        }

        if(data.containsKey("mergeTag") ) {
            Object obj = data.get("mergeTag");
            if(obj instanceof String) {
                setMergeTag((String)obj);
            }
        }

        if(data.containsKey("ext") ) {
            Object obj = data.get("ext");
            if(obj instanceof Map) {
                setExt((Map<String, String>)obj);
            }
        }

        if(data.containsKey("target") ) {
            Object obj = data.get("target");
            if(obj instanceof Map) {
                setTarget((Map<String, String>)obj);
            }
        }

        if(data.containsKey("localData") ) {
            Object obj = data.get("localData");
            if(obj instanceof Map) {
                setLocalData((Map<String, String>)obj);
            }
        }

        if(data.containsKey("targetAccountId") ) {
            Object obj = data.get("targetAccountId");
            if(obj instanceof String) {
                setTargetAccountId((String)obj);
            }
        }

        // targetAccountType is the last key handled; sessionTag and sessionExt have no branch, so
        // this method never changes them.
        if(data.containsKey("targetAccountType") ) {
            Object obj = data.get("targetAccountType");
            if(obj instanceof Integer) {
                setTargetAccountType((Integer)obj);
            }
        }
    }

    /**
     * Boxed overload that accepts null, which SessionModelDao passes when the SORT_TIME column is
     * NULL.
     */
    public void setSortTime(Long sortTime) {
        this.sortTime = sortTime;
    }

    public String getSessionExt() {
        return sessionExt;
    }

    public void setSessionExt(String sessionExt) {
        this.sessionExt = sessionExt;
    }
}
