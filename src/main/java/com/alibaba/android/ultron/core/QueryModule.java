/*
 * Sends requests through one UltronMtopClient built from the client name and Mtop instance, after
 * handing each request to an optional interceptor. query and the two request overloads send the
 * request as given, with request first setting the chosen HTTP method. update and submit first ask
 * the engine's submit module for an async or sync payload, put it as JSON text under the params
 * key and switch to POST. When no payload can be built nothing is sent and the listener is never
 * called.
 */
package com.alibaba.android.ultron.core;

import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.android.ultron.network.UltronMtopClient;
import com.alibaba.android.ultron.network.UltronMtopRequest;
import com.alibaba.android.ultron.open.IMtopRequestIntercept;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * <p>
 * 请求模块
 * </p>
 *
 */
public class QueryModule {
    protected UltronEngine            ultronEngine;
    protected UltronMtopClient        ultronMtopClient;
    protected IMtopRequestIntercept   mtopRequestIntercept;

    public QueryModule(final UltronEngine ultronEngine, String clientName, Mtop mtop) {
        this.ultronEngine = ultronEngine;
        ultronMtopClient = new UltronMtopClient(clientName, mtop);
    }

    /**
     * 设置请求拦截器
     *
     * @param mtopRequestIntercept 请求拦截器对象
     */
    public void setMtopRequestIntercept(IMtopRequestIntercept mtopRequestIntercept) {
        // Only one interceptor is held; setting null turns interception off.
        this.mtopRequestIntercept = mtopRequestIntercept;
    }

    /**
     * 拦截请求并做具体的处理
     *
     * @param ultronMtopRequest 请求对象
     */
    private void interceptMtopRequest(UltronMtopRequest ultronMtopRequest) {
        if (this.mtopRequestIntercept != null) {
            mtopRequestIntercept.intercept(ultronMtopRequest);
        }
    }

    /**
     * 请求封装
     *
     * @param request  请求对象
     * @param listener 请求回调对象
     */
    public void query(UltronMtopRequest request, AbsUltronRemoteListener listener){
        // The interceptor runs before sending, so any change it makes to the request goes out with
        // it.
        interceptMtopRequest(request);
        ultronMtopClient.startRequest(request, listener);
    }

    /**
     * 异步请求提交封装
     *
     * @param request      请求对象
     * @param component    需要响应异步请求的组件对象
     * @param listener     请求回调对象
     */
    public void update(
        UltronMtopRequest request,
        final Component   component,
        AbsUltronRemoteListener listener
    ) {

        // A null component, or a null async payload below, returns silently without calling the
        // listener.
        if (component == null) {
            return;
        }

        JSONObject asyncPara = ultronEngine.getSubmitModule().generateAsyncRequestData(component);
        if (asyncPara == null) {
            return;
        }

        // The payload is serialized to a JSON string, so the params value is text rather than a
        // nested object.
        request.addRequestParams("params", JSON.toJSONString(asyncPara));

        // post方式的接口支持
        request.httpMethod = MethodEnum.POST;
        // Runs after params and POST are set, so the interceptor sees both and can still change
        // them.
        interceptMtopRequest(request);
        ultronMtopClient.startRequest(request, listener);
    }

    /**
     * 同步请求提交封装
     *
     * @param request  请求对象
     * @param listener 请求回调对象
     */
    public void submit(UltronMtopRequest request, AbsUltronRemoteListener listener) {

        JSONObject syncPara = ultronEngine.getSubmitModule().generateSyncSubmitData();
        if (syncPara == null) {
            return;
        }

        request.addRequestParams("params", JSON.toJSONString(syncPara));

        // post方式的接口支持
        request.httpMethod = MethodEnum.POST;
        interceptMtopRequest(request);
        ultronMtopClient.startRequest(request, listener);
    }

    /**
     * 请求封装(GET)
     *
     * @param request  请求对象
     * @param listener 请求回调对象
     */
    public void request(UltronMtopRequest request, AbsUltronRemoteListener listener) {
        // Delegates with GET, overwriting any httpMethod already set on the request.
        request(request, MethodEnum.GET, listener);
    }

    /**
     * 请求封装
     *
     * @param request     请求对象
     * @param methodEnum  请求类型
     * @param listener    请求回调对象
     */
    public void request(
        UltronMtopRequest request,
        MethodEnum        methodEnum,
        AbsUltronRemoteListener listener) {
        request.httpMethod = methodEnum;
        interceptMtopRequest(request);
        ultronMtopClient.startRequest(request, listener);
    }
}
