/*
 * Parses replies wrapped in an envelope with a result field. If result is OK, the data value goes
 * to the POJOParser and the object comes back with a cache entry built from the expiry time. If
 * result is ERROR, it becomes a ServiceError built from data and error. Anything else, including
 * OK whose data parses to null, becomes a VolleyError saying Unexpected response.
 */
package com.zalnotra.core.network.api.requests.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnotra.core.network.api.RequestHelper;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.network.api.parsers.POJOParser;
import com.zalnotra.core.network.api.requests.LazRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultResponseParser<T> implements ResponseParser<T> {

    private final POJOParser<T> parser;
    private final long expireTime;

    public DefaultResponseParser(POJOParser<T> parser, long expireTime) {
        this.parser = parser;
        this.expireTime = expireTime;
    }

    @Override
    public Response<T> getNonLazadaRespone(String response, NetworkResponse networkResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // optString returns an empty string when result is absent, so such a body goes to the
        // unexpected-response branch instead of throwing.
        final String result = jsonObject.optString("result");
        if (LazRequest.RESULT_OK.equalsIgnoreCase(result)) {
            final T obj = parser.parse(jsonObject.getString("data"));
            if (obj != null) {
                return Response.success(obj, RequestHelper.createCacheEntry(networkResponse, expireTime));
            }
        }
        return Response.error(LazRequest.RESULT_ERROR.equalsIgnoreCase(result)
                ? new ServiceError(jsonObject.getString("data"), jsonObject.getString("error"))
                : new VolleyError(ResponseParser.UNEXPECTED_RESPONSE));
    }
}
