/*
 * Maps backend layout strings such as "2-3" onto constants; fromString returns EMPTY for any text
 * that matches nothing, including null, because no constant's name equals null.
 */
package com.zalnotra.core.network.entity.homepage;

public enum  HPModuleLayoutType {
    EMPTY(""),
    ONE_TWO_THREE("1-2-3"),
    ONE_THREE_THREE("1-3-3"),
    TWO_TWO_THREE("2-2-3"),
    TWO_THREE("2-3"),
    ONE_ONE_THREE("1-1-3");

    private final String name;

    HPModuleLayoutType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans in declaration order, so "1-1-3" yields ONE_ONE_THREE.
     */
    public static HPModuleLayoutType fromString(String name) {
        for (HPModuleLayoutType layoutType : HPModuleLayoutType.values()) {
            if (layoutType.getName().equals(name)) {
                return layoutType;
            }
        }
        return EMPTY;
    }
}
