/*
 * Static helpers for the app's HTTP calls. makeHttpGetSyncRequest sends a GET through OkHttp with
 * the device-id and app-version headers. parse and parseList unwrap the reply's JSON envelope into
 * Gson types. getAuthHeader builds the full header map for other requests, and createCacheEntry
 * turns a Volley response into a cache entry with a fixed expiry. The instance exists only to
 * receive its two injected fields, and the public methods are static and keep no state of their
 * own.
 */
package com.zalnotra.core.network.api;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalnotra.core.Config;
import com.zalnotra.core.alipay.AlipayFingerprintUtils;
import com.zalnotra.core.configs.ConfigService;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.auth.AuthToken;
import com.zalnotra.core.service.device.DeviceService;
import com.zalnotra.core.utils.AdjustProxy;
import com.zalnotra.core.utils.ContextProvider;
import com.zalnotra.core.utils.DeviceData;
import com.zalnotra.core.utils.GuavaUtils;
import com.zalnotra.core.utils.LazLog;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHelper {
    static final String TAG = "RequestHelperTAG";

    public static final String HEADER_ID = "X-CID";
    public static final String HEADER_TOKEN = "X-API-TOKEN";
    public static final String HEADER_BUNDLES = "bundle-enabled";
    static final String HEADER_ADJUST_ID = "X-ADJUST-ID";
    static final String HEADER_GOOGLEPLAY_ID = "X-GOOGLEPLAY-ID";
    static final String HEADER_WEBP_SUPPORTED = "X-WEBP-SUPPORTED";
    static final String HEADER_ALI_RISK_FINGERPRINT = "X-ALIRISKFINGERPRINT";
    private static final String HEADER_APP_VERSION = "X-APP-VERSION";
    static final String HEADER_FINGERPRINT = "X-FINGERPRINT";
    static final String HEADER_SCREEN_DENSITY = "X-SCREEN-DENSITY";
    static final String HEADER_SCREEN_HEIGHT = "X-SCREEN-HEIGHT";
    static final String HEADER_SCREEN_WIDTH = "X-SCREEN-WIDTH";
    static final String HEADER_SDK_VERSION = "X-SDK-VERSION";
    static final String HEADER_USER_AGENT = "User-Agent";
    /**
     * Sized for the ten headers getAuthHeader can put: nine always, plus the token when
     * authorized.
     */
    private static final int CAPACITY = 10;

    /**
     * Package-visible rather than private so the members injector in this package can assign them
     * directly.
     */
    @Inject ConfigService configService;
    @Inject AlipayFingerprintUtils utils;

    public RequestHelper() {
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    public static String getDefaultCookiesAsString() {
        StringBuilder result = new StringBuilder();
        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        if (cookieManager != null) {
            for (HttpCookie cookie : cookieManager.getCookieStore().getCookies()) {
                result.append(cookie.getName()).append('=').append(cookie.getValue()).append(';');
            }
            // With a single cookie, drop the trailing semicolon
            if (cookieManager.getCookieStore().getCookies().size() == 1) {
                // Example: one cookie a=1 gives "a=1;" and then "a=1" after the delete, while a=1
                // and b=2 give "a=1;b=2;" unchanged; an empty store or no default handler gives
                // "".
                int index = result.lastIndexOf(";");
                if (index != -1) result.deleteCharAt(index);
            }
        }
        return result.toString();
    }

    public static Response makeHttpGetSyncRequest(OkHttpClient okHttpClient,
                                                  ContentValues requestParams,
                                                  String apiName) throws IOException {
        String url = API.makeGetUrl(apiName, requestParams);
        LazLog.i(TAG, "Request url: %s", url);
        final Request request = new Request.Builder()
                .url(url)
                .addHeader(RequestHelper.HEADER_ID, DeviceData.getDeviceId())
                .addHeader(RequestHelper.HEADER_APP_VERSION, Config.VERSION_NAME)
                .build();

        // execute() blocks until the reply arrives, so this must run off the Android main thread;
        // the caller gets the open Response and is responsible for its body, typically by passing
        // it to parse.
        return okHttpClient.newCall(request).execute();
    }

    public static <T> List<T> parseList(Response response, Class<T[]> clazz, Gson gson) {
        T[] items = parse(response, clazz, gson);
        // A failed parse gives a new empty ArrayList instead of null, and a successful one is
        // copied into an ArrayList so callers can add or remove items.
        return items != null ? new ArrayList<>(Arrays.asList(items)) : new ArrayList<T>();
    }

    /**
     * Expects an envelope like {"result":"OK","data":{...}} and hands only data to Gson. Any read,
     * JSON or mapping failure is reported through LazLog.sendReport as a ParseRequestException and
     * becomes a null return, so callers must check for null.
     */
    public static <T> T parse(Response response, Class<T> clazz, Gson gson) {
        try {
            // string() reads the whole body and closes it, so a Response can be parsed only once.
            String jsonString = response.body().string();
            JSONObject jsonObject = new JSONObject(jsonString);
            String result = jsonObject.getString("result");

            LazLog.i(RequestHelper.TAG, "Response string: %s", jsonObject);

            // result is compared ignoring case, so "ok" passes; any other result, or a missing or
            // null data member, is sent to the catch below as an IOException carrying the result
            // text.
            if (!"OK".equalsIgnoreCase(result) || jsonObject.isNull("data")) {
                throw new IOException(result);
            }

            return gson.fromJson(jsonObject.getString("data"), clazz);
        } catch (IOException | JSONException | JsonSyntaxException | IllegalStateException e) {
            LazLog.sendReport(new ParseRequestException(e));
            return null;
        }
    }

    /**
     * Builds a fresh map on each call; X-CID and X-FINGERPRINT both carry the device id, and the
     * screen and SDK values come from DeviceService as strings.
     */
    @NonNull
    public static Map<String, String> getAuthHeader() {
        Map<String, String> headers = new HashMap<>(CAPACITY);
        headers.put(HEADER_ID, DeviceData.getDeviceId());
        headers.put(HEADER_APP_VERSION, Config.VERSION_NAME);
        headers.put(HEADER_FINGERPRINT, DeviceData.getDeviceId());

        DeviceService deviceService = CoreInjector.from(ContextProvider.INSTANCE).getDeviceService();
        headers.put(HEADER_WEBP_SUPPORTED, String.valueOf(deviceService.isWebPSupported()));
        headers.put(RequestHelper.HEADER_SCREEN_WIDTH, String.valueOf(deviceService.getScreenWidth()));
        headers.put(RequestHelper.HEADER_SCREEN_HEIGHT, String.valueOf(deviceService.getScreenHeight()));
        headers.put(RequestHelper.HEADER_SCREEN_DENSITY, String.valueOf(deviceService.getScreenDensity()));
        headers.put(RequestHelper.HEADER_SDK_VERSION, String.valueOf(deviceService.getSDKVersion()));
        headers.put(HEADER_USER_AGENT, System.getProperty("http.agent"));

        // The token header is added only for a logged-in user, so anonymous calls omit it.
        if (AuthToken.isAuthorized()) {
            headers.put(HEADER_TOKEN, AuthToken.getToken());
        }
        return headers;
    }

    /**
     * timestamp is an absolute expiry in epoch milliseconds, not a duration; one already past
     * gives null, so nothing is cached.
     */
    public static Cache.Entry createCacheEntry(NetworkResponse response, long timestamp) {
        if (timestamp < System.currentTimeMillis()) {
            return null;
        }

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.softTtl = timestamp;
        // With ttl equal to softTtl, Volley treats the entry as fresh until timestamp and as fully
        // expired right after, with no stale window.
        entry.ttl = entry.softTtl;
        entry.responseHeaders = response.headers;
        return entry;
    }

    /**
     * Exceptions are logged and become "", and a null id also becomes "", so the result is never
     * null.
     */
    private static String getAdjustAdId() {
        String adjustAdId;
        try {
            adjustAdId = AdjustProxy.getAdid();
        } catch (Exception e) {
            LazLog.e(TAG, e);
            adjustAdId = "";
        }
        return GuavaUtils.nullToEmpty(adjustAdId);
    }
}
