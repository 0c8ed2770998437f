/*
 * Holds one row of the folder table: a local id, a folder id string, a view type, two
 * string-to-string maps and three long timestamps. Values come in through the full constructor,
 * which FolderModelDao.readEntity uses, or through the setters. restoreSenseableData overrides the
 * ChangeSenseableModel method and copies values back from a map keyed by field name. It applies an
 * entry only when the entry holds the exact expected type and skips every other entry.
 */
package com.taobao.message.orm_common.model;

import java.util.Map;

/**
 * @hide
 */
public class FolderModel extends ChangeSenseableModel implements Cloneable {
    /**
     * Stays null until the row is inserted; FolderModelDao.updateKeyAfterInsert then sets it to
     * the new row id.
     */
    private Long id;

    /**
     * Defaults to a non-null empty string because FOLDER_ID is NOT NULL and the DAO binds it with
     * bindString.
     */
    private String folderId = "";

    private int viewType;

    /**
     * A null map is stored as SQL NULL, and a null column reads back as null.
     */
    private Map<String, String> viewData;

    private Map<String, String> localData;

    private long createTime;

    private long modifyTime;

    private long serverTime;

    public FolderModel() {
    }

    /**
     * Argument order matches the column order that FolderModelDao.readEntity reads.
     */
    public FolderModel(Long id, String folderId, int viewType,
            Map<String, String> viewData, Map<String, String> localData, long createTime,
            long modifyTime, long serverTime) {
        this.id = id;
        this.folderId = folderId;
        this.viewType = viewType;
        this.viewData = viewData;
        this.localData = localData;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.serverTime = serverTime;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Map<String, String> getViewData() {
        return viewData;
    }

    public void setViewData(Map<String, String> viewData) {
        this.viewData = viewData;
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

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Map<String, String> getLocalData() {
        return this.localData;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    @Override
    public void restoreSenseableData(Map<String, Object> recordMap) {
        // A null or empty map leaves every field unchanged.
        if (recordMap != null && !recordMap.isEmpty()) {
            if (recordMap.containsKey("createTime")) {
                Object createTime = recordMap.get("createTime");
                // Only a boxed Long matches, so an Integer value such as 5 is ignored and
                // createTime keeps its old value.
                if (createTime instanceof Long) {
                    setCreateTime((Long) createTime);
                }
            }
            if (recordMap.containsKey("modifyTime")) {
                Object modifyTime = recordMap.get("modifyTime");
                if (modifyTime instanceof Long) {
                    setModifyTime((Long) modifyTime);
                }
            }
            if (recordMap.containsKey("serverTime")) {
                Object serverTime = recordMap.get("serverTime");
                if (serverTime instanceof Long) {
                    setServerTime((Long) serverTime);
                }
            }
            if (recordMap.containsKey("id")) {
                Object id = recordMap.get("id");
                if (id instanceof Long) {
                    setId((Long) id);
                }
            }
            if (recordMap.containsKey("folderId")) {
                Object folderId = recordMap.get("folderId");
                if (folderId instanceof String) {
                    setFolderId((String) folderId);
                }
            }
            if (recordMap.containsKey("viewType")) {
                Object viewType = recordMap.get("viewType");
                // Only an Integer matches, so a Long such as 3L is ignored and viewType stays as
                // it was.
                if (viewType instanceof Integer) {
                    setViewType((Integer) viewType);
                }
            }
            if (recordMap.containsKey("viewData")) {
                Object viewData = recordMap.get("viewData");
                if (viewData instanceof Map) {
                    // An unchecked raw cast: the entries are not type-checked, and the map is
                    // stored by reference.
                    setViewData((Map) viewData);
                }
            }
            if (recordMap.containsKey("localData")) {
                Object localData = recordMap.get("localData");
                if (localData instanceof Map) {
                    setLocalData((Map) localData);
                }
            }
        }
    }
}
