/*
 * Shared keys for page tracking properties and the spm prefix.
 */
package com.zalnotra.android.compat.usertrack;

public interface LazUTConstants {

    String SPM_CURRENT = "spm-cnt";
    String SPM_URL = "spm-url";

    @Deprecated
    String SPMA = "a2a0e";//逐渐废弃
}
