package com.taobao.message.opensdk.aus.downloadtoken;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * GetDownloadTokenResponseData for remotebusiness response data
 */
public class GetDownloadTokenResponseData implements IMTOPDataObject {
    /**
     * Passed to the caller as the resolved image url and may be null.
     */
    public String downloadUrl;
}
