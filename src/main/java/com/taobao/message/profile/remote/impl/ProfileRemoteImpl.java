package com.taobao.message.profile.remote.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IWorkThreadResultListener;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.profile.datasource.dataobject.Account;
import com.taobao.message.profile.datasource.dataobject.AccountQueryDTO;
import com.taobao.message.profile.remote.ProfileRemoteInterface;

import java.util.List;
import java.util.Map;

/**
 * Asks the server (API get_account_api_key) for the accounts of the queries; the answer's
 * responseData holds them under "result".
 */
public class ProfileRemoteImpl implements ProfileRemoteInterface {
    private static final String TAG = "ProfileRemoteImpl";
    private String mIdentifier;

    public ProfileRemoteImpl(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public void queryAccounts(List<AccountQueryDTO> accounts, final GetResultListener<List<Account>, Object> resultListener, final CallContext context) {
        String apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("get_account_api_key");
        if (TextUtils.isEmpty(apiName)) {
            resultListener.onError("-1", "api name not registered", context);
            return;
        }
        JSONArray queries = new JSONArray();
        for (AccountQueryDTO dto : accounts) {
            JSONObject query = new JSONObject();
            query.put("userId", dto.getUserId());
            query.put("userType", dto.getUserType());
            queries.add(query);
        }
        QueryAccountRequest request = new QueryAccountRequest();
        request.setAPI_NAME(apiName);
        request.setUserAccountQueryJSONString(queries.toJSONString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request.toRequestMap(), new IWorkThreadResultListener() {
            @Override
            public void onResult(int resultCode, Map<String, Object> result) {
                if (200 == resultCode && result != null && !TextUtils.isEmpty((String) result.get("responseData"))) {
                    try {
                        JSONObject data = JSON.parseObject((String) result.get("responseData"));
                        List<Account> accountList = JSON.parseArray(data.getString("result"), Account.class);
                        resultListener.onSuccess(accountList, context);
                        return;
                    } catch (Exception e) {
                        MessageLog.e(TAG, "parse accounts failed", e);
                    }
                }
                resultListener.onError(String.valueOf(resultCode), "query accounts failed", context);
            }
        });
    }
}
