/*
 * Reads and writes string-valued properties on a content node, choosing between its normal and
 * local property maps by the key's type. The typed getters pass the chosen map to ValueUtil with a
 * default of 0 for numbers and null for strings. putValue writes into the chosen map.
 */
package com.taobao.message.msgboxtree.util;

import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.Map;

public class ContentNodeValueUtil {
    /**
     * Type 0 gives the normal map and type 1 the local map; any other type gives null, which makes
     * containsPriority return false and putValue do nothing.
     */
    private static Map<String, String> getMap(ContentNode contentNode, int type) {
        if (type == PropertyKey.TYPE_NORMAL) {
            return contentNode.getPropertyMap();
        } else if (type == PropertyKey.TYPE_LOCAL_DATA) {
            return contentNode.getLocalPropertyMap();
        }
        return null;
    }

    public static boolean containsPriority(ContentNode contentNode, PropertyKey key) {
        if (contentNode == null)
            return false;
        Map<String, String> map = getMap(contentNode, key.getType());
        if (map == null)
            return false;
        // Only the presence of the key is checked, so a key stored with a null value still counts.
        if (map.containsKey(key.getKey()))
            return true;
        return false;
    }

    public static <T> int getInteger(ContentNode contentNode, PropertyKey key) {
        return getInteger(contentNode, key, 0);
    }

    public static <T> int getInteger(ContentNode contentNode, PropertyKey key, int defaultValue) {
        return ValueUtil.getInteger(getMap(contentNode, key.getType()), key.getKey(), defaultValue);
    }

    public static <T> long getLong(ContentNode contentNode, PropertyKey key) {
        return getLong(contentNode, key, 0);
    }

    public static <T> long getLong(ContentNode contentNode, PropertyKey key, long defaultValue) {
        return ValueUtil.getLong(getMap(contentNode, key.getType()), key.getKey(), defaultValue);
    }

    public static <T> String getString(ContentNode contentNode, PropertyKey key) {
        return getString(contentNode, key, null);
    }

    public static <T> String getString(ContentNode contentNode, PropertyKey key,
                                       String defaultValue) {
        return ValueUtil.getString(getMap(contentNode, key.getType()), key.getKey(), defaultValue);
    }

    public static void putValue(ContentNode contentNode, PropertyKey key, String value) {
        Map<String, String> map = getMap(contentNode, key.getType());
        if (map != null) {
            // Writes into the map that getMap returned, replacing any existing value under the
            // key.
            map.put(key.getKey(), value);
        }
    }

}
