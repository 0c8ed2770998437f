/*
 * Contract for turning a decoded response body into a typed Volley Response or error, plus the
 * fallback message the parsers share.
 */
package com.zalnotra.core.network.api.requests.parser;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONException;

public interface ResponseParser<T> {
    String UNEXPECTED_RESPONSE = "Unexpected response";

    Response<T> getNonLazadaRespone(String response, NetworkResponse networkResponse)
            throws JSONException;
}
