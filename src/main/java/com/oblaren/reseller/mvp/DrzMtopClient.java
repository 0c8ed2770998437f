/*
 * Sends MTOP requests on the inner Mtop instance with the app's ttid, a chosen HTTP method and a
 * fixed traffic header, and optionally wires a DrzAbsRemoteListener for the reply. The two
 * startRequest overloads differ only in the request type they accept and in that the data-object
 * form also calls useWua.
 */
package com.oblaren.reseller.mvp;

import com.oblaren.reseller.middleware.AppContext;
import com.zalnotra.android.ConfigEnv;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class DrzMtopClient {

    public void startRequest(MtopRequest request, boolean isUsePost, DrzAbsRemoteListener callback) {
        // A null request returns silently, so the callback is never invoked.
        if (null == request) return;
        MtopBusiness business = MtopBusiness.build(Mtop.instance(Mtop.Id.INNER, AppContext.getApplication()), request);
        business.ttid(ConfigEnv.TTID);
        if (isUsePost) {
            business.reqMethod(MethodEnum.POST);
        } else {
            business.reqMethod(MethodEnum.GET);
        }
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("traffic", "reseller");
        business.headers(requestHeaders);
        // Without a callback the request still goes out, but no result is delivered to anyone.
        if (callback != null) {
            business.registerListener(callback);
        }
        business.startRequest();
    }

    public void startRequest(IMTOPDataObject request, boolean isUsePost, DrzAbsRemoteListener callback) {
        if (null == request) return;

        MtopBusiness business = MtopBusiness.build(Mtop.instance(Mtop.Id.INNER, AppContext.getApplication()), request);
        business.ttid(ConfigEnv.TTID);

        // Only this overload enables useWua; the MtopRequest overload does not.
        business.useWua();

        if (isUsePost) {
            business.reqMethod(MethodEnum.POST);
        } else {
            business.reqMethod(MethodEnum.GET);
        }
        Map<String, String> requestHeaders = new HashMap<>();
        requestHeaders.put("traffic", "reseller");
        business.headers(requestHeaders);
        if (callback != null) {
            business.registerListener(callback);
        }
        business.startRequest();
    }
}
