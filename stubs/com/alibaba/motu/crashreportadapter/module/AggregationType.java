// Stand-in for the crash-reporting SDK: how custom error reports are grouped.
package com.alibaba.motu.crashreportadapter.module;

public enum AggregationType {
    CONTENT,
    STACK
}
