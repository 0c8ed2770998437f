// Stand-in for the crash-reporting SDK: built-in business types of custom error reports.
package com.alibaba.motu.crashreportadapter.module;

public enum BusinessType {
    IMAGE_ERROR
}
