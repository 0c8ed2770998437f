/*
 * Fetches the current user's account info over MTOP, caches the raw JSON and hands the parsed
 * module list to a callback. updateAllMyAccountInfo builds a request with a fixed API name, a
 * fixed version and one data field. On success the listener saves, parses and forwards the
 * payload. On error it passes the return code and message on instead.
 */
package com.oblaren.reseller.account.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.account.cache.AccountCacheManager;
import com.oblaren.reseller.account.callback.GetAccountInfoCallback;
import com.oblaren.reseller.account.model.AccountInfoResponse;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.base.DrzBaseModel;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class AccountModel extends DrzBaseModel {
    /**
     * Shared client reused for every request this model sends.
     */
    protected DrzMtopClient userMtopClient = new DrzMtopClient();
    public void updateAllMyAccountInfo(final GetAccountInfoCallback callback) {

        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.reseller.member.user.biz.getmyaccountinfo");
        mtopRequest.setVersion("1.1");
        JSONObject payloads = new JSONObject();
        payloads.put("lzdAppVersion","1.3");
        mtopRequest.setData(payloads.toJSONString());

        userMtopClient.startRequest(mtopRequest, true,new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                // The raw payload is cached before parsing, so the cache is written even if
                // parsing later throws or yields nothing usable.
                AccountCacheManager.saveAccountInfo(data.toJSONString());
                AccountInfoResponse accountInfoResponse = JSON.parseObject(data.toJSONString(), AccountInfoResponse.class);
                // A null callback is tolerated on both paths, and the success path also skips the
                // callback when parsing returns null.
                if(accountInfoResponse != null){
                    if(callback != null){
                        callback.onReturnModuleList(accountInfoResponse.moduleList);
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse response, String retCode) {
                if(callback != null){
                    callback.onFailed(retCode,response.getRetMsg());
                }
            }

        });
    }


}
