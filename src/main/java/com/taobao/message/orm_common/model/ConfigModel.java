package com.taobao.message.orm_common.model;

/**
 * A setting (push switch and the like) stored in the "mconfig" table, cached with its time.
 */
public class ConfigModel extends ChangeSenseableModel {

    private Long id;
    private String settingType;
    private String type;
    private String subType;
    private String country;
    private int version;
    private int updateVersion;
    private String content;
    private long cacheTime;

    public ConfigModel() {
    }

    public ConfigModel(Long id, String settingType, String type, String subType, String country, int version, int updateVersion, String content, long cacheTime) {
        this.id = id;
        this.settingType = settingType;
        this.type = type;
        this.subType = subType;
        this.country = country;
        this.version = version;
        this.updateVersion = updateVersion;
        this.content = content;
        this.cacheTime = cacheTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * Copies the recorded fields (name to value) onto this model; a value of another type is skipped.
     */
    @Override
    public void restoreSenseableData(java.util.Map<String, Object> recordMap) {
        if (recordMap == null || recordMap.isEmpty()) {
            return;
        }
        if (recordMap.get("settingType") instanceof String) {
            setSettingType((String) recordMap.get("settingType"));
        }
        if (recordMap.get("type") instanceof String) {
            setType((String) recordMap.get("type"));
        }
        if (recordMap.get("subType") instanceof String) {
            setSubType((String) recordMap.get("subType"));
        }
        if (recordMap.get("country") instanceof String) {
            setCountry((String) recordMap.get("country"));
        }
        if (recordMap.get("version") instanceof Integer) {
            setVersion((Integer) recordMap.get("version"));
        }
        if (recordMap.get("updateVersion") instanceof Integer) {
            setUpdateVersion((Integer) recordMap.get("updateVersion"));
        }
        if (recordMap.get("content") instanceof String) {
            setContent((String) recordMap.get("content"));
        }
        if (recordMap.get("cacheTime") instanceof Long) {
            setCacheTime((Long) recordMap.get("cacheTime"));
        }
    }

    @Override
    public String toString() {
        return "ConfigModel{id=" + id + ", settingType=" + settingType + ", type=" + type + ", subType=" + subType + ", country=" + country + ", version=" + version + ", updateVersion=" + updateVersion + ", content=" + content + ", cacheTime=" + cacheTime + "}";
    }
}
