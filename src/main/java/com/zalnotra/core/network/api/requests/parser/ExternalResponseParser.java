/*
 * Passes the whole body to the POJOParser with no envelope check. A non-null result succeeds with
 * a cache entry built from the expiry time, and null becomes a VolleyError saying Unexpected
 * response.
 */
package com.zalnotra.core.network.api.requests.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnotra.core.network.api.RequestHelper;
import com.zalnotra.core.network.api.parsers.POJOParser;

import org.json.JSONException;

public class ExternalResponseParser<T> implements ResponseParser<T> {
    private final POJOParser<T> parser;
    private final long expireTime;

    public ExternalResponseParser(POJOParser<T> parser, long expireTime) {
        this.parser = parser;
        this.expireTime = expireTime;
    }

    @Override
    public Response<T> getNonLazadaRespone(String response, NetworkResponse networkResponse) throws JSONException {
        final T obj = parser.parse(response);

        if (obj != null) {
            return Response.success(obj, RequestHelper.createCacheEntry(networkResponse, expireTime));
        }

        // ErrorListenerWrapper delivers this to the caller wrapped in a ServiceError.
        return Response.error(new VolleyError(ResponseParser.UNEXPECTED_RESPONSE));
    }
}
