/*
 * Integer environment codes. ConfigManager's envType starts at TYPE_ONLINE and accepts these
 * through setEnvType.
 */
package com.taobao.message.kit.constant;

public class EnvTypeConstant {
    //线上环境
    public static final int TYPE_ONLINE = 0;
    //预发环境
    public static final int TYPE_PREPARE = 1;
    //测试环境
    public static final int TYPE_TEST = 2;
}
