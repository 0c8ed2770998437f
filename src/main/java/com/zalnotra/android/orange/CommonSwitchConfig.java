/*
 * Holds the Orange namespace and key names for common switches, including detailed logging.
 */
package com.zalnotra.android.orange;

public class CommonSwitchConfig {
    //命名空间：开关
    public static final String NAMESPACE_SWITCH="common_switch";
    //详细日志，开关
    public static final String SWITCH_LLOG="switch_llog";
}
