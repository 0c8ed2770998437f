/*
 * Base for adapters that send requests through RemoteBusiness. Map-based async requests go to the
 * subclass's onAsyncRequest. Its callback stores the caller's listener in the result map under
 * "resultListener" and hands the map to onResponse, which takes the listener back out and calls
 * it. For an IWorkThreadResultListener, onResponse runs as a Coordinator background task; other
 * listeners are called on whatever thread the subclass reports on. The MtopRequest overloads call
 * RemoteBusiness directly: syncRequest turns the response into a Result, and asyncRequest leaves
 * the response to the given listener.
 */
package com.taobao.message.kit.network;

import android.os.SystemClock;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

public abstract class MtopConnectionAdapter implements IBaseConnectionAdapter{


    public static final String REQ_MODE_POST = "post";
    public static final String REQ_MODE_GET = "get";

    @Override
    public void asyncRequest(Map<String, Object> apiParams,
                        final IResultListener resultListener) {
        // The two wrapped callbacks differ only in where onResponse runs. For a work-thread
        // listener it is posted as a background task, so the caller's listener runs off the
        // subclass's callback thread.
        if(resultListener instanceof IWorkThreadResultListener ){
            onAsyncRequest(apiParams, new IResultListener() {
                @Override
                public void onResult(final int resultCode, Map<String, Object> resultParams) {
                    // A null result map is replaced with an empty one so the caller's listener can
                    // still ride along to onResponse.
                    if(resultParams == null){
                        resultParams = new HashMap<>();
                    }
                    resultParams.put("resultListener",resultListener);
                    // The anonymous runnable can only capture effectively final variables, and
                    // resultParams is reassigned above, so the map is copied into a final local.
                    final Map result = resultParams;
                    Coordinator.doBackGroundTask(new BaseMsgRunnable() {
                        @Override
                        public void execute() {
                            onResponse(resultCode,result);
                        }
                    });
                }
            });
        }else{
            onAsyncRequest(apiParams, new IResultListener() {
                @Override
                public void onResult(int resultCode, Map<String, Object> resultParams) {
                    if(resultParams == null){
                        resultParams = new HashMap<>();
                    }
                    resultParams.put("resultListener",resultListener);
                    onResponse(resultCode,resultParams);
                }
            });
        }

    }


    /**
     * 具体实现是异步还是同步方式返回给用户自己定义
     * @param resultCode
     * @param result
     */
    @Override
    public void onResponse(int resultCode,Map<String, Object> result){
        // Nothing is called when the map is null or holds no IResultListener under that key. The
        // listener receives the same map, including its own entry.
        Object listener = result==null?null:result.get("resultListener");
        if(listener!=null && listener instanceof IResultListener){
            ((IResultListener) listener).onResult(resultCode,result);
        }
    }

    @Override
    public Map<String, Object> syncRequest(Map<String, Object> params) {
        return onSyncRequest(params);
    }

    /**
     * @param request
     * @param dataClazz
     * @param convert
     * @param showLoginUI
     * @return
     */
    @Override
    public Result syncRequest(MtopRequest request, Class dataClazz, final JsonObjectConvert convert, boolean showLoginUI) {
        MsgKitTimeUtil.getCurrentTimeStamp();

        // The request is always sent as POST with Env's TTID and waits on syncRequest for the
        // response.
        MtopResponse mtopResponse = RemoteBusiness.build(request, Env.getTTID())
                .showLoginUI(showLoginUI)
                .reqMethod(MethodEnum.POST)
                .syncRequest();

        // There are three outcomes. No response gives code "10000". An API failure passes through
        // the server's retCode and retMsg. Only a successful response is converted into data.
        if(mtopResponse == null){
            return Result.obtain("10000","mtopResponse == null",null);
        }else if(!mtopResponse.isApiSuccess()){
            return Result.obtain(mtopResponse.getRetCode(),mtopResponse.getRetMsg(),null);
        }else{
            // The timing covers only the conversion and uses elapsedRealtime. It is logged in
            // debug builds from the finally block, so every return path below is timed.
            long startConvertTimestamp = SystemClock.elapsedRealtime();
            Throwable throwable = null;
            try {
                // A supplied converter receives the response's data JSON object and takes
                // precedence over dataClazz. Without one, the raw bytes are turned into a
                // BaseOutDo of dataClazz.
                if(convert!=null){
                    return Result.obtain(convert.convert(mtopResponse.getDataJsonObject()));
                }else{
                    BaseOutDo baseOutDo = MtopConvert.jsonToOutputDO(mtopResponse.getBytedata(), dataClazz);
                    // A missing DO, or a DO with null data, reports "10000" with the same message
                    // as a null response.
                    if(baseOutDo !=null && baseOutDo .getData()!=null){
                        // A ClassCastException while wrapping the data becomes a "10000" failure
                        // carrying the exception's message.
                        try{
                            return  Result.obtain(baseOutDo.getData());
                        }catch (ClassCastException e){
                            throwable = e;
                            return  Result.obtain("10000",throwable.getMessage(),null);
                        }
                    }else{
                        return Result.obtain("10000","mtopResponse == null",null);
                    }
                }

            }finally {
                if(Env.isDebug()){
                    MessageLog.d("MtopConnectionAdapter",request.getApiName()," cost time ",SystemClock.elapsedRealtime() - startConvertTimestamp);
                }

            }

        }
    }

    /**
     * caller self process the response
     * @param request
     * @param responseClazz
     * @param listener
     */
    @Override
    public void asyncRequest(MtopRequest request, Class responseClazz, IRemoteListener listener) {

        // The listener is registered on RemoteBusiness and startRequest receives responseClazz.
        // Nothing passes through onResponse on this path.
        RemoteBusiness.build(request, Env.getTTID())
                .registerListener(listener).startRequest(responseClazz);
    }

    @Override
    public void onReceive(String action, Map<String, Object> headers) {

    }

    /**
     * The subclass sends the request and reports through listener.onResult. That listener is the
     * wrapper built in asyncRequest, not the caller's own listener.
     */
    public abstract void onAsyncRequest(final Map<String, Object> params, final IResultListener listener);

    public abstract Map<String, Object> onSyncRequest(final Map<String, Object> params);
}
