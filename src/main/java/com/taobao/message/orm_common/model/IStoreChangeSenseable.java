/*
 * Declares a serializable type that records changes as tag-value pairs and exposes or replaces the
 * resulting map.
 */
package com.taobao.message.orm_common.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

/**
 * @hide
 */
@Keep
public interface IStoreChangeSenseable extends Serializable {
    void recordStoreChange(String tag, Object value);
    Map<String, Object> getStoreSenseableMap();
    void setStoreSenseableMap(Map<String, Object> map);
}
