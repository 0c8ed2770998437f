/*
 * Parses the older reply shape, where success is either a boolean flag or a success key inside a
 * messages object, and errors are listed in messages.error. The POJOParser always runs on the full
 * body first, so its result is returned on success and also attached to the ServiceError on
 * failure. A success whose parsed object is null is still reported as an error.
 */
package com.zalnotra.core.network.api.requests.parser;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.zalnotra.core.network.api.RequestHelper;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.network.api.parsers.POJOParser;
import com.zalnotra.core.network.api.requests.LazRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldResponseParser<T> implements ResponseParser<T> {

    private static final String SUCCESS = "success";
    private static final String MESSAGES = "messages";
    public static final String METADATA = "metadata";
    private final POJOParser<T> parser;
    private final long expireTime;

    public OldResponseParser(POJOParser<T> parser, long expireTime) {
        this.parser = parser;
        this.expireTime = expireTime;
    }

    @Override
    public Response<T> getNonLazadaRespone(String response, NetworkResponse networkResponse) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);

        // optBoolean returns false when the flag is missing or not a boolean, which leaves the
        // decision to the messages check.
        boolean success = jsonObject.optBoolean(SUCCESS);
        // Parsing runs before the success test so that the failure branch can still carry whatever
        // the parser produced, possibly null.
        final T preparsedMetaData = parser.parse(response);

        if (success || isSucceedaPart(jsonObject)) {
            if ((preparsedMetaData != null)) {
                return Response.success(preparsedMetaData, RequestHelper.createCacheEntry(networkResponse, expireTime));
            }
        }
        return Response.error(new ServiceError(getErrorString(jsonObject), preparsedMetaData));
    }

    /**
     * Only the key's presence counts, not its value, so messages with {"success": false} still
     * counts as success.
     */
    private boolean isSucceedaPart(@NonNull JSONObject jsonObject) {
        JSONObject messages = jsonObject.optJSONObject(MESSAGES);
        return messages != null && messages.has(SUCCESS);
    }

    /**
     * Joins the entries of messages.error with a comma and a space, so ["Bad email","Too short"]
     * gives "Bad email, Too short". A missing messages object or error array is logged and yields
     * Unexpected response.
     */
    private String getErrorString(JSONObject jsonObject) {
        try {
            JSONObject messages = jsonObject.getJSONObject(MESSAGES);
            final JSONArray errors = messages.getJSONArray(LazRequest.ERROR);

            String[] errorsList = new String[errors.length()];

            for (int i = 0; i < errors.length(); i++) {
                errorsList[i] = errors.getString(i);
            }

            return TextUtils.join(", ", errorsList);

        } catch (JSONException e) {
            Log.e(VolleyLog.TAG, UNEXPECTED_RESPONSE);
        }
        return UNEXPECTED_RESPONSE;
    }

}
