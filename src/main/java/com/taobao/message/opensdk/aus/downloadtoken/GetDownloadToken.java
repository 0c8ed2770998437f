/*
 * Requests a download URL for an OSS object key through an mtop call whose API name is registered
 * in the environment's remote API map. Width, height and rotation go into the request only when
 * they are given. The asynchronous result reaches the caller's listener either as the URL or as an
 * error.
 */
package com.taobao.message.opensdk.aus.downloadtoken;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.util.Env;
import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

/**
 * GetDownloadToken for remotebusiness mtop request
 */
public class GetDownloadToken {
    /**
     * Get download token
     * @param objectKey osskey
     * @param width img width
     * @param heigth img height
     * @param rotation img ratation
     * @param listener result listener
     */
    public void getDownloadToken(@NonNull String objectKey, @Nullable Integer width,
        @Nullable Integer heigth, @Nullable Integer rotation,
        @NonNull final GetResultListener<String, Object> listener) {
        String apiName = null;

        // The API name is looked up under get_download_token_api_key; if there is no parameter
        // provider, it stays null.
        if (ConfigManager.getInstance().getEnvParamsProvider() != null){
            apiName = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("get_download_token_api_key");
        }
        if (TextUtils.isEmpty(apiName)) {
            // Debug builds throw on a missing registration. Other builds report it through onError
            // with a null code and return before any request is built.
            if(Env.isDebug()) {
                throw new IllegalStateException("Remote api not registered");
            }else {
                listener.onError(null, "Remote api not registered", null);
                return;
            }
        }
        GetDownloadTokenRequest request = new GetDownloadTokenRequest();
        request.setAPI_NAME(apiName);
        request.setObjectKey(objectKey);
        // An unset width or height stays null in the request; an unset rotation stays at the
        // request's int default of 0.
        if(width != null) {
            request.setWidth(width);
        }
        if(heigth != null) {
            request.setHeigth(heigth);
        }
        if(rotation != null) {
            request.setRotation(rotation);
        }
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(MtopConvert.inputDoToMtopRequest
            (request), GetDownloadTokenResponse.class, new IRemoteListener() {

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A success that carries no GetDownloadTokenResponse, or one with no data, is
                // reported as an error with all arguments null.
                if(baseOutDo != null && baseOutDo instanceof GetDownloadTokenResponse) {
                    GetDownloadTokenResponse response = (GetDownloadTokenResponse) baseOutDo;
                    if(response.getData() != null) {
                        listener.onSuccess(response.getData().downloadUrl, null);
                        return;
                    }
                }
                listener.onError(null, null, null);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Forwards the mtop return code and message as the error and its detail.
                listener.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), null);
            }
        });
    }
}
