/*
 * Loads images over HTTP for the phenix HttpLoader interface through one OkHttpClient built in the
 * constructor. load stamps a start time into the caller's extra map, and buildRequst normalizes
 * the URL and attaches that map as the request tag. The call is then enqueued with ImgCallBack,
 * which relays the result to the FinishCallback. Application interceptors run in the order they
 * are added: the domain rewrite saves the pre-rewrite URL in the x-ori-url header, cache and
 * logging tracing follow, and the retry step comes last. NetInfoTraceInterceptor runs on the
 * network request. The tag map is shared state that several interceptors write metrics into on
 * OkHttp's threads.
 */
package com.zalnotra.android.phenix;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalnotra.android.utils.LLog;
import com.taobao.phenix.entity.ResponseData;
import com.taobao.phenix.loader.network.HttpCodeResponseException;
import com.taobao.phenix.loader.network.HttpLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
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

  /** CDN 的 IP 与端口 */
  public static final String MTOP_EXTRA_CDN_IP_PORT = "mtop_extra_ip_port";

  /**
   * Keys that NetInfoTraceInterceptor and CacheTraceInterceptor write into the tag map, so the
   * caller can read them after the callback fires.
   */
  public static final String MTOP_EXTRA_FIRST_DATA = "mtop_extra_first_data";
  public static final String MTOP_EXTRA_SEND_BEFORE = "mtop_extra_send_before";
  public static final String MTOP_EXTRA_CONNECT_TYPE = "mtop_extra_connect_type";
  /** CDN 是否 命中 CDN Cache */
  public static final String MTOP_EXTRA_HIT_CDN_CACHE = "mtop_extra_hit_cdn_cache";
  /** 服务器耗时 */
  public static final String MTOP_EXTRA_RESPONSE_CODE = "mtop_extra_response_code";

  /**
   * Written by load as epoch millis and read back by NetInfoTraceInterceptor to compute how long
   * the request waited before it was sent.
   */
  public static final String LAZ_PARAM_REQUEST_TIME = "laz_request_time";
  public static final String LAZ_PARAM_DOMAIN = "laz_override_domain";
  public static final String LAZ_PARAM_CDN_TYPE = "cdnType";
  /** CDN 回传的类型 */
  public static final String HEADER_CDN_TYPE = "cdn-type";

  /** 原始请求地址 */
  static final String ORI_URL = "x-ori-url";

  /**
   * Request header set by buildRequst for the two CDN host families;
   * RewriteDomainRequestInterceptor reads it to choose its rewrite path.
   */
  static final String CDN_SOURCE = "x-cdn-source";
  static final String CDN_SOURCE_AKAMAI = "x-cdn-source-akamai";
  static final String CDN_SOURCE_ALICDN = "x-cdn-source-alicdn";

  /**
   * Response header names for cache status; CacheTraceInterceptor picks one by the final host and
   * defaults to X_ALICDN_CACHE.
   */
  private static final String X_AKAMAIN_CACHE = "X-Cache-Status";
  private static final String X_ALICDN_CACHE = "X-Cache";

  private static final String TAG = "AkaOk.OKHttp3Loader";
  public static final String MONITOR_POINT = "ImageFlow2";
  public static final String ERROR_POINT = "ImageError2";

  private static final String ALI_CDN_DOMAIN = ".alicdn.com";
  private final Dispatcher dispatcher;
  private OkHttpClient mClient;
  private RetryInterceptor retryInterceptor;
  /**
   * A URL ending with this file name is treated as the error page by error(), which drives both
   * the retry and the error-level log.
   */
  private static final String ERROR_PAGE_1 = "00000000000000000000000000000000.jpg";

  /**
   * Maps a suffix followed by an underscore to the bare extension; getNotResizeUrl cuts a URL at
   * the key and appends the value to drop trailing resize parameters.
   */
  public static final Map<String, String> SUFFIX_CACHE = new HashMap<>();

  static {
    SUFFIX_CACHE.put(".jpg_", ".jpg");
    SUFFIX_CACHE.put(".png_", ".png");
    SUFFIX_CACHE.put(".jpeg_", ".jpeg");
    SUFFIX_CACHE.put(".bmp_", ".bmp");
    SUFFIX_CACHE.put(".gif_", ".gif");
  }

  public LazadaOKHttp3Loader(Context context) {
    this.dispatcher = new Dispatcher();
    initOkhttp();
  }

  /**
   * The null check means the client and its interceptor chain are built only once. The dispatcher
   * limit allows up to 15 concurrent requests per host.
   */
  private void initOkhttp() {
    if (mClient == null) {
      retryInterceptor = new RetryInterceptor();
      dispatcher.setMaxRequestsPerHost(15);
      OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
      mClient =
          builder.dispatcher(dispatcher)
              .retryOnConnectionFailure(true)
              .connectTimeout(20, TimeUnit.SECONDS)
              .readTimeout(50, TimeUnit.SECONDS)
              .addInterceptor(new RewriteDomainRequestInterceptor())
              .addInterceptor(new CacheTraceInterceptor())
              .addInterceptor(new LoggingInterceptor())
              .addInterceptor(retryInterceptor)
              .addNetworkInterceptor(new NetInfoTraceInterceptor())
              .build();
    }
  }

  /**
   * 初始化时设置 图片下载超时
   */
  @Override
  public void connectTimeout(int milliseconds) {
  }

  /**
   * 初始化时设置 图片下载超时
   */
  @Override
  public void readTimeout(int milliseconds) {
  }

  /** 图片下载的统一入口 */
  @Override
  public Future<?> load(String scheme, Map<String, String> extra, FinishCallback finishCallback) {
    // Every path of load returns null, so callers never get a Future to cancel, and results arrive
    // only through finishCallback.
    if (TextUtils.isEmpty(scheme)) {
      return null;
    }
    if (mClient == null) {
      return null;
    }

    // The tag map is the same object the caller passed in, so this timestamp and every metric
    // added later by interceptors land in the caller's map.
    if (extra != null) {
      // 记录请求起始时间
      extra.put(LAZ_PARAM_REQUEST_TIME, String.valueOf(System.currentTimeMillis()));
    }

    Request request = buildRequst(scheme, extra);
    if (request == null) {
      return null;
    }

    mClient.newCall(request).enqueue(new ImgCallBack(finishCallback));

    return null;
  }

  /**
   * Returns null for opaque URIs, for URIs without a host, and for any parse failure, and load
   * then drops the request.
   */
  private Request buildRequst(String scheme, Map<String, String> extra) {
    Request.Builder builder = new Request.Builder();
    try {
      Uri uri = Uri.parse(scheme);

      if (!uri.isHierarchical()) {
        return null;
      }

      String host = uri.getHost();
      if (TextUtils.isEmpty(host)) {
        return null;
      }

      // The scheme is read before the CDN rewrites. A scheme-less URL on a CDN host therefore
      // still receives the default scheme, which replaces the https set just below.
      String ischeme = uri.getScheme();

      // Hosts ending in .slatic.net or ALI_CDN_DOMAIN are forced to https and marked with
      // CDN_SOURCE so the interceptors can tell the two families apart.
      if (host.endsWith(".slatic.net")) {
        uri = uri.buildUpon().scheme("https").build();
        builder.addHeader(CDN_SOURCE, CDN_SOURCE_AKAMAI);
      }

      if (host.endsWith(ALI_CDN_DOMAIN)) {
        uri = uri.buildUpon().scheme("https").build();
        builder.addHeader(CDN_SOURCE, CDN_SOURCE_ALICDN);
      }

      if (TextUtils.isEmpty(ischeme)) {
        uri = uri.buildUpon().scheme(PhenixInit.getDefaultScheme()).build();
      }

      builder.tag(extra);
      String checkedUrl = uri.toString();
      builder.url(checkedUrl);
      return builder.build();
    } catch (Throwable e) {
      Log.i(TAG, "scheme[" + scheme + "]", e);
    }

    return null;
  }

  private static String getStringDate(long date) {
    try {
      SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss MM");
      return sf.format(date);
    } catch (Throwable t) {
    }
    return null;
  }

  /** 对可能会产生错图的URL进行修正 */
  private String getNotResizeUrl(String url) {
    return getNotResizeUrl(url, false);
  }

  private String getNotResizeUrl(String url, boolean b) {
    if (!TextUtils.isEmpty(url)) {
      // 替换掉图片的缩放参数
      Iterator<Entry<String, String>> i = SUFFIX_CACHE.entrySet().iterator();
      while (i.hasNext()) {
        Entry<String, String> entry = i.next();
        String key = entry.getKey();
        String value = entry.getValue();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
          int indexOf = TextUtils.indexOf(url.toLowerCase(), key);
          if (indexOf != -1) {
            url = url.substring(0, indexOf) + value;
            if (!b) {
              break;
            }
          }
        }
      }
    }
    return url;
  }

  private boolean error(String urlstr) {
    if (!TextUtils.isEmpty(urlstr)) {
      if (urlstr.endsWith(ERROR_PAGE_1)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the request tag as the metrics map, or null when the request is null or the tag is not
   * a Map, and callers skip tracing in that case.
   */
  static Map<String, String> castMap(Request request) {

    if (request != null) {
      Object object = request.tag();
      if (object instanceof Map) {
        try {
          return (Map<String, String>) object;
        } catch (Throwable t) {
          Log.e("error", "castMap", t);
        }
      }
    }
    return null;
  }

  /** 替换akamai的域名空间 */
  final class RewriteDomainRequestInterceptor implements Interceptor {
    private static final String LIVE = "-live";

    @Override
    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();

      String url = request.url().toString();
      String newUrl = url;

      // Only requests tagged by buildRequst as CDN_SOURCE_AKAMAI take the host-replacement path;
      // other URLs have all resize suffixes stripped only when ConfigHelper.checkExcludeCDN
      // accepts them.
      String akamaiSource = request.header(CDN_SOURCE);
      if (TextUtils.equals(akamaiSource, CDN_SOURCE_AKAMAI)) {
        newUrl = replaceAkamaiCDN(url);
      } else if (ConfigHelper.checkExcludeCDN(url)) {
        newUrl = getNotResizeUrl(url, true);
      }

      // The special mapping is looked up from the unmodified URL, and when it yields a URL that
      // result overrides the outcome of both branches above.
      String specialUrl = replaceSpecialFreeCDN(url);
      if (!TextUtils.isEmpty(specialUrl)) {
        newUrl = specialUrl;
      }

      // The pre-rewrite URL travels in the x-ori-url header so the logging and retry interceptors
      // further down the chain can rebuild the original request.
      return chain.proceed(
          request.newBuilder()
              .url(newUrl)
              .addHeader(LazadaOKHttp3Loader.ORI_URL, url)
              .build());
    }

    /**
     * Returns null when the feature is off, when no target host is mapped, or on failure, so the
     * caller keeps its current URL.
     */
    private String replaceSpecialFreeCDN(String url) {
      try {
        if (PhenixInit.isFreeEnable()) {
          Uri uri = Uri.parse(url);
          String host = uri.getHost();
          String targetHost = PhenixInit.getFreeSpecialDomain(host);
          if (!TextUtils.isEmpty(targetHost)) {
            return url.replaceFirst(host, targetHost);
          }
        }
      } catch (Throwable t) {
        LLog.e(TAG, "replace specail free failed:", t);
      }
      return null;
    }

    /**
     * Splitting on "-live" must yield exactly two parts. For example "abc-live.slatic.net" gives
     * "abc", which is used to look up a replacement host. A mapped host becomes a new https URL
     * with the original path and query. Every other case falls back to stripping the first resize
     * suffix, and an exception returns the input unchanged.
     */
    private String replaceAkamaiCDN(String url) {
      try {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String query = uri.getQuery();
        String path = uri.getPath();

        String newUrl;

        String[] split = host.split(LIVE);

        if (split != null && 2 == split.length) {
          // 可以做 替换
          if (PhenixInit.hasPath(path)) {
            String targetCdnHost = null;
            if (PhenixInit.isFreeEnable()) {
              // akamai replace to free
              targetCdnHost = PhenixInit.getFreeHost(split[0]);
            }

            // The free-host mapping is tried first, and the lowercased prefix lookup is used only
            // when it yields nothing.
            if (TextUtils.isEmpty(targetCdnHost)) {
              // normal to ali akamai
              targetCdnHost = PhenixInit.getAkamiCdnDomain(split[0].toLowerCase());
            }

            if (!TextUtils.isEmpty(targetCdnHost)) {
              // 有对应的点, 替换
              if (!TextUtils.isEmpty(query)) {
                return "https://" + targetCdnHost + path + "?" + query;
              } else {
                return "https://" + targetCdnHost + path;
              }
            } else {
              newUrl = getNotResizeUrl(url);
            }
          } else {
            newUrl = getNotResizeUrl(url);
          }
        } else {
          newUrl = getNotResizeUrl(url);
        }
        return newUrl;
      } catch (Throwable t) {
        LLog.e(TAG, "replaceAkamaiCDN", t);
      }
      return url;
    }
  }

  /** 日志Interceptor 将发送 和接收到的返回进行 记录 */
  final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      // Duration is measured in nanoseconds around everything further down the chain, including
      // any retry, and is logged in milliseconds, e.g. 12,500,000 ns prints as 12.5 ms.
      long t1 = System.nanoTime();
      Response response = chain.proceed(request);
      long t2 = System.nanoTime();

      try {
        String ori_url = request.header("x-ori-url");
        String request_url = request.url().toString();
        String response_url = response.request().url().toString();
        int code = response.code();
        String strProtocol = response.protocol().toString();
        // The logged original URL is shown with its first resize suffix removed, matching what a
        // retry would request.
        String targetUrl = getNotResizeUrl(ori_url);
        // A final response URL on the error page is logged at error level and everything else at
        // info level.
        if (error(response_url)) {
          Log.e(
              TAG,
              String.format(
                  "Received response for [ori_url:%s] [target_Url:%s] [resp_url:%s] [resp_code :%d][protocol:%s][duration:%4.1f ms] %n%s",
                  targetUrl,
                  request_url,
                  response_url,
                  code,
                  strProtocol,
                  (t2 - t1) / 1e6d,
                  response.headers()));
        } else {
          Log.i(
              TAG,
              String.format(
                  "Received response for [ori_url:%s] [target_Url:%s] [resp_url:%s] [resp_code :%d][protocol:%s][duration:%4.1f ms] %n%s",
                  targetUrl,
                  request_url,
                  response_url,
                  code,
                  strProtocol,
                  (t2 - t1) / 1e6d,
                  response.headers()));
        }
      } catch (Throwable t) {
        Log.e(TAG, "LoggingInterceptor", t);
      }

      return response;
    }
  }
  ;

  /** 非法页面时进行重试操作 */
  final class RetryInterceptor implements Interceptor {
    public static final int MAX_RETRY = 2;

    @Override
    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      // A retry happens when the final URL, after any redirects, is the error page or the status
      // is not 2xx. The first response is closed before the new request is made.
      Response proceed = chain.proceed(request);
      int retry = 0;

      try {
        String url = proceed.request().url().toString();

        // The retry counter is local to each intercept call, so MAX_RETRY applies per request.
        // The final response URL is checked, so a redirect that ends on the error
        // page also triggers a retry.
        if (error(url) || !proceed.isSuccessful()) {
          if (retry < MAX_RETRY) {
            retry++;
            String ori_url = request.header("x-ori-url");
            String checkedUrl = getNotResizeUrl(ori_url);
            proceed.close();
            // The retry request is built fresh from x-ori-url with its first resize suffix removed
            // and only the tag carried over. Because this interceptor sits after the rewrite
            // interceptor, the new request skips the domain rewrite and goes straight to the
            // network interceptors.
            proceed = chain.proceed(new Request.Builder().url(checkedUrl).tag(request.tag()).build());
            Log.e(TAG, "retry[" + checkedUrl + "]");
          }
        }
      } catch (Throwable throwable) {
        Log.e(TAG, "retry", throwable);
      }

      return proceed;
    }
  }

  /**
   * Runs per network request and records into the tag map the peer IP and port, protocol, final
   * host, cdn-type header, and two timings. The first timing is time to first data, from request
   * sent to response received. The second is the delay from load's timestamp to the send. For
   * example, a stamp of 1000 with a send at 1120 records 120. Any missing link in the connection
   * chain returns the response without those entries.
   */
  final class NetInfoTraceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();
      Map<String, String> stringStringMap = LazadaOKHttp3Loader.castMap(request);
      Response response = chain.proceed(request);

      if (stringStringMap == null) {
        return response;
      }

      // 获取网络信息
      try {
        Connection connection = chain.connection();
        if (connection == null) {
          return response;
        }

        Route route = connection.route();
        if (route == null) {
          return response;
        }

        InetSocketAddress socketAddress = route.socketAddress();
        if (socketAddress == null) {
          return response;
        }

        InetAddress address = socketAddress.getAddress();
        if (address == null) {
          return response;
        }
        String hostAddress = address.getHostAddress();
        int port = socketAddress.getPort();
        if (!TextUtils.isEmpty(hostAddress) && port != -1) {
          stringStringMap.put(MTOP_EXTRA_CDN_IP_PORT, hostAddress + ":" + port);
        }

        long firstData = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        stringStringMap.put(MTOP_EXTRA_FIRST_DATA, firstData + "");

        String time = stringStringMap.get(LAZ_PARAM_REQUEST_TIME);
        long time2 = response.sentRequestAtMillis() - PhenixInit.stringTolong(time, 0L);
        stringStringMap.put(MTOP_EXTRA_SEND_BEFORE, time2 + "");

        String protocol = response.protocol().toString();
        stringStringMap.put(MTOP_EXTRA_CONNECT_TYPE, protocol);

        HttpUrl url = chain.request().url();
        String realHost = url.host();
        stringStringMap.put(LAZ_PARAM_DOMAIN, realHost);
        stringStringMap.put(LAZ_PARAM_CDN_TYPE, response.header(HEADER_CDN_TYPE));

        long length = 0L;
        ResponseBody body = response.body();
        if (body != null) {
          length = body.contentLength();
        }

        Log.i(
            TAG,
            "intercept["
                + socketAddress.getHostName()
                + ":"
                + socketAddress.getPort()
                + "]"
                + "["
                + hostAddress
                + ":"
                + port
                + "]["
                + time2
                + "]["
                + firstData
                + "]["
                + length
                + "]["
                + protocol
                + "]"
                + "["
                + realHost
                + "]");

      } catch (Throwable t) {
      }

      return response;
    }
  }

  final class CacheTraceInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
      Request request = chain.request();

      // 缓存与服务器内部耗时
      Map<String, String> stringStringMap = LazadaOKHttp3Loader.castMap(request);
      Response response = chain.proceed(request);

      try {
        String url = response.request().url().toString();

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String cache = null;

        String name = X_ALICDN_CACHE;

        if (!TextUtils.isEmpty(host)) {
          if (host.endsWith(".slatic.net")) {
            name = X_AKAMAIN_CACHE;
          }

          if (host.endsWith(ALI_CDN_DOMAIN)) {
            name = X_ALICDN_CACHE;
          }
        }

        // Any value starting with "HIT" records "1" and anything else records "0"; when the header
        // is absent nothing is recorded.
        if (response.headers() != null) {
          cache = response.header(name);
        }

        if (stringStringMap != null) {
          if (!TextUtils.isEmpty(cache)) {
            stringStringMap.put(MTOP_EXTRA_HIT_CDN_CACHE, cache.startsWith("HIT") ? "1" : "0");
          }

          // If the map holds inner_network_start_time, this stores the millis elapsed since then
          // under MTOP_EXTRA_RESPONSE_CODE.
          String s = stringStringMap.get("inner_network_start_time");
          if (s != null) {
            stringStringMap.put(
                MTOP_EXTRA_RESPONSE_CODE, (System.currentTimeMillis() - Long.parseLong(s)) + "");
          }
        }
      } catch (Throwable t) {
      }
      return response;
    }
  }

  class ImgCallBack implements Callback {
    private FinishCallback mFinishCallback;

    public ImgCallBack(FinishCallback mFinishCallback) {
      this.mFinishCallback = mFinishCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
      if (mFinishCallback != null) {
        mFinishCallback.onError(e);
      }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
      if (response == null) {
        return;
      }
      int code = response.code();

      // Any status other than 200, including other 2xx codes, is reported as
      // HttpCodeResponseException after closing the response.
      if (code != 200) {
        response.close();
        mFinishCallback.onError(new HttpCodeResponseException(code));
      } else {
        // On success the body stream is handed over open, so the response is not closed here. The
        // length is cast to int, and OkHttp reports -1 when the length is unknown.
        InputStream inputStream = response.body().byteStream();
        if (inputStream != null) {
          long contentLength = response.body().contentLength();
          mFinishCallback.onFinished(new ResponseData(inputStream, (int) contentLength));
        }
      }
    }
  }
}
