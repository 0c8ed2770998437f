// Stand-in for the crash-reporting SDK: one custom (non-fatal) error report.
package com.alibaba.motu.crashreportadapter;

import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.alibaba.motu.crashreportadapter.module.BusinessType;

import java.util.Map;

public class AdapterExceptionModule {

    public AggregationType aggregationType;
    public BusinessType businessType;
    public String customizeBusinessType;
    public String exceptionCode;
    public String exceptionDetail;
    public String exceptionVersion;
    public Map<String, Object> exceptionArgs;
    public Throwable throwable;
    public Thread thread;
    public boolean isCloseSampling;
}
