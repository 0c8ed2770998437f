/*
 * Looks up Target objects by string key in a map that it holds by reference, not as a copy.
 */
package com.zalnotra.nav;

import java.util.Map;

public class TargetBinder {

    private Map<String, Target> targetMap;

    TargetBinder(Map<String, Target> targetMap) {
        this.targetMap = targetMap;
    }

    void setTargetMap(Map<String, Target> targetMap) {
        this.targetMap = targetMap;
    }

    Map<String, Target> getTargetMap() {
        return targetMap;
    }


    Target getTarget(String key) {
        // Returns null for an unknown key, and throws NullPointerException if the map was set to
        // null.
        return targetMap.get(key);
    }

}
