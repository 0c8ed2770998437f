/*
 * Key of the global A/B tracking property, plus a flag value.
 */
package com.zalnotra.android.compat.usertrack;

public class GlobalABParamConst {

    //基于实验配置成功.用于标识用户账号落在了某个实验参数上。
    public static final String KEY="abfeature";
    //推广计划定向包
    public static final int VALUE_COMPAIGN_ICON = 1;

}
