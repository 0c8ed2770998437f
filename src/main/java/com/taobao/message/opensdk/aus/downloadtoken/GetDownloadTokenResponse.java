/*
 * Typed mtop response for the download-token call; GetDownloadToken casts the result to it and
 * reads the download URL from its data.
 */
package com.taobao.message.opensdk.aus.downloadtoken;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * GetDownloadTokenResponse for remotebusiness response
 */
public class GetDownloadTokenResponse extends BaseOutDo {
    private GetDownloadTokenResponseData data;

    @Override
    public GetDownloadTokenResponseData getData() {
        return data;
    }

    public void setData(GetDownloadTokenResponseData data) {
        this.data = data;
    }
}
