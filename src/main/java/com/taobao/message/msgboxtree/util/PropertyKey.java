/*
 * An immutable pair of a property name and the map type, normal or local, that the property is
 * stored in.
 */
package com.taobao.message.msgboxtree.util;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class PropertyKey implements Serializable {

    /**
     * 普通数据
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * 本地数据
     */
    public static final int TYPE_LOCAL_DATA = 1;

    private static final long serialVersionUID = 1L;

    private int type = TYPE_NORMAL;
    private String key;

    /**
     * A key built from a name alone uses the normal map.
     */
    public PropertyKey(String key) {
        this.key = key;
    }

    public PropertyKey(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

}
