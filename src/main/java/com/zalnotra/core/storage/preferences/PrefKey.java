/*
 * Lists the keys PreferenceProvider reads and writes; it has one constant.
 */
package com.zalnotra.core.storage.preferences;

public enum PrefKey {
    CATALOG_LIST_TYPE
}
