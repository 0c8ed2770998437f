/*
 * Fetches images over HTTP for the Phenix image library with an OkHttp client, rewriting CDN
 * hosts, retrying failed fetches and recording network metrics for each request. load turns a URL
 * into a Request whose tag is the caller's attribute map and enqueues it; ImgCallBack then hands
 * Phenix the body stream or an error. Application interceptors run in the order they are added
 * (domain rewrite, cache trace, logging, retry), and the network interceptor runs last, next to
 * the connection. The cache and network trace interceptors write their findings into that shared
 * tag map. Whether a tracking event is sent depends on static switch and sample-rate fields that
 * are refreshed from Orange config.
 */
package com.oblaren.reseller.init.img.loader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.oblaren.reseller.init.img.PhenixInit;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.zalnotra.android.utils.LLog;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.loader.network.HttpCodeResponseException;
import com.taobao.phenix.loader.network.HttpLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Connection;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

public class LazadaOKHttp3Loader implements HttpLoader {
    private static final String TAG = "AkaOk.OKHttp3Loader";
    private static final String MONITOR_KEY = "reseller_image";
    private static final String ALI_CDN_DOMAIN = ".alicdn.com";
    private static final String X_ALICDN_CACHE = "X-Cache";
    private static final String X_AKAMAIN_CACHE = "X-Cache-Status";
    public static final String RESELLER_IMAGE_MONITOR_ORANGE_NAMESPACE = "reseller_image_monitor";
    public static final String RESELLER_MONITOR_IMAGE_ORANGE_KEY = "switch";
    public static final String RESELLER_MONITOR_IMAGE_SAMPLE_RATE_KEY = "sampleRate";
    /**
     * Stays -1 until isNeedReport first runs; it then holds one draw in [0, 1) that every later
     * sampling decision in the process reuses.
     */
    public static float localRandomRate = -1.0F;
    /**
     * Static, so the switch and sampleRate are shared by all loader instances and are overwritten
     * by each config refresh.
     */
    public static boolean openImageLoadingTrackSwitch = true;
    public static float sampleRate = 1.0F;
    public static final String LAZ_PARAM_CDN_TYPE = "cdnType";
    public static final String LAZ_PARAM_DOMAIN = "laz_override_domain";
    private static final String ERROR_PAGE_1 = "00000000000000000000000000000000.jpg";
    static final String CDN_SOURCE = "x-cdn-source";
    static final String CDN_SOURCE_AKAMAI = "x-cdn-source-akamai";
    static final String CDN_SOURCE_ALICDN = "x-cdn-source-alicdn";
    static final String ORI_URL = "x-ori-url";
    public static final String MONITOR_POINT = "ImageFlow2";
    public static final String ERROR_POINT = "ImageError2";
    public static final String LAZ_PARAM_REQUEST_TIME = "laz_request_time";
    public static final String HEADER_CDN_TYPE = "cdn-type";
    public static final String MTOP_EXTRA_CDN_IP_PORT = "mtop_extra_ip_port";
    public static final String MTOP_EXTRA_CONNECT_TYPE = "mtop_extra_connect_type";
    public static final String MTOP_EXTRA_FIRST_DATA = "mtop_extra_first_data";
    public static final String MTOP_EXTRA_HIT_CDN_CACHE = "mtop_extra_hit_cdn_cache";
    public static final String MTOP_EXTRA_RESPONSE_CODE = "mtop_extra_response_code";
    public static final String MTOP_EXTRA_SEND_BEFORE = "mtop_extra_send_before";
    private RetryInterceptor retryInterceptor;
    private OkHttpClient mClient;
    /**
     * Maps a resize marker (an extension followed by an underscore) to the bare extension. HashMap
     * order is unspecified, so the marker getNotResizeUrl tests first is not fixed.
     */
    public static final Map<String, String> SUFFIX_CACHE = new HashMap<String, String>();
    /**
     * Passed to the client builder, so at most 15 requests per host run at once; later calls wait
     * in the dispatcher queue.
     */
    private final Dispatcher dispatcher = new Dispatcher();

    static {
        SUFFIX_CACHE.put(".jpg_", ".jpg");
        SUFFIX_CACHE.put(".png_", ".png");
        SUFFIX_CACHE.put(".jpeg_", ".jpeg");
        SUFFIX_CACHE.put(".bmp_", ".bmp");
        SUFFIX_CACHE.put(".gif_", ".gif");
    }

    /**
     * The client is built here, so load can be called as soon as construction returns.
     */
    public LazadaOKHttp3Loader(Context context) {
        this.initOkhttp();
    }

    private void initOkhttp() {
        // Guards against building a second client and registering the config listener twice.
        if (this.mClient == null) {
            this.retryInterceptor = new LazadaOKHttp3Loader.RetryInterceptor();
            dispatcher.setMaxRequestsPerHost(15);
            okhttp3.OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();

            // Application interceptors run in the listed order on the way out and in reverse on
            // the way back. The rewrite step therefore adds x-ori-url before logging and retry
            // read it, and logging times everything below it, including a retry. The network
            // interceptor sees each attempt on its live connection.
            this.mClient = builder.dispatcher(this.dispatcher).retryOnConnectionFailure(true).connectTimeout(20L, TimeUnit.SECONDS).readTimeout(50L, TimeUnit.SECONDS).addInterceptor(new LazadaOKHttp3Loader.RewriteDomainRequestInterceptor()).addInterceptor(new LazadaOKHttp3Loader.CacheTraceInterceptor()).addInterceptor(new LazadaOKHttp3Loader.LoggingInterceptor()).addInterceptor(this.retryInterceptor).addNetworkInterceptor(new LazadaOKHttp3Loader.NetInfoTraceInterceptor()).build();
            // Registers the config listener and applies the current values once, so reporting
            // follows remote config from the first load.
            this.initReportOrange();
        }

    }

    public void connectTimeout(int timeoutMillis) {
    }

    public void readTimeout(int timeoutMillis) {
    }

    public void modifyOrangeConfig() {
        try {
            // Any value other than the exact string "true" turns tracking off; the default is
            // "true" when the key is absent.
            openImageLoadingTrackSwitch = "true".equals(OrangeConfig.getInstance().getConfig("reseller_image_monitor", "switch", "true"));
            // The switch is stored before this parse, so a malformed sampleRate leaves the old
            // rate in place while the switch still updates.
            Float temp = Float.parseFloat(OrangeConfig.getInstance().getConfig("reseller_image_monitor", "sampleRate", "1.0"));
            if (temp != null) {
                sampleRate = temp.floatValue();
            }
        } catch (Exception ignored) {
        }

    }

    public void initReportOrange() {
        OrangeConfig.getInstance().registerListener(new String[]{"reseller_image_monitor"}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String namespace, Map<String, String> configs) {
                LazadaOKHttp3Loader.this.modifyOrangeConfig();
            }
        }, false);
        // The listener only fires on later updates, so the values are read once here to apply them
        // immediately.
        this.modifyOrangeConfig();
    }

    public boolean isNeedReport() {
        if (!openImageLoadingTrackSwitch) {
            return false;
        } else {
            // The draw happens once per process, so a process is either always or never sampled.
            // With sampleRate 0.3, a draw of 0.2 reports every event and a draw of 0.5 reports
            // none.
            if (localRandomRate == -1.0F) {
                localRandomRate = (new Random()).nextFloat();
            }

            return localRandomRate <= sampleRate;
        }
    }

    public Future<?> load(String imageUrl, Map<String, String> imageLoaderAttributes, FinishCallback finishCallback) {
        // An empty URL is dropped without calling finishCallback, so the caller gets neither a
        // result nor an error for it.
        if (!TextUtils.isEmpty(imageUrl) && this.mClient != null) {
            if (imageLoaderAttributes != null) {
                // This start stamp is what NetInfoTraceInterceptor subtracts from the send time to
                // get the queueing delay.
                imageLoaderAttributes.put("laz_request_time", String.valueOf(System.currentTimeMillis()));
            }

            Request request = this.buildRequst(imageUrl, imageLoaderAttributes);
            if (request == null) {
                return null;
            }
            // The call runs on the dispatcher's threads; the result reaches Phenix only through
            // ImgCallBack. This method returns null on every path, so callers cannot cancel
            // through the returned Future.
            mClient.newCall(request).enqueue(new LazadaOKHttp3Loader.ImgCallBack(finishCallback));

        }
        return null;
    }

    /**
     * Returns null for opaque or host-less URLs and for any parse error; load then skips the
     * request.
     */
    private Request buildRequst(String imageUrl, Map<String, String> imageLoaderAttributes) {
        Request.Builder builder = new Request.Builder();

        try {
            Uri uri = Uri.parse(imageUrl);
            if (!uri.isHierarchical()) {
                return null;
            }

            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            String scheme = uri.getScheme();
            // Hosts under .alicdn.com are forced to https and marked with the alicdn source
            // header.
            if (host.endsWith(".alicdn.com")) {
                uri = uri.buildUpon().scheme("https").build();
                builder.addHeader("x-cdn-source", "x-cdn-source-alicdn");
            }
            // A URL written without a scheme gets PhenixInit's default scheme so OkHttp will
            // accept it.
            if (TextUtils.isEmpty(scheme)) {
                uri = uri.buildUpon().scheme(PhenixInit.getDefaultScheme()).build();
            }

            String targetUrl = uri.toString();
            // The attribute map rides along as the tag; castMap reads it back so the interceptors
            // can record metrics into it.
            builder.tag(imageLoaderAttributes);
            builder.url(targetUrl);
            return builder.build();
        } catch (Throwable e) {
            Log.i("AkaOk.OKHttp3Loader", "scheme[" + imageUrl + "]", e);
            return null;
        }
    }

    private static String getStringDate(long currentTime) {
        try {
            // Returns the local time as text, or null if formatting throws.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss MM");
            return formatter.format(new Date(currentTime));
        } catch (Throwable e) {
            return null;
        }
    }

    private String getNotResizeUrl(String originalUrl) {
        return this.getNotResizeUrl(originalUrl, false);
    }

    // Cuts a resize suffix such as ".jpg_200x200" back to the plain extension.
    private String getNotResizeUrl(String originalUrl, boolean excludeCDNAll) {
        // A null or empty URL is returned as is. When excludeCDNAll is false, the first marker
        // found ends the scan: "a.jpg_200x200q90.jpg" cuts at ".jpg_" and yields "a.jpg".
        if (!TextUtils.isEmpty(originalUrl)) {
            for (Map.Entry<String, String> entry : SUFFIX_CACHE.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // The match runs on a lowercase copy, so ".JPG_200x200" is matched too, and
                    // the index is then used to cut the original string.
                    int index = TextUtils.indexOf(originalUrl.toLowerCase(), key);
                    if (index != -1) {
                        originalUrl = originalUrl.substring(0, index) + value;
                        // With excludeCDNAll true, the loop keeps going and applies each further
                        // marker that is still present after the earlier cuts.
                        if (!excludeCDNAll) {
                            return originalUrl;
                        }
                    }
                }
            }
        }

        return originalUrl;
    }

    /**
     * True when the URL ends in the zero-named error file, which both logging and retry treat as a
     * failed load.
     */
    private boolean error(String targetURl) {
        return !TextUtils.isEmpty(targetURl) && targetURl.endsWith("00000000000000000000000000000000.jpg");
    }

    /**
     * Gives the interceptors the attribute map stored as the request tag, or null when there is no
     * request or the tag is not a Map; callers skip recording on null.
     */
    static Map<String, String> castMap(Request request) {
        if (null != request) {
            Object object = request.tag();
            if (object instanceof Map) {
                try {
                    return (Map)object;
                } catch (Throwable e) {
                    Log.e("error", "castMap", e);
                }
            }
        }

        return null;
    }

    /**
     * Sends one custom tracking event only when the sampling check passes. The argument map
     * carries the original URL, status code, protocol, duration and failure flag, and the response
     * URL is passed separately.
     */
    void reportImageLoadingInfo(String orijUrlStr, String responseUrlStr, String responseCodeStr, String responseProtocol, String durationStr, String isFail) {
        if (this.isNeedReport()) {
            Map<String, String> args = new HashMap<>();
            args.put("oriUrl", orijUrlStr);
            args.put("resp_code", "" + responseCodeStr);
            args.put("protocol", "" + responseProtocol);
            args.put("duration", durationStr);
            args.put("isFail", isFail);
            UTTracker.trackCustomEvent("ResellerMonitor", 19999, "reseller_image", responseUrlStr, isFail, args);
        }

    }

    /**
     * Bridges OkHttp's asynchronous result to the Phenix FinishCallback supplied to load.
     */
    class ImgCallBack implements Callback {
        private FinishCallback mFinishCallback;

        public ImgCallBack(FinishCallback finishCallback) {
            this.mFinishCallback = finishCallback;
        }

        public void onFailure(Call call, IOException e) {
            if (this.mFinishCallback != null) {
                this.mFinishCallback.onError(e);
            }
        }

        public void onResponse(Call call, Response response) throws IOException {
            if (response != null) {
                int code = response.code();
                // A non-200 response is closed here because no body is handed on, and Phenix
                // receives the status through HttpCodeResponseException.
                if (code != 200) {
                    response.close();
                    this.mFinishCallback.onError(new HttpCodeResponseException(code));
                } else {
                    // For a 200 response the open stream goes to Phenix and the response is not
                    // closed here, so whoever reads the stream owns closing it.
                    InputStream stream = response.body().byteStream();
                    if (stream != null) {
                        // contentLength is -1 when the server sends no length, and that -1 is
                        // passed through to ResponseData.
                        long contentLength = response.body().contentLength();
                        this.mFinishCallback.onFinished(new ResponseData(stream, (int) contentLength));
                    }
                }
            }
        }
    }

    /**
     * Runs as a network interceptor, so it has a live connection and send and receive timestamps
     * to read.
     */
    final class NetInfoTraceInterceptor implements Interceptor {
        NetInfoTraceInterceptor() {
        }

        public Response intercept(Chain chain) throws IOException {
            Map<String, String> args = LazadaOKHttp3Loader.castMap(chain.request());
            // The request is sent first; the metrics below come from the response and the
            // connection it used.
            Response response = chain.proceed(chain.request());
            if (args ==  null) {
                return response;
            } else {
                try {
                    Connection connection = chain.connection();
                    if (connection == null) {
                        return response;
                    }

                    Route route = connection.route();
                    if (route == null) {
                        return response;
                    }

                    InetSocketAddress address = route.socketAddress();
                    if (address == null) {
                        return response;
                    }

                    InetAddress remoteAddress = address.getAddress();
                    if (remoteAddress == null) {
                        return response;
                    }

                    String remoteIp = remoteAddress.getHostAddress();
                    int port = address.getPort();
                    if (!TextUtils.isEmpty(remoteIp) && port != -1) {
                        args.put("mtop_extra_ip_port", remoteIp + ":" + port);
                    }

                    // Example: tagged in load at 1000 ms, sent at 1040 and answered at 1240 gives
                    // mtop_extra_first_data 200 and mtop_extra_send_before 40.
                    long firstData = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                    args.put("mtop_extra_first_data", firstData + "");
                    String oldStart = args.get("laz_request_time");
                    long start = response.sentRequestAtMillis() - PhenixInit.stringTolong(oldStart, 0L);
                    args.put("mtop_extra_send_before", start + "");
                    long contentLength = 0L;
                    args.put("mtop_extra_connect_type", response.protocol().toString());
                    HttpUrl requestUrl = chain.request().url();

                    // Records the host actually contacted after any rewrite, together with the
                    // server's cdn-type header.
                    args.put("laz_override_domain", requestUrl.host());
                    String cdnType = response.header("cdn-type");
                    args.put("cdnType", cdnType);
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        contentLength = responseBody.contentLength();
                    }

                    Log.i("AkaOk.OKHttp3Loader", "intercept[" + address.getHostName() + ":" + address.getPort() + "][" + remoteIp + ":" + port + "][" + start + "][" + firstData + "][" + contentLength + "][" + response.protocol().toString() + "][" + requestUrl.host() + "]");
                } catch (Throwable e) {
                }

                return response;
            }
        }
    }

    /**
     * Records whether the CDN served the image from its cache, using the host of the final
     * response to choose which header to read.
     */
    final class CacheTraceInterceptor implements Interceptor {
        CacheTraceInterceptor() {
        }

        public Response intercept(Chain chain) throws IOException {
            Map<String, String> args = LazadaOKHttp3Loader.castMap(chain.request());
            Response response = chain.proceed(chain.request());

            try {
                // .slatic.net hosts report the cache state in X-Cache-Status; .alicdn.com and all
                // other hosts use X-Cache.
                String host = Uri.parse(response.request().url().toString()).getHost();
                String header = "X-Cache";
                if (!TextUtils.isEmpty(host)) {
                    if (host.endsWith(".slatic.net")) {
                        header = "X-Cache-Status";
                    }

                    if (host.endsWith(".alicdn.com")) {
                        header = "X-Cache";
                    }
                }

                String cdnCacheInfo = null;
                if (response.headers() != null) {
                    cdnCacheInfo = response.header(header);
                }

                if (args != null) {
                    if (!TextUtils.isEmpty(cdnCacheInfo)) {
                        // A header value starting with "HIT" records "1" and any other value
                        // records "0"; a missing header records nothing.
                        args.put("mtop_extra_hit_cdn_cache", cdnCacheInfo.startsWith("HIT") ? "1" : "0");
                    }

                    // The key is only present if another part of the program set it. The stored
                    // value is the current time minus that start time, in milliseconds.
                    String startNetTime = args.get("inner_network_start_time");
                    if (startNetTime != null) {
                        args.put("mtop_extra_response_code", String.valueOf(System.currentTimeMillis() - Long.parseLong(startNetTime)));
                    }
                }
            } catch (Throwable e) {
            }

            return response;
        }
    }

    /**
     * Times and logs each image fetch and reports it to tracking, marked failed when the final URL
     * is the error file.
     */
    final class LoggingInterceptor implements Interceptor {
        LoggingInterceptor() {
        }

        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The timer spans the rest of the chain, so a retry made by RetryInterceptor is
            // counted in this duration.
            long t1 = System.nanoTime();
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();

            try {
                String targetURl = request.header("x-ori-url");
                String requestUrlStr = request.url().toString();
                String responseUrlStr = response.request().url().toString();
                int responseCode = response.code();
                String responseProtocol = response.protocol().toString();
                if (!TextUtils.isEmpty(targetURl)) {
                    // The original URL from the rewrite step is reported without its resize
                    // suffix.
                    targetURl = LazadaOKHttp3Loader.this.getNotResizeUrl(targetURl);
                }

                double duration;
                if (LazadaOKHttp3Loader.this.error(responseUrlStr)) {
                    // Nanoseconds become milliseconds: 153,400,000 ns gives 153.4 ms.
                    duration = (double)(t2 - t1) / 1000000.0D;
                    LazadaOKHttp3Loader.this.reportImageLoadingInfo(targetURl, responseUrlStr, responseCode + "", responseProtocol, duration + "", "true");
                    Log.e("AkaOk.OKHttp3Loader", String.format("Received response for [ori_url:%s] [target_Url:%s] [resp_url:%s] [resp_code :%d][protocol:%s][duration:%4.1f ms] %n%s", targetURl, requestUrlStr, responseUrlStr, responseCode, responseProtocol, duration, response.headers()));
                } else {
                    duration = (double)(t2 - t1) / 1000000.0D;
                    LazadaOKHttp3Loader.this.reportImageLoadingInfo(targetURl, responseUrlStr, responseCode + "", responseProtocol, duration + "", "false");
                    Log.i("AkaOk.OKHttp3Loader", String.format("Received response for [ori_url:%s] [target_Url:%s] [resp_url:%s] [resp_code :%d][protocol:%s][duration:%4.1f ms] %n%s", targetURl, requestUrlStr, responseUrlStr, responseCode, responseProtocol, duration, response.headers()));
                }
            } catch (Throwable e) {
                Log.e("AkaOk.OKHttp3Loader", "LoggingInterceptor", e);
            }

            return response;
        }
    }

    /**
     * Re-fetches the image from its original URL with the resize suffix removed when the first
     * response points to the error file or is not a 2xx status.
     */
    final class RetryInterceptor implements Interceptor {
        public static final int MAX_RETRY = 2;

        RetryInterceptor() {
        }

        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            int retry = 0;
            try {
                String targetURl = response.request().url().toString();
                // A retry happens when the final URL ends in the error file name or the status is
                // not 2xx. The counter is local, so each request is retried on its own.
                if ((LazadaOKHttp3Loader.this.error(targetURl) || !response.isSuccessful()) && retry < 2) {
                    ++retry;
                    String originalUrl = request.header("x-ori-url");
                    String noResizeUrl = LazadaOKHttp3Loader.this.getNotResizeUrl(originalUrl);
                    // Only the URL and tag are copied, so the attribute map stays shared with the
                    // other interceptors and the callback.
                    Request retryRequest = (new Request.Builder()).url(noResizeUrl).tag(request.tag()).build();
                    // The first response is closed before the second proceed; an application
                    // interceptor may call proceed again only after releasing the earlier
                    // response. A null x-ori-url makes the builder throw before this line, and the
                    // catch then returns the first response.
                    response.close();
                    response = chain.proceed(retryRequest);
                    Log.e("AkaOk.OKHttp3Loader", "retry[" + noResizeUrl + "]");
                }
            } catch (Throwable e) {
                Log.e("AkaOk.OKHttp3Loader", "retry", e);
            }

            return response;
        }
    }

    /**
     * Chooses the URL actually fetched and records the untouched URL in the x-ori-url header for
     * the later interceptors.
     */
    final class RewriteDomainRequestInterceptor implements Interceptor {
        private static final String LIVE = "-live";

        RewriteDomainRequestInterceptor() {
        }

        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String originURL = request.url().toString();
            String source = request.header("x-cdn-source");
            String targetUrl;
            // An Akamai-marked request is mapped by replaceAkamaiCDN. Otherwise, when
            // ConfigHelper.checkExcludeCDN returns true, every resize marker is removed; any other
            // URL passes unchanged.
            if (TextUtils.equals(source, "x-cdn-source-akamai")) {
                targetUrl = this.replaceAkamaiCDN(originURL);
            } else if (ConfigHelper.checkExcludeCDN(originURL)) {
                targetUrl = LazadaOKHttp3Loader.this.getNotResizeUrl(originURL, true);
            } else {
                targetUrl = originURL;
            }

            // The free-domain lookup starts from the original URL, so when it finds a domain its
            // result replaces the target chosen above.
            String freeUrl = this.replaceSpecialFreeCDN(originURL);
            String freeHostUrl = targetUrl;
            if (!TextUtils.isEmpty(freeUrl)) {
                freeHostUrl = freeUrl;
            }

            // The header always carries the URL as it was before this rewrite, whatever URL is
            // finally fetched.
            request = request.newBuilder().url(freeHostUrl).addHeader("x-ori-url", originURL).build();
            return chain.proceed(request);
        }

        /**
         * Returns null when the feature is off, no special domain is mapped for the host, or
         * anything throws; the caller then keeps its own target.
         */
        private String replaceSpecialFreeCDN(String originURL) {
            try {
                if (PhenixInit.isFreeEnable()) {
                    Uri uri = Uri.parse(originURL);
                    String host = uri.getHost();
                    String freeSpecial = PhenixInit.getFreeSpecialDomain(host);
                    if (!TextUtils.isEmpty(freeSpecial)) {
                        // Only the first occurrence of the host text is replaced, which leaves the
                        // path and query as they are.
                        String targetUrl = originURL.replaceFirst(host, freeSpecial);
                        return targetUrl;
                    }
                }
            } catch (Throwable e) {
                LLog.e("AkaOk.OKHttp3Loader", "replace specail free failed:", e);
            }

            return null;
        }

        /**
         * Any exception, including a null host from a URL without one, returns the original URL
         * unchanged.
         */
        private String replaceAkamaiCDN(String originURL) {
            try {
                Uri uri = Uri.parse(originURL);
                String host = uri.getHost();
                String query = uri.getQuery();
                String path = uri.getPath();
                // The host must split into exactly two parts: "shop-live.example.com" gives "shop"
                // and ".example.com". A host ending in "-live" yields one part, because trailing
                // empty strings are dropped, so it takes the no-resize branch.
                String[] shopArr = host.split("-live");
                if (shopArr != null && 2 == shopArr.length && PhenixInit.hasPath(path)) {
                    String cdnDomain = null;
                    if (PhenixInit.isFreeEnable()) {
                        cdnDomain = PhenixInit.getFreeHost(shopArr[0]);
                    }

                    if (TextUtils.isEmpty(cdnDomain)) {
                        // The free host is tried first; the Akamai domain lookup, keyed by the
                        // lowercased prefix, is used only when that gives nothing.
                        cdnDomain = PhenixInit.getAkamiCdnDomain(shopArr[0].toLowerCase());
                    }

                    String targetUrl = null;
                    if (!TextUtils.isEmpty(cdnDomain)) {
                        if (!TextUtils.isEmpty(query)) {
                            targetUrl = "http://" + shopArr[0] + "-test" + cdnDomain + path + "?" + query;
                        } else {
                            targetUrl = "http://" + shopArr[0] + "-test" + cdnDomain + path;
                        }
                    } else {
                        targetUrl = LazadaOKHttp3Loader.this.getNotResizeUrl(originURL);
                    }

                    return targetUrl;
                } else {
                    // URLs that do not match the pattern, or whose path PhenixInit.hasPath
                    // rejects, are only stripped of their first resize marker.
                    String noResizeUrl = LazadaOKHttp3Loader.this.getNotResizeUrl(originURL);
                    return noResizeUrl;
                }
            } catch (Throwable e) {
                LLog.e("AkaOk.OKHttp3Loader", "replaceAkamaiCDN", e);
                return originURL;
            }
        }
    }
}
