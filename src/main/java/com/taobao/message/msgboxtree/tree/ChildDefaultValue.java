/*
 * Holds the defaults a node keeps for its children: a sync mode, a computed-data map and a virtual
 * flag. Each is set and read through its own accessor, with no checks, and the map is kept by
 * reference.
 */
package com.taobao.message.msgboxtree.tree;

import java.util.Map;

public class ChildDefaultValue {
    /**
     * content node default sync mode
     */
    private int syncMode;
    /**
     * default content computed data
     */
    private Map<String, Computed> computedMap;
    /**
     * content node is virtual
     */
    private boolean isVirtual;

    public int getSyncMode() {
        return syncMode;
    }

    /**
     * Any int is accepted, including values outside the NodeConstant sync modes.
     */
    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    public Map<String, Computed> getComputedMap() {
        return computedMap;
    }

    public void setComputedMap(Map<String, Computed> computedMap) {
        this.computedMap = computedMap;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setVirtual(boolean virtual) {
        isVirtual = virtual;
    }
}
