package com.taobao.message.orm_common.model;

/**
 * The mixed inbox segments of an account, stored as JSON under a key.
 */
public class MixInboxModel extends ChangeSenseableModel {

    private Long id;
    private String key = "";
    private String data;

    public MixInboxModel() {
    }

    public MixInboxModel(Long id, String key, String data) {
        this.id = id;
        this.key = key;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Copies the recorded fields (name to value) onto this model; a value of another type is skipped.
     */
    @Override
    public void restoreSenseableData(java.util.Map<String, Object> recordMap) {
        if (recordMap == null || recordMap.isEmpty()) {
            return;
        }
        if (recordMap.get("key") instanceof String) {
            setKey((String) recordMap.get("key"));
        }
        if (recordMap.get("data") instanceof String) {
            setData((String) recordMap.get("data"));
        }
    }

    @Override
    public String toString() {
        return "MixInboxModel{id=" + id + ", key=" + key + ", data=" + data + "}";
    }
}
