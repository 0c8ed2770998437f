/*
 * JSON field names for a feature's enable flag and its condition list.
 */
package com.zalnotra.globalconfigs.constants;

public interface JsonKeyConst {

    String KEY_FTE_ENABLE = "enable";
    String KEY_FTE_CONDITION = "conditions";
}
