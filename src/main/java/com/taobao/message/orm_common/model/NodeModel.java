package com.taobao.message.orm_common.model;

import java.util.Map;

/**
 * A node of the message box tree stored in the "node" table; -1 in a query model means "any".
 */
public class NodeModel extends ChangeSenseableModel {

    private Long id;
    private String nodeId = "";
    private String parentId;
    private String dataId;
    private String version;
    private int type = -1;
    private int sortType = -1;
    private int childSortType = -1;
    private int syncMode = -1;
    private int status = -1;
    private boolean isVirtual;
    private boolean needInit;
    private String tag;
    private String data;
    private Map<String, Object> ext;
    private long createTime;
    private long modifyTime;
    private long serverTime;

    public NodeModel() {
    }

    public NodeModel(Long id, String nodeId, String parentId, String dataId, String version, int type, int sortType, int childSortType, int syncMode, int status, boolean isVirtual, boolean needInit, String tag, String data, Map<String, Object> ext, long createTime, long modifyTime, long serverTime) {
        this.id = id;
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.dataId = dataId;
        this.version = version;
        this.type = type;
        this.sortType = sortType;
        this.childSortType = childSortType;
        this.syncMode = syncMode;
        this.status = status;
        this.isVirtual = isVirtual;
        this.needInit = needInit;
        this.tag = tag;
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

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getChildSortType() {
        return childSortType;
    }

    public void setChildSortType(int childSortType) {
        this.childSortType = childSortType;
    }

    public int getSyncMode() {
        return syncMode;
    }

    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public boolean isNeedInit() {
        return needInit;
    }

    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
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
        if (recordMap.get("nodeId") instanceof String) {
            setNodeId((String) recordMap.get("nodeId"));
        }
        if (recordMap.get("parentId") instanceof String) {
            setParentId((String) recordMap.get("parentId"));
        }
        if (recordMap.get("dataId") instanceof String) {
            setDataId((String) recordMap.get("dataId"));
        }
        if (recordMap.get("version") instanceof String) {
            setVersion((String) recordMap.get("version"));
        }
        if (recordMap.get("type") instanceof Integer) {
            setType((Integer) recordMap.get("type"));
        }
        if (recordMap.get("sortType") instanceof Integer) {
            setSortType((Integer) recordMap.get("sortType"));
        }
        if (recordMap.get("childSortType") instanceof Integer) {
            setChildSortType((Integer) recordMap.get("childSortType"));
        }
        if (recordMap.get("syncMode") instanceof Integer) {
            setSyncMode((Integer) recordMap.get("syncMode"));
        }
        if (recordMap.get("status") instanceof Integer) {
            setStatus((Integer) recordMap.get("status"));
        }
        if (recordMap.get("isVirtual") instanceof Boolean) {
            setIsVirtual((Boolean) recordMap.get("isVirtual"));
        }
        if (recordMap.get("needInit") instanceof Boolean) {
            setNeedInit((Boolean) recordMap.get("needInit"));
        }
        if (recordMap.get("tag") instanceof String) {
            setTag((String) recordMap.get("tag"));
        }
        if (recordMap.get("data") instanceof String) {
            setData((String) recordMap.get("data"));
        }
        if (recordMap.get("ext") instanceof Map) {
            setExt((Map<String, Object>) recordMap.get("ext"));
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
        return "NodeModel{id=" + id + ", nodeId=" + nodeId + ", parentId=" + parentId + ", dataId=" + dataId + ", version=" + version + ", type=" + type + ", sortType=" + sortType + ", childSortType=" + childSortType + ", syncMode=" + syncMode + ", status=" + status + ", isVirtual=" + isVirtual + ", needInit=" + needInit + ", tag=" + tag + ", data=" + data + ", ext=" + ext + ", createTime=" + createTime + ", modifyTime=" + modifyTime + ", serverTime=" + serverTime + "}";
    }
}
