/*
 * Static helpers that merge maps into a new map, copy lists, and append one list onto another.
 */
package com.taobao.message.kit.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CollectionUtil {
    /**
     * merge two map
     */
    public static <K, V> Map<K, V> mapMerge(Map<K, V> mapFirst, Map<K, V> mapSecond) {
        Map<K, V> targetMap = new HashMap<>();
        if (mapFirst != null) {
            targetMap.putAll(mapFirst);
        }
        if (mapSecond != null) {
            // The second map is applied last, so its values win on duplicate keys. Null maps are
            // skipped, and the result is always a new HashMap.
            targetMap.putAll(mapSecond);
        }
        return targetMap;
    }

    /**
     * copy list<T> to new List<T>
     */
    @SuppressWarnings("unchecked")
    public static <T> List listCopy(List<T> listSrc) {
        // Null input gives null rather than an empty list. The copy is shallow, so elements are
        // shared.
        if (listSrc == null) {
            return null;
        }
        List<T> listDest = new ArrayList<>();
        for (T t : listSrc) {
            listDest.add(t);
        }
        return listDest;
    }

    /**
     * copy listSrc to listDest
     */
    public static <T> void listMerge(List<T> listDest, List<T> listSrc) {
        // Appends in place, and neither list may be null.
        listDest.addAll(listSrc);
    }

}
