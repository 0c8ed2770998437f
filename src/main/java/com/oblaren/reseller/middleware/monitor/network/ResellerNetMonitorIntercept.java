/*
 * Watches calls made through the anet channel stack and reports each finished mtop-style call to
 * ResellerMonitor. init registers an OrangeConfig listener and, when the switch is on, a
 * NetInterceptor. The interceptor swaps a request's callback for a NetCallback, which forwards
 * every event to the original callback while copying response headers and bytes. When the call
 * finishes, NetCallback derives api and version from the URL path and a result code from the JSON
 * ret field or the HTTP status. It reports only actions that match the whitelist and pass the
 * sample rate, with secret fields and headers masked. The whitelist, sample-rate map and blacklist
 * are static, shared by all requests, and config loads only add or overwrite entries, never clear
 * them.
 */
package com.oblaren.reseller.middleware.monitor.network;

import android.text.TextUtils;
import android.util.Log;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;
import anet.channel.util.HttpUrl;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.oblaren.reseller.middleware.monitor.util.ResellerMonitor;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; init must run before anything is intercepted or reported.
 */
public class ResellerNetMonitorIntercept {
    private final static String TAG = "NetMonitorIntercept";

    /**
     * Passed as the first argument of every ResellerMonitor.commit call made here.
     */
    private final static String MONITOR_KEY = "reseller_mtop";
    public static final String RESELLER_MONITOR_ORANGE_NAMESPACE = "reseller_monitor";
    /**
     * Read once in init; any value other than the string true leaves the interceptor unregistered,
     * and an absent value counts as true.
     */
    public static final String RESELLER_MONITOR_ORANGE_KEY = "useNetIntercept";
    public static final String RESELLER_MONITOR_WHITE_LIST_KEY = "whiteListMtop";
    public static final String RESELLER_MONITOR_SAMPLE_RATE_KEY = "sampleRateMtop";
    public static final String RESELLER_MONITOR_DP2_SAMPLE_RATE_KEY = "dp2SampleRateMtop";
    public static final String RESELLER_MONITOR_BLACK_LIST_KEY = "blackListMtop";
    /**
     * Path fragment that, together with a non-JSON 200 response, turns the result code into
     * BX_INTERCEPT_WEBVIEW_JS_RESPONSE.
     */
    public static final String BX_WEBVIEW_REQUEST_PATH_SUFFIX = "_____tmd_____";


    /**
     * Finds a data={...} parameter inside a longer string; . stops at line breaks and .* is
     * greedy, so the match runs to the last closing brace on that line.
     */
    static Pattern pattern = Pattern.compile("data=\\{.*\\}");
    // Passwords, codes, tokens, sessions and cookies are not sent to monitoring.
    static Pattern secretPattern = Pattern.compile("(\"(?:password|oldPassword|newPassword|code|oauthCode|token"
            + "|originToken|refreshToken|sessionId|sid)\"\\s*:\\s*)\"(?:[^\"\\\\]|\\\\.)*\"", Pattern.CASE_INSENSITIVE);
    /**
     * Compared against lowercased header names, so Cookie or X-SID are dropped as well.
     */
    static List<String> secretHeaders = Arrays.asList("cookie", "set-cookie", "authorization", "x-sid");
    /**
     * Action prefixes of the form api$version, matched case-insensitively; CopyOnWriteArrayList
     * lets isInWhiteList iterate a snapshot while config loads append to it.
     */
    public static List<String> sWhiteListMtop = new CopyOnWriteArrayList<String>();

    static {
        // Defaults in place before any config load; configured entries are added to these and
        // never replace them.
        sWhiteListMtop.add("mtop.relationrecommend.lazadarecommend.recommend$1.0");
        sWhiteListMtop.add("mtop.reseller.app.homepage.service$1.0");
        sWhiteListMtop.add("mtop.reseller.app.level1.category.service$1.0");
        sWhiteListMtop.add("mtop.lazada.homepage.service$1.0");
        sWhiteListMtop.add("mtop.oblaren.reseller.pdp.share$1.0");

        sWhiteListMtop.add("mtop.reseller.buy.checkout.render$1.0");
        sWhiteListMtop.add("mtop.reseller.buy.checkout.refresh$1.0");
        sWhiteListMtop.add("mtop.reseller.buy.checkout.placeorder$1.0");
        sWhiteListMtop.add("mtop.oblaren.payment.render$3.0");
        sWhiteListMtop.add("mtop.oblaren.payment.rendercashierresult$3.0");
        sWhiteListMtop.add("mtop.oblaren.payment.async$3.0");
        sWhiteListMtop.add("mtop.oblaren.reseller.pdp.main$1.0");
        sWhiteListMtop.add("mtop.oblaren.reseller.pdp.price.calculate$1.0");

        sWhiteListMtop.add("mtop.com.reseller.share.add.shareHistoryItem$1.0");
        sWhiteListMtop.add("mtop.com.reseller.share.select.shareHistoryItem$1.0");
        sWhiteListMtop.add("mtop.reseller.app.share.history.banner.service$1.0");


        sWhiteListMtop.add("mtop.oblaren.member.user.getUserByPhone$1.0");
        sWhiteListMtop.add("mtop.lazada.member.user.biz.sendVerificationSms$1.0");
        sWhiteListMtop.add("mtop.lazada.member.user.biz.getUser$1.0");
        sWhiteListMtop.add("mtop.oblaren.member.user.biz.verifyPhoneCode$1.0");
        sWhiteListMtop.add("mtop.oblaren.member.user.getOTPOptions$1.0");
        sWhiteListMtop.add("mtop.global.user.biz.completeProfileByRegisterToken$1.0");

        sWhiteListMtop.add("mtop.lazada.member.user.login$1.0");
        sWhiteListMtop.add("mtop.global.seller.verificationCode.sendSms$1.0");
        sWhiteListMtop.add("mtop.lazada.member.user.biz.applyResetPasswordWithSecurity$1.0");
        sWhiteListMtop.add("mtop.lazada.member.user.biz.resetPassword$1.0");
        sWhiteListMtop.add("mtop.lazada.member.user.loginByOTP$1.0");
        sWhiteListMtop.add("mtop.lazada.member.user.autoLogin$1.0");
        sWhiteListMtop.add("mtop.lazada.member.user.logout$1.0");
        sWhiteListMtop.add("mtop.reseller.member.user.biz.getmyaccountinfo$1.1");
        sWhiteListMtop.add("mtop.lazada.member.user.biz.updateUserProfile$1.0");
    }

    /**
     * Maps an exact action name to the fraction of its reports kept; actions without an entry are
     * always reported.
     */
    public static Map<String, Float> sampleRateFilterMap = new ConcurrentHashMap<String, Float>();


    /**
     * Guards init so the listener and interceptor are registered at most once per process.
     */
    private static AtomicBoolean bInit = new AtomicBoolean(false);

    /**
     * Plain ArrayList, so every read and write here happens inside synchronized (blackList).
     */
    static ArrayList<String> blackList = new ArrayList<String>();
    /**
     * Shared source for the sampling draws in isSampleRateFiltered.
     */
    static Random ran = new Random();

    public static void init() {
        // compareAndSet lets only the first caller through, even when init is called concurrently.
        if (bInit.compareAndSet(false, true)) {
            // The listener is registered before the switch is checked, so config updates reload
            // the lists even when the interceptor was never added.
            OrangeConfig.getInstance().registerListener(new String[]{RESELLER_MONITOR_ORANGE_NAMESPACE}, new
                                OConfigListener() {
                        @Override
                        public void onConfigUpdate(String namespace, Map<String, String> map) {
                            try {
                                // Any exception from a reload is swallowed here, so a malformed
                                // config push never propagates out of the listener.
                                if (namespace.equals(RESELLER_MONITOR_ORANGE_NAMESPACE)) {
                                    initOrangeConfig();
                                }
                            } catch (Exception e) {
                            }

                        }
                    }, false
            );
            //先去橙灯拉白名单，如果失败，需要使用之前硬配置进去的默认值
            if ("true".equals(OrangeConfig.getInstance().getConfig(
                    RESELLER_MONITOR_ORANGE_NAMESPACE, RESELLER_MONITOR_ORANGE_KEY, "true"))) {
                // Lists are loaded before the interceptor is added, so the first intercepted call
                // already sees the configured whitelist and rates.
                initOrangeConfig();
                // Added only here, so turning the switch on through a later config update does not
                // add the interceptor.
                InterceptorManager.addInterceptor(new NetInterceptor());
            }

        }
    }

    /**
     * Reads four keys from the namespace and merges them into the static state; each key is parsed
     * in its own try, so one malformed value does not stop the others.
     */
    private static void initOrangeConfig() {
        String whiteList = OrangeConfig.getInstance().getConfig(
                RESELLER_MONITOR_ORANGE_NAMESPACE, RESELLER_MONITOR_WHITE_LIST_KEY, "[]");

        try {
            // A missing key yields [] and nothing changes; an element that is not a String throws
            // at the cast, the catch ends the loop, and entries merged before it stay.
            JSONArray whiteListMtop = JSON.parseArray(whiteList);
            if (whiteListMtop != null && !whiteListMtop.isEmpty()) {
                for (Object api : whiteListMtop) {
                    if (!sWhiteListMtop.contains(api)) {
                        sWhiteListMtop.add((String) api);
                    }
                }
            }
        } catch (Exception e) {
            //保持老的就行了
        }

        String sampleRateStr = OrangeConfig.getInstance().getConfig(
                RESELLER_MONITOR_ORANGE_NAMESPACE, RESELLER_MONITOR_SAMPLE_RATE_KEY, "{}");
        try {
            // A value that parses to anything other than a JSON object fails the cast and leaves
            // the map unchanged.
            JSONObject sampleRateObj = (JSONObject) JSON.parse(sampleRateStr);
            if (sampleRateFilterMap != null && sampleRateObj != null) {
                for (Map.Entry<String, Object> stringObjectEntry : sampleRateObj.entrySet()) {
                    Float sampleRate = null;
                    try {
                        // Values may be numbers or strings, so both 0.5 and "0.5" give 0.5; an
                        // unparsable value is skipped and any earlier rate for that key is kept.
                        sampleRate = Float.parseFloat(String.valueOf(stringObjectEntry.getValue()));
                    } catch (Exception e) {
                    }
                    if (sampleRate == null) {
                        continue;
                    }
                    // put overwrites, so a later config can change a rate, but removing a key from
                    // config keeps the old rate.
                    sampleRateFilterMap.put(stringObjectEntry.getKey(), sampleRate);
                }
            }
        } catch (Exception e) {
        }

        String dp2Sampling = OrangeConfig.getInstance().getConfig(
                RESELLER_MONITOR_ORANGE_NAMESPACE, RESELLER_MONITOR_DP2_SAMPLE_RATE_KEY, "10000");
        Integer sample = null;
        try {
            // A missing or non-numeric value falls back to 10000.
            sample = Integer.parseInt(dp2Sampling);
        } catch (Exception e) {
        }
        if (sample == null) {
            sample = 10000;
        }
        // Applied on every load, including each config update.
        AppMonitor.setSampling(sample);

        String blackListMtop = OrangeConfig.getInstance().getConfig(
                RESELLER_MONITOR_ORANGE_NAMESPACE, RESELLER_MONITOR_BLACK_LIST_KEY, "[]");

        try {
            JSONArray blackListMtopArray = JSON.parseArray(blackListMtop);
            if (blackListMtopArray != null && !blackListMtopArray.isEmpty()) {
                for (Object api : blackListMtopArray) {
                    // Locked per element so processIntercept never reads the list in the middle of
                    // an add.
                    synchronized (blackList) {
                        if (!blackList.contains(api)) {
                            blackList.add((String) api);
                        }
                    }
                }
            }
        } catch (Exception e) {
            //保持老的就行了
        }


    }


    /**
     * A request is wrapped only if its path (or the whole URL when the path is null) is not an
     * image and does not end in js, html or css.
     */
    private static boolean useIntercept(Request request) {
        HttpUrl url = request.getHttpUrl();
        String tag = url.path();
        if (tag == null) {
            tag = url.urlString();
        }
        if (tag == null) {
            return false;
        }
        if (isImage(request)) {
            return false;
        }
        // The suffixes have no dot, so /static/app.js is skipped and so is a path like /pagejs.
        if (tag.endsWith("js") || tag.endsWith("html") || tag.endsWith("css")
            ) {
            return false;
        }
        return true;
    }


    /**
     * Wraps the callback unless the request is not mtop and its exact path is blacklisted; an mtop
     * request is wrapped even when its path is on the blacklist.
     */
    private static Future processIntercept(Interceptor.Chain chain) {
        Request request = chain.request();
        final Callback callback = chain.callback();
        boolean inBlackList;
        // Lock held only for the lookup, matching the lock taken in initOrangeConfig.
        synchronized (blackList) {
            inBlackList = blackList.contains(request.getUrl().getPath());
        }
        if (!isMtopRequest(request) && inBlackList) {
            return chain.proceed(request, callback);
        } else {
            return chain.proceed(request, new NetCallback(chain, request));
        }
    }



    /**
     * 通过user-agent头中的MTOPSDK标识或路径中的mtop判断是否为mtop请求
     */
    private static boolean isMtopRequest(Request request) {
        // The header is looked up by the exact lowercase key user-agent; a path containing mtop is
        // enough even without that header.
        boolean userAgentCheck = request.getHeaders().containsKey("user-agent") && request.getHeaders().get
                ("user-agent").contains("MTOPSDK");
        return userAgentCheck || request.getUrl().getPath().contains("mtop");
    }

    /**
     * One instance per wrapped request; it buffers headers and body bytes as they arrive and
     * forwards each event unchanged to the chain's original callback.
     */
    private static class NetCallback implements Callback{
        private Request request;
        private Interceptor.Chain chain;
        /**
         * Used only in processOnFinish, to turn the buffered bytes into a String.
         */
        private StringBuilder responseBody = new StringBuilder();
        /**
         * Collects every received chunk in arrival order; it is decoded as UTF-8 only when the
         * call finishes.
         */
        private ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
        /**
         * Stays null if onResponseCode never ran or the copy failed; later reads check for null.
         */
        private Map<String, List<String>> headMap;


        public NetCallback(Interceptor.Chain chain, Request request) {
            // 拦截callback，监听响应回调
            this.chain = chain;
            this.request = request;
        }

        @Override
        public void onResponseCode(int code, Map<String, List<String>> headers) {
            try {
                // Copied into a new HashMap so the null-key entry can be dropped without touching
                // the map that is forwarded below.
                headMap = new HashMap<String, List<String>>(headers);
                headMap.remove(null);
            } catch (Exception e) {
            }
            // Forwarded with the original headers, outside the try, so a failed copy never stops
            // delivery.
            chain.callback().onResponseCode(code, headers);
        }

        @Override
        public void onDataReceiveSize(int totalSize, int recvSize, final ByteArray data) {
            try {
                // Null or empty chunks are not buffered but are still forwarded.
                if (data != null && data.getDataLength() > 0) {
                    int len = data.getDataLength();
                    byte[] dst = new byte[len];
                    System.arraycopy(data.getBuffer(), 0, dst, 0, len);
                    responseBytes.write(dst, 0, len);
                }
            } catch (Exception e) {
            }
            chain.callback().onDataReceiveSize(totalSize, recvSize, data);
        }

        @Override
        public void onFinish(DefaultFinishEvent finishEvent) {
            // Reporting runs before the app's onFinish; processOnFinish catches its own
            // exceptions, so the forward below still happens.
            processOnFinish(finishEvent);
            chain.callback().onFinish(finishEvent);
        }


        /**
         * Builds the report in stages: api and version from the path, parameters from the body or
         * query, a result code from the response, then the action name, the filters and the two
         * maps for ResellerMonitor.commit.
         */
        private void processOnFinish(DefaultFinishEvent finishEvent) {
            if (request == null) {
                return;
            }
            String method = null;
            String content = null;
            try {
                String path = request.getUrl().getPath();
                String api = null, version = null;
                if (path != null) {
                    // Example: /gw/mtop.foo.bar/1.0/ splits into "", gw, mtop.foo.bar and 1.0
                    // (trailing empties are dropped), so api is mtop.foo.bar and version is 1.0.
                    String[] parts = path.split("/");
                    if (parts != null) {
                        for (int i = 0; i < parts.length; ++i) {
                            if (TextUtils.isEmpty(parts[i]) || "gw".equals(parts[i])) {
                                continue;
                            }
                            api = parts[i];
                            if (i + 1 < parts.length) {
                                version = parts[i + 1]; // 跳一位取比邻元素作为版本号
                            }
                            break;
                        }
                    }
                }
                method = request.getMethod();
                // An empty content encoding falls back to UTF-8 for URL-decoding; an unknown
                // charset name makes decode throw, which is logged and leaves content null.
                String charset = request.getContentEncoding();
                if (TextUtils.isEmpty(charset)) {
                    charset = "UTF-8";
                }
                if ("post".equalsIgnoreCase(method)) {
                    try {
                        // The body bytes become text in the platform default charset before
                        // decoding; a body of data=%7B%7D becomes {} after the decode and the
                        // prefix strip.
                        String postData = new String(request.getBodyBytes());
                        if (null != postData) {
                            content = URLDecoder.decode(postData, charset);
                            if (null != content && content.startsWith("data=")) {
                                content = content.substring(5); // remove data= head
                            }
                        }
                    } catch (Exception e) {
                        TLog.loge(TAG, api + "$" + version + " , post-params-decode exception: " + Log
                                .getStackTraceString(e));
                    }
                } else {
                    try {
                        // Methods other than POST take their parameters from the query string
                        // instead.
                        String query = request.getUrl().getQuery();
                        if (null != query) {
                            // query参数前端进行了encode了的，需要格式化一下
                            content = URLDecoder.decode(query, charset);
                        } else {
                            content = null;
                        }
                    } catch (Exception e) {
                        TLog.loge(TAG, api + "$" + version + " , " + "params-decode exception: " + Log
                                .getStackTraceString(e));
                    }
                }
                boolean parseSuccess = true;
                try {
                    // A null version makes parseFloat throw, so /index.html (no second segment)
                    // and /gw/api/latest (non-numeric version) are not reported.
                    Float.parseFloat(version);
                } catch (Exception e) {
                    parseSuccess = false;
                }
                if (api == null || !parseSuccess) {
                    return;
                }

                // All chunks are decoded together, so multi-byte characters split across chunks
                // come out whole.
                String body = responseBody.append(new String(responseBytes.toByteArray(),
                        Charset.forName("utf-8"))).toString();
                //接口调用结果错误码
                String retCode = null;
                //接口调用出错时的提示文案
                String retMsg = null;
                //接口调用是否失败
                boolean isFailed = false;
                // An empty body is treated as a client-side network failure.
                if (TextUtils.isEmpty(body)) {
                    retCode = "CLIENT_NETWORK_ERROR";
                    retMsg = "客户端网络异常";
                    isFailed = true;
                } else {
                    JSONObject resultObject = null;
                    try {
                        // A body that is a JSON array, or not JSON at all, leaves resultObject
                        // null, through either the caught ClassCastException or the parse error.
                        resultObject = (JSONObject) JSON.parse(body);
                    } catch (Exception e) {
                        TLog.loge(TAG, api + "$" + version + " ," + "content parse exception: " + Log
                                .getStackTraceString(e));
                    }
                    if (resultObject != null) {
                        JSONArray rets = resultObject.getJSONArray("ret");
                        if (rets != null && !rets.isEmpty()) {
                            // "ret": [ "ILLEGAL_SIGN::onValidateFail" ]
                            String ret = (String) rets.get(0);
                            if (ret != null) {
                                // Only exactly one :: separator sets a code: SUCCESS::ok gives
                                // SUCCESS and isFailed false, ILLEGAL_SIGN::onValidateFail gives a
                                // failure, and A::B::C leaves the code null.
                                String[] split = ret.split("::");
                                if (split != null && split.length == 2) {
                                    retCode = split[0];
                                    retMsg = split[1];
                                    isFailed = !"SUCCESS".equals(retCode);
                                }
                            }
                        }
                    }
                }

                // Every call reaching this block is marked failed, whatever its HTTP status.
                if (retCode == null) {
                    //服务端返回的是非JSON，或者不是合规JSON时
                    if (finishEvent != null && finishEvent.getHttpCode() != 200) {
                        // Example: a 502 with an HTML body reports code 502 together with the
                        // finish event's description.
                        retCode = String.valueOf(finishEvent.getHttpCode());
                        retMsg = finishEvent.getDesc();
                    } else {
                        retCode = "NETWORK_CONTENT_EXCEPTION";
                        retMsg = "网络数据内容非标准JSON";
                    }
                    //BX-WEBVIEW原始返回延迟校验的JS
                    if (retCode.equals("NETWORK_CONTENT_EXCEPTION") && path.contains
                            (BX_WEBVIEW_REQUEST_PATH_SUFFIX)) {
                        retCode = "BX_INTERCEPT_WEBVIEW_JS_RESPONSE";
                        retMsg = "霸下拦截WEBVIEW二次请求返回JS内容";

                    }
                    //标记失败
                    isFailed = true;
                }
                // Key used for the whitelist, sampling and the commit, e.g. mtop.foo.bar$1.0.
                String mtopAction = api + "$" + version;
                // For these three apis the action is split by a field of the data parameter, e.g.
                // mtop.ju.pipe.flow.query$1.0_42 when id is 42; a missing field appends _null, and
                // unparsable params add nothing.
                if (api.equals("mtop.ju.pipe.flow.query")) {
                    JSONObject json = getParamsDataJSON(content);
                    if (json != null) {
                        mtopAction += "_" + json.getString("id");
                    }
                } else if (api.equals("mtop.tjb.page.dxhub")) {
                    JSONObject json = getParamsDataJSON(content);
                    if (json != null) {
                        mtopAction += "_" + json.getString("name");
                    }
                } else if (api.equals("mtop.bakkhos.data.get")) {
                    JSONObject json = getParamsDataJSON(content);
                    if (json != null) {
                        mtopAction += "_" + json.getString("name");
                    }
                }

                // The whitelist matches by prefix, so a suffixed action passes whenever its plain
                // api$version entry is listed.
                if (!isInWhiteList(mtopAction)) {
                    return;
                }

                // Sampling comes after the whitelist and looks up the exact suffixed key, not a
                // prefix.
                if (isSampleRateFiltered(mtopAction)) {
                    return;
                }

                // Full report: decoded params plus request and response with secret values masked,
                // and both header maps without cookie or auth entries.
                Map<String, String> mtopDp3Async = new HashMap<String, String>();
                mtopDp3Async.put("api", api);
                mtopDp3Async.put("version", version);
                mtopDp3Async.put("method", method);
                mtopDp3Async.put("params", hideSecrets(content));
                String requestUrl = request.getUrl().toString();
                mtopDp3Async.put("mtopRequest", requestUrl);
                mtopDp3Async.put("mtopRequestHeader", JSON.toJSONString(hideSecretHeaders(request.getHeaders())));
                mtopDp3Async.put("mtopResponse", hideSecrets(body));
                // Looked up by the exact lowercase key in the copied map; only the first value is
                // used.
                final List<String> traceIds = headMap != null ? headMap.get("x-eagleeye-id") : null;
                String traceId = null;
                if (traceIds != null && !traceIds.isEmpty()) {
                    traceId = traceIds.get(0); // 设定EagleEye trace id
                }
                mtopDp3Async.put("traceId", traceId);
                mtopDp3Async.put("mtopResponseHeader", JSON.toJSONString(hideSecretHeaders(headMap)));

                // Reduced report whose size caps count characters: a response under 20480 and POST
                // data under 10240 are included, and longer ones are left out.
                Map<String, String> mtopDp2Async = new HashMap<>();
                mtopDp2Async.put("mtopRequest", requestUrl);
                mtopDp2Async.put("traceId", traceId);
                //Size < 20kb
                if (body.length() < 20 * 1024) {
                    mtopDp2Async.put("mtopResponse", hideSecrets(body));
                }
                if ("post".equalsIgnoreCase(method) && content != null && content.length() < 10 * 1024) {
                    mtopDp2Async.put("mtopRequestPostData", hideSecrets(content));
                }

                // isFailed, retCode and retMsg are settled above; each reported call goes through
                // this single commit.
                ResellerMonitor.commit(MONITOR_KEY, mtopAction, isFailed, retCode,
                        retMsg, mtopDp2Async, mtopDp3Async);
            } catch (Exception e) {
                // Any exception while building the report ends up here and is only logged.
                TLog.loge(TAG, (request.getUrl() != null ? request.getUrl().getPath() : "null") +
                        ", processOnFinish exception: " + Log
                        .getStackTraceString(e));
            }

        }

    }

    /**
     * Registered once by init; any Throwable while deciding or wrapping falls through to
     * proceeding with the original callback.
     */
    private static class NetInterceptor implements Interceptor {

        @Override
        public Future intercept(Chain chain) {
            Callback callback = chain.callback();
            Request request = chain.request();
            try {
                if (useIntercept(request)) {
                    return processIntercept(chain);
                }
            } catch (Throwable e) {
            }

            return chain.proceed(request, callback);
        }
    }


    /**
     * Tries the key as given, then lowercased, then uppercased; for f-refer that means f-refer
     * twice and then F-REFER, so a mixed-case key such as F-Refer is not found.
     */
    private static String getHeadValue(String key, Map<String, String> heads ){
        String value = heads.get(key);
        if (value == null){
            value = heads.get(key.toLowerCase());
        }
        if (value == null) {
            value = heads.get(key.toUpperCase());
        }
        if (value != null) {
            return value;
        }
        return null;
    }


    /**
     * The extension checks run on the full URL string, so a.jpg matches but a.jpg?w=100 does not;
     * an f-refer header equal to picture also counts as an image.
     */
    private static boolean isImage(Request request){
        HttpUrl httpUrl = request.getHttpUrl();
        String header = getHeadValue("f-refer",request.getHeaders() );
        return "picture".equals(header) || httpUrl.urlString().endsWith("heic")
                || httpUrl.urlString().endsWith("webp")
                || httpUrl.urlString().endsWith("jpg")
                ||httpUrl.urlString().endsWith("gif")
                ||httpUrl.urlString().endsWith("png")
                ||httpUrl.urlString().endsWith("bmp")
                ||httpUrl.urlString().endsWith("jpeg");
    }


    /**
     * The text with the values of password, code, token and session keys in its JSON replaced by ***.
     */
    static String hideSecrets(String text) {
        // Example: {"token":"a\"b","sid":"x"} becomes {"token":"***","sid":"***"}; $1 keeps the
        // key and colon, and only quoted string values match, so a bare number after code stays as
        // it is.
        return text == null ? null : secretPattern.matcher(text).replaceAll("$1\"***\"");
    }

    /**
     * A copy of the headers without the cookie, authorization and session ones.
     */
    private static <V> Map<String, V> hideSecretHeaders(Map<String, V> heads) {
        if (heads == null) {
            return null;
        }
        // Works on a copy and leaves the caller's map untouched; looping over the original keys
        // means the map being iterated is never changed.
        Map<String, V> shown = new HashMap<String, V>(heads);
        for (String key : heads.keySet()) {
            // Null keys are kept; Set-Cookie and X-Sid are removed through the lowercase
            // comparison.
            if (key != null && secretHeaders.contains(key.toLowerCase())) {
                shown.remove(key);
            }
        }
        return shown;
    }

    /**
     * 解析data结构
     */
    private static JSONObject getParamsDataJSON(String params) {
        JSONObject dataJson = null;
        if (params == null) {
            return null;
        }
        String text = null;
        // Whole-string case: data={"id":1} yields {"id":1} once the five characters of data= are
        // dropped.
        if (params.startsWith("data={") && params.endsWith("}")) {
            text = params.substring(5);
        } else {
            // Otherwise the first data={...} inside the text is used, e.g. from
            // a=1&data={"name":"x"}&b=2; with no match text stays null and so does the result.
            Matcher mc = pattern.matcher(params);
            if (mc.find()) {
                String data = mc.group();
                text = data.substring(5);
            }
        }
        if (text != null) {
            try {
                // Invalid JSON is logged and gives null, and callers then keep the plain
                // api$version action.
                dataJson = JSON.parseObject(text);
            } catch (Exception e) {
                TLog.loge(TAG, "getParamsDataJSON exception: " + Log.getStackTraceString(e));
            }
        }

        return dataJson;
    }

    /**
     * 判断接口是否包含在白名单中
     *
     * @param apiName apiName
     */
    private static boolean isInWhiteList(String apiName) {
        if (sWhiteListMtop != null && apiName != null && !sWhiteListMtop.isEmpty()) {
            for (String ref : sWhiteListMtop) {
                // Case-insensitive prefix test: MTOP.LAZADA.MEMBER.USER.LOGIN$1.0 matches its
                // listed entry.
                if (apiName.toLowerCase().startsWith(ref.toLowerCase())) {
                    TLog.logi(TAG, apiName + " in white list");
                    return true;
                }
            }
        }
        // An empty list or a null name also lands here, so no report is made in those cases.
        TLog.loge(TAG, apiName + " not in white list");
        return false;
    }

    private static boolean isSampleRateFiltered(String apiName) {
        if (sampleRateFilterMap != null && apiName != null && !sampleRateFilterMap.isEmpty()) {
            if (sampleRateFilterMap.containsKey(apiName)) {
                Float minRate = sampleRateFilterMap.get(apiName);
                // nextFloat lies in [0,1) and only a draw above the rate filters, so a rate of 0.3
                // keeps about 30 percent, 0 keeps almost nothing, and 1 or more keeps every
                // report.
                float range = ran.nextFloat();
                if (range > minRate) {
                    TLog.loge(TAG, apiName + " filtered: " + range + " < " + minRate);
                    return true;
                }
            }
        }
        return false;
    }

}
