/*
 * String names identifying individual switchable features.
 */
package com.zalnotra.globalconfigs.constants;

/**
 * 通用特性功能开关
 */
public interface ComFeatureConst {
    String FTE_NAME_DEMO                = "feature_name_demo";
    String FTE_NAME_DEMO2               = "feature_name_demo2";
}
