/*
 * Builds one auto-login request with encoding on and API version "1.0", then sends it through this
 * task's own client. The response goes to an anonymous listener.
 */
package com.oblaren.reseller.login.auto;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class AutoLoginTask {
    private DrzMtopClient userMtopClient = new DrzMtopClient();

    /**
     * 执行自动登录
     */
    public void doAutoLogin() {
        MtopRequest request = new MtopRequest();
        request.setNeedEcode(true);
        request.setApiName("mtop.reseller.app.auto.login.service");
        request.setVersion("1.0");

        // The second argument is passed as false, the same value getUser in BaseServiceModel uses.
        userMtopClient.startRequest(request, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataJson) {

            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorMsg) {

            }
        });
    }
}
