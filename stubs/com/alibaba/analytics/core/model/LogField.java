// Stand-in for the UT analytics SDK: the fixed field names of a tracking record.
package com.alibaba.analytics.core.model;

public enum LogField {
    PAGE,
    EVENTID,
    ARG1,
    ARG2,
    ARG3
}
