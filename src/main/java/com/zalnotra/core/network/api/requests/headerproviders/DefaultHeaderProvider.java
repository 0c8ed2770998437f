/*
 * Supplies the authentication headers from RequestHelper plus an Accept-Encoding of gzip, which
 * LazRequest later detects through Content-Encoding and inflates.
 */
package com.zalnotra.core.network.api.requests.headerproviders;

import com.zalnotra.core.network.api.RequestHelper;
import com.zalnotra.core.network.api.requests.LazRequest;

import java.util.Map;

public class DefaultHeaderProvider implements HeaderProvider {

    @Override
    public Map<String, String> getHeaders() {
        final Map<String, String> headers = RequestHelper.getAuthHeader();
        headers.put(LazRequest.HEADER_ACCEPT_ENCODING, LazRequest.ENCODING_GZIP);
        return headers;
    }
}
