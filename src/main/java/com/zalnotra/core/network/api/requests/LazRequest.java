/*
 * Volley request that sends an optional string body with headers from a HeaderProvider, decodes
 * the reply (inflating gzip when the server marks it so), and hands the text to a ResponseParser
 * that builds the typed result or an error. Successful results reach the Listener's onSuccess
 * through deliverResponse. Every Volley error passes through ErrorListenerWrapper, which turns it
 * into a ServiceError before calling onError. Caching is decided once in the constructor from the
 * expiry time, and cache keys combine URL and body.
 */
package com.zalnotra.core.network.api.requests;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zalnotra.core.Config;
import com.zalnotra.core.network.api.Listener;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.network.api.requests.headerproviders.HeaderProvider;
import com.zalnotra.core.network.api.requests.parser.ResponseParser;
import com.zalnotra.core.utils.LazLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;

public class LazRequest<T> extends Request<T> {

    private static final String HEADER_ENCODING = "Content-Encoding";
    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    public static final String ENCODING_GZIP = "gzip";
    public static final String RESULT_OK = "OK";
    public static final String RESULT_ERROR = "ERROR";
    public static final String RESULT = "result";
    public static final String DATA = "data";
    public static final String ERROR = "error";
    private static final String PROTOCOL_CHARSET = "utf-8";
    private final Listener<T> listener;
    private final HeaderProvider headerProvider;
    private final ResponseParser<T> responseParser;
    private final String requestBody;
    /**
     * Absolute expiry in milliseconds, compared against System.currentTimeMillis().
     */
    private final long expireTime;
    private final String bodyContentType;

    LazRequest(int method, String bodyContentType, String url,
               String requestBody, long time, @NonNull RetryPolicy retryPolicy,
               HeaderProvider headerProvider, ResponseParser<T> responseParser, @NonNull Listener<T> listener) {

        // The wrapper is created before the fields are set because super must run first, so it
        // keeps its own reference to the listener.
        super(method, url, new ErrorListenerWrapper(listener));

        this.listener = listener;
        this.bodyContentType = bodyContentType;
        this.headerProvider = headerProvider;
        this.responseParser = responseParser;
        this.requestBody = requestBody;
        this.expireTime = time;

        setRetryPolicy(retryPolicy);
        // An expiry of 0 or any past time disables caching, while now plus 60000 enables it; the
        // choice is not revisited later.
        setShouldCache(expireTime > System.currentTimeMillis());

        LazLog.v(VolleyLog.TAG, "Request url: %s", url);
        if (!TextUtils.isEmpty(requestBody)) {
            LazLog.v(VolleyLog.TAG, "Request Body: %s", requestBody);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        // The charset comes from the Content-Type header, and HttpHeaderParser falls back to its
        // default when none is given.
        String charSet = HttpHeaderParser.parseCharset(response.headers);

        try {
            // Decompression comes before charset decoding because the charset applies to the
            // uncompressed bytes.
            if (isGzipped(response)) {
                parsed = new String(decompressResponse(response.data), charSet);
            } else {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            }
        } catch (IOException ioException) {
            return Response.error(new VolleyError("Server Error: unsupported encoding format exception."));
        } catch (OutOfMemoryError oom) {
            System.gc();
            try {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException | OutOfMemoryError uee) {
                return Response.error(new VolleyError("OutOfMemoryException during parsing data."));
            }
        }

        LazLog.v(VolleyLog.TAG, parsed);

        LazLog.v(VolleyLog.TAG, "X-SERVER= %1$s, X-RID= %2$s",
                response.headers.get("X-SERVER"),
                response.headers.get("X-RID"));
        try {
            // JSONException from the parser is turned into a VolleyError below, and any other
            // parser result is returned unchanged.
            return responseParser.getNonLazadaRespone(parsed, response);
        } catch (JSONException e) {
            return Response.error(new VolleyError(String.format("Unexpected JSONException: %s",
                    Log.getStackTraceString(e))));
        }
    }

    /**
     * The value test ignores case, so gzip and GZIP both match, and a null or empty header map
     * counts as not compressed.
     */
    private boolean isGzipped(NetworkResponse response) {
        Map<String, String>  headers = response.headers;
        return headers != null && !headers.isEmpty() &&
                headers.containsKey(HEADER_ENCODING) &&
                headers.get(HEADER_ENCODING).equalsIgnoreCase(ENCODING_GZIP);
    }

    /**
     * Inflates the whole body into memory, reading 8 KiB at a time until the stream returns -1.
     */
    private byte[] decompressResponse(byte[] data) throws IOException {
        GZIPInputStream in = null;
        ByteArrayOutputStream os = null;
        try {
            in = new GZIPInputStream(new ByteArrayInputStream(data));
            int BUFSIZE = 8 * 1024;
            byte[] buffer = new byte[BUFSIZE];
            os = new ByteArrayOutputStream();
            int len;
            while ((len = in.read(buffer, 0, BUFSIZE)) != -1)
                os.write(buffer, 0, len);
            return os.toByteArray();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    LazLog.e("RequestTAG", e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                    LazLog.e("RequestTAG", e);
                }
            }
        }
    }

    @Override
    public String getCacheKey() {
        // Adding the body keeps requests to one URL with different bodies in separate cache slots,
        // and a null body appends the text "null".
        return getUrl() + requestBody;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The provider's map is returned as it is, so the headers it adds, such as
        // Accept-Encoding, go out unchanged.
        final Map<String, String> headers = headerProvider.getHeaders();

        if (Config.DEBUG) {
            final StringBuilder headersBuilder = new StringBuilder();
            headersBuilder.append("Request Headers:" + '\n');
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                headersBuilder.append(key);
                headersBuilder.append(':');
                headersBuilder.append(value);
                headersBuilder.append('\n');
            }
            LazLog.i("Volley", headersBuilder.toString());
        }
        return headers;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body makes Volley send no body, and any text is encoded as UTF-8 whatever the
            // content type says.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            LazLog.wtf("Volley", "Unsupported Encoding while trying to get the bytes of %s using %s", requestBody,
                    PROTOCOL_CHARSET);
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType;
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this only for a Response that parseNetworkResponse returned as a success.
        listener.onSuccess(response);
    }

    private Cache.Entry createCacheEntry(NetworkResponse response) {
        if (expireTime < System.currentTimeMillis())
            return null;

        Cache.Entry entry = new Cache.Entry();

        entry.data = response.data;
        entry.ttl = entry.softTtl = expireTime;
        entry.responseHeaders = response.headers;

        return entry;
    }

    /**
     * Maps every Volley error to a ServiceError, so callers handle a single error type.
     */
    private static class ErrorListenerWrapper<T> implements com.android.volley.Response.ErrorListener {

        private final Listener<T> listener;

        ErrorListenerWrapper(Listener<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors that are already ServiceErrors, such as the ones the parsers build, pass
            // through unchanged.
            if (error instanceof ServiceError) {
                listener.onError((ServiceError) error);
            } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                // Connection and timeout failures share the code CODE_CONNECTION_ERROR, and a null
                // message becomes an empty string.
                ServiceError serviceError = new ServiceError(error.getMessage() != null ? error.getMessage() : "", "CODE_CONNECTION_ERROR");
                listener.onError(serviceError);
            } else {
                // All other errors, including the parse failures created in parseNetworkResponse,
                // are wrapped whole.
                listener.onError(new ServiceError(error));
            }
        }
    }
}
