/*
 * Bridges the messaging SDK's request maps to the MTOP network library. onAsyncRequest reads the
 * API name, version, flags, payload and timeout from the map and builds an MTOP request. When the
 * request completes, it reports back through the listener with a result map that holds the return
 * code, response code, JSON data and the caller's requestContext. A success also records a success
 * rate and the time since the call began, while an error records a failure with the return code
 * and message.
 */
package com.zalnotra.msg.msgcompat.connection;

import com.zalnotra.android.ConfigEnv;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConnectionImpl extends MtopConnectionAdapter {


    @Override
    public void onAsyncRequest(Map<String,Object> requestData, final IResultListener innerResultListener) {
        // Taken before the request is built, so the recorded cost covers building, network time
        // and the delay until onSuccess runs.
        final long beginTime = TimeStamp.getCurrentTimeStamp();
        final MtopRequest mtopReq = new MtopRequest();
        // Kept final so both callbacks can return it unchanged in their result maps.
        final Object requestContext = requestData.get("requestContext");
        // apiName, apiVersion and requestData are cast to String, so a value of another type
        // throws ClassCastException here.
        mtopReq.setApiName((String) requestData.get("apiName"));
        mtopReq.setVersion((String) requestData.get("apiVersion"));
        Object needEcode = requestData.get("needEcode");
        // Flags apply only when present as a Boolean; a missing key or another type leaves the
        // request's own default.
        if(needEcode instanceof Boolean) {
            mtopReq.setNeedEcode((Boolean) needEcode);
        }
        Object needSession = requestData.get("needSession");
        if(needSession instanceof Boolean) {
            mtopReq.setNeedSession((Boolean) needSession);
        }
        mtopReq.setData((String) requestData.get("requestData"));
        Object requestMode = requestData.get("requestMode");
        // Any requestMode other than the exact lowercase "post" gives GET, e.g. "POST" or a
        // missing value is sent as GET.
        MtopBusiness business = RemoteBusiness.build(mtopReq, ConfigEnv.TTID)
                                              .reqMethod ("post".equals(requestMode)?MethodEnum.POST:MethodEnum.GET)
                                              .reqContext(requestData.get("requestContext"))
                                              .registerListener(
                                                     new IRemoteListener() {
                                                         @Override
                                                         public void onSuccess(int i, final MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                                            // Success is reported with code 200; responseData is
                                                            // added only when the response has a JSON data
                                                            // object, so consumers must handle its absence.
                                                            innerResultListener.onResult(200, new HashMap<String, Object>() {
                                                                {
                                                                    put("retCode", mtopResponse.getRetCode());
                                                                    put("responseCode", mtopResponse.getResponseCode());
                                                                    if(mtopResponse.getDataJsonObject() != null){
                                                                        put("responseData", mtopResponse.getDataJsonObject().toString());
                                                                    }
                                                                    put("requestContext", requestContext);
                                                                }
                                                            });
                                                             // Monitoring runs after the listener returns, so a
                                                             // listener that throws skips these stats.
                                                             MsgMonitor.commitSuccess(MtopMonitorConstants.APP_MONITOR_TAG, MtopMonitorConstants.MTOP_MONITOR_POINT_MTOP_REQUEST_RATE);
                                                             Map<String,String> dimensions = new HashMap<>();
                                                             dimensions.put(MtopMonitorConstants.MTOP_DIMENSION_API_NAME,mtopReq.getApiName());
                                                             dimensions.put(MtopMonitorConstants.MTOP_DIMENSION_API_VERSION,mtopReq.getVersion());
                                                             Map<String,Double> measures = new HashMap<>();
                                                             // The cost is the difference from beginTime as a
                                                             // double, e.g. a start at 1000 and an end at 1350
                                                             // give 350.0.
                                                             measures.put(MtopMonitorConstants.MTOP_MEASURE_TIME_COST, (double)(TimeStamp.getCurrentTimeStamp() - beginTime));
                                                             // The dimension and measure keys match those that
                                                             // MtopMonitor.init registers for the cost point.
                                                             MsgMonitor.commitStat(MtopMonitorConstants.APP_MONITOR_TAG,MtopMonitorConstants.MTOP_MONITOR_POINT_MTOP_REQUEST_COST, dimensions, measures);
                                                         }

                                                         @Override
                                                         public void onError(int i, final MtopResponse mtopResponse, Object o) {
                                                             // Errors use code 2000 and carry the same keys as a
                                                             // success plus retMsg.
                                                             innerResultListener.onResult(2000,new HashMap<String,Object>(){
                                                                 {
                                                                     put("retCode", mtopResponse.getRetCode());
                                                                     put("responseCode", mtopResponse.getResponseCode());
                                                                     if(mtopResponse.getDataJsonObject() != null) {
                                                                         put("responseData", mtopResponse.getDataJsonObject().toString());
                                                                     }
                                                                     put("requestContext",requestContext);
                                                                     put("retMsg",mtopResponse.getRetMsg());
                                                                 }
                                                             });
                                                             // A failure counts against the same rate point as a
                                                             // success and is tagged with the return code and
                                                             // message; no time cost is recorded for errors.
                                                             MsgMonitor.commitFail(MtopMonitorConstants.APP_MONITOR_TAG, MtopMonitorConstants.MTOP_MONITOR_POINT_MTOP_REQUEST_RATE,mtopResponse.getRetCode(),mtopResponse.getRetMsg());
                                                         }
                                                     });
        Object requestTimeOut = requestData.get("requestTimeOut");
        if (requestTimeOut != null) {
            // requestTimeOut is read as whole seconds and must be an Integer, e.g. 5 sets a 5000
            // ms socket timeout; any other type throws here.
            business.setSocketTimeoutMilliSecond((Integer) requestTimeOut * 1000);
        }
        try {
            // needWua applies only when it is a Boolean true; an exception from this step is
            // printed and the request still goes out.
            Object needWua = requestData.get("needWua");
            if (needWua instanceof Boolean) {
                if ((Boolean) needWua)
                    business.useWua();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request starts only after the listener, timeout and needWua settings are all in
        // place.
        business.startRequest();
    }

    @Override
    public Map<String, Object> onSyncRequest(Map<String, Object> map) {
        // Synchronous requests are not served here and always get null.
        return null;
    }
}
