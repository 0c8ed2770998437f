/*
 * Extends the image library's flow monitor so each request event is handled by the parent first
 * and then forwarded to the shared lifecycle monitor singleton. Start maps to onRequest, success
 * to onFinished, failure to onError and cancellation to onCancel. Each forward passes the
 * statistics' business id as the request URL, the request URI's path as the trace id, and a new
 * empty dimension map.
 */
package com.zalnotra.android.phenix;

import com.taobao.phenix.compat.stat.NetworkAnalyzer;
import com.taobao.phenix.compat.stat.TBImageFlowMonitor;
import com.taobao.phenix.compat.stat.TBImageLifeCycleMonitor;
import com.taobao.phenix.request.ImageStatistics;

import java.util.HashMap;
import java.util.Map;

public class LazadaAPMImageMonitor extends TBImageFlowMonitor {

    public LazadaAPMImageMonitor(int policy, NetworkAnalyzer analyzer) {
        super(policy, analyzer);
    }

    /**
     * Same as the two-argument form but also hands a sample rate to the parent.
     */
    public LazadaAPMImageMonitor(int policy, int sampleRate, NetworkAnalyzer analyzer) {
        super(policy, sampleRate, analyzer);
    }

    @Override
    public void onSuccess(ImageStatistics stat) {
        super.onSuccess(stat);
        String traceId = stat.getUriInfo().getPath();
        String requestUrl = stat.mBizId;
        Map<String , Object> dimension = new HashMap<>();
        TBImageLifeCycleMonitor.instance().onFinished(requestUrl,traceId,dimension);
    }

    @Override
    public void onFail(ImageStatistics stat, Throwable e) {
        // The Throwable reaches only the parent; the lifecycle monitor's onError gets just the
        // URL, path and empty map.
        super.onFail(stat, e);
        String traceId = stat.getUriInfo().getPath();
        String requestUrl = stat.mBizId;
        Map<String , Object> dimension = new HashMap<>();
        TBImageLifeCycleMonitor.instance().onError(requestUrl,traceId,dimension);
    }

    @Override
    public void onStart(ImageStatistics statistics) {
        super.onStart(statistics);
        String traceId = statistics.getUriInfo().getPath();
        String requestUrl = statistics.mBizId;
        Map<String , Object> dimension = new HashMap<>();
        TBImageLifeCycleMonitor.instance().onRequest(requestUrl,traceId,dimension);
    }

    @Override
    public void onCancel(ImageStatistics stat) {
        super.onCancel(stat);
        String traceId = stat.getUriInfo().getPath();
        String requestUrl = stat.mBizId;
        Map<String , Object> dimension = new HashMap<>();
        TBImageLifeCycleMonitor.instance().onCancel(requestUrl,traceId,dimension);
    }
}
