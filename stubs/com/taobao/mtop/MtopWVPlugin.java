// Stand-in of the mtop bridge plugin for web pages: action "send" with {"api","v","data","type"/"post","ecode"}
// sends the request through MtopBusiness and answers the page with the reply envelope.
package com.taobao.mtop;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopWVPlugin extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (!"send".equals(action)) {
            return false;
        }
        JSONObject p;
        try {
            p = JSON.parseObject(params);
        } catch (Exception e) {
            p = null;
        }
        if (p == null || p.getString("api") == null) {
            callback.error(envelope("HY_PARAM_ERR::api missing"));
            return true;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(p.getString("api"));
        request.setVersion(p.getString("v") == null ? "1.0" : p.getString("v"));
        Object data = p.get("data");
        request.setData(data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data));
        request.setNeedEcode("1".equals(p.getString("ecode")) || "true".equals(p.getString("ecode")));
        boolean post = "1".equals(p.getString("post")) || "POST".equalsIgnoreCase(p.getString("type"));
        MtopBusiness.build(Mtop.instance(Mtop.Id.INNER, mContext), request)
                .reqMethod(post ? MethodEnum.POST : MethodEnum.GET)
                .registerListener(new IRemoteListener() {
                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                        callback.success(body(response));
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object context) {
                        callback.error(body(response));
                    }
                })
                .startRequest();
        return true;
    }

    private static String body(MtopResponse response) {
        byte[] bytes = response.getBytedata();
        if (bytes != null && bytes.length > 0 && response.getRetCode() != null
                && !response.isNetworkError()) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        return envelope(response.getRetCode() + "::" + response.getRetMsg());
    }

    private static String envelope(String ret) {
        JSONObject json = new JSONObject();
        JSONArray rets = new JSONArray();
        rets.add(ret);
        json.put("ret", rets);
        return json.toJSONString();
    }
}
