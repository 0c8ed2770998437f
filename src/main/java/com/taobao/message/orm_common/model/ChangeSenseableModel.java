package com.taobao.message.orm_common.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the stored models: records the fields a caller changed (name to new value), so that an
 * update writes just those onto the row in the database (restoreSenseableData).
 */
public abstract class ChangeSenseableModel implements IStoreChangeSenseable {

    private Map<String, Object> storeSenseableMap;

    @Override
    public void recordStoreChange(String tag, Object value) {
        if (storeSenseableMap == null) {
            storeSenseableMap = new HashMap<>();
        }
        storeSenseableMap.put(tag, value);
    }

    @Override
    public Map<String, Object> getStoreSenseableMap() {
        return storeSenseableMap;
    }

    @Override
    public void setStoreSenseableMap(Map<String, Object> map) {
        this.storeSenseableMap = map;
    }

    public abstract void restoreSenseableData(Map<String, Object> recordMap);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{storeSenseableMap=" + storeSenseableMap + "}";
    }
}
