/*
 * Base listener for a remote call answered in the Ultron protocol. On success the engine parses
 * the JSON into components, which are wrapped in a new AddressPageStructure and kept for
 * subclasses. On failure it chooses a message and passes it to the subclass's showError.
 * Subclasses should read getAddressPageStructure only after onResultSuccess has run, because until
 * then it returns null.
 */
package com.oblaren.reseller.address.datasource;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.UltronEngine;
import com.alibaba.android.ultron.component.Component;
import com.alibaba.android.ultron.network.AbsUltronRemoteListener;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.address.entities.AddressPageStructure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class AddressULtronListener extends AbsUltronRemoteListener {

    private UltronEngine mUltronEngine;

    private AddressPageStructure addressPageStructure;

    public AddressULtronListener(@NonNull Context context, UltronEngine ultronEngine) {
        this.mUltronEngine = ultronEngine;

    }

    @Override
    public void onResultSuccess(JSONObject response) {
        // Each success builds a new structure and replaces the previous one.
        List<Component> items = mUltronEngine.parseProtocolData(response);
        addressPageStructure = new AddressPageStructure();
        addressPageStructure.setComponentList(items);
    }

    protected AddressPageStructure getAddressPageStructure() {
        return addressPageStructure;
    }

    /**
     * 请求失败的回调诶，如若需要对不同的失败进行区分进行Toast或者是其他操作，则在重写该方法
     *
     * @param response    如若response不为空，或者可以从<code>response.getRetMsg()</code>拿到失败的信息
     * @param parseErrMsg 该参数注意是否有值，如若为Ultron的解析错误，则其值一般为：以ULTRON开头...
     */
    @Override
    public void onResultError(MtopResponse response, String parseErrMsg) {
        // The message starts empty and stays empty when response is null; otherwise it takes the
        // server's message.
        String errorMsg = "";
        if (response != null) {
            errorMsg = response.getRetMsg();
        }

        // Both named parse failures replace whatever message was found with a generic retry text.
        if ("ULTRON_RESPONSE_JSON_PARSE_EXCEPTION".equals(parseErrMsg) || "ULTRON_RESPONSE_JSON_LACK_DATA_NODE".equals(parseErrMsg)) {
            errorMsg = "Sorry, something went wrong on our side.\nPlease retry later.";
        }

        Map<String, String> params = new HashMap<>();
        if (response != null) {
            params.put("MtopErrorCode", response.getRetCode());
            params.put("MtopErrorMessage", response.getRetMsg());
            params.put("MtopResponseCode", String.valueOf(response.getResponseCode()));
            params.put("MtopResponseDomain", response.getMtopStat() != null ? response.getMtopStat().domain : "");
        }
        showError(errorMsg);
    }

    protected abstract void showError(String errorMessage);
}
