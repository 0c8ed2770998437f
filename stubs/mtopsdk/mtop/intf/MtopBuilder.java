// Stand-in of the mtop SDK's request builder: sends the request to the gateway as POST/GET data=<json> and parses
// the reply envelope {"api","v","ret":["CODE::message"],"data":{...}} into an MtopResponse.
package mtopsdk.mtop.intf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.util.ErrorConstant;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.MtopStatistics;
import mtopsdk.network.Call;
import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.RequestBody;
import mtopsdk.network.domain.Response;
import mtopsdk.network.impl.ANetworkCallFactory;

public class MtopBuilder {
    protected static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-request");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger SEQ = new AtomicInteger();

    protected final Mtop mtopInstance;
    protected final MtopRequest request;
    protected String ttid;
    protected MethodEnum method = MethodEnum.GET;
    protected final Map<String, String> requestHeaders = new LinkedHashMap<>();
    protected final Map<String, String> queryParams = new LinkedHashMap<>();
    protected int connTimeout = 15000;
    protected int socketTimeout = 15000;
    protected int retryTimes;
    protected boolean useWua;
    protected boolean noCache;
    protected String customDomain;
    protected String unitStrategy;
    protected Object reqContext;
    protected MtopListener mtopListener;
    private volatile Call call;

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder(Mtop mtop, IMTOPDataObject data, String ttid) {
        this(mtop, MtopConvert.inputDoToMtopRequest(data), ttid);
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.mtopListener = listener;
        return this;
    }

    public MtopBuilder setCacheControlNoCache() {
        this.noCache = true;
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public MtopBuilder useWua() {
        this.useWua = true;
        return this;
    }

    public MtopBuilder retryTime(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int millis) {
        if (millis > 0) {
            this.connTimeout = millis;
        }
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int millis) {
        if (millis > 0) {
            this.socketTimeout = millis;
        }
        return this;
    }

    public MtopBuilder addHttpQueryParameter(String key, String value) {
        if (key != null && value != null) {
            queryParams.put(key, value);
        }
        return this;
    }

    /** Kept for reference only: the request still goes to the stand-in gateway. */
    public MtopBuilder setCustomDomain(String domain) {
        this.customDomain = domain;
        return this;
    }

    public MtopBuilder setUnitStrategy(String unitStrategy) {
        this.unitStrategy = unitStrategy;
        return this;
    }

    public MtopBuilder reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    /** Sends the request in the background; a plain MtopListener has no callback to be told of the result. */
    public void asyncRequest() {
        EXECUTOR.execute(this::syncRequest);
    }

    /** Sends the request on the calling thread and returns the parsed response (never null). */
    public MtopResponse syncRequest() {
        String api = request == null ? null : request.getApiName();
        String v = request == null ? null : request.getVersion();
        if (api == null || v == null) {
            return mapped(new MtopResponse(api, v, ErrorConstant.ERRCODE_MTOPCONTEXT_INIT_ERROR, "API name or version missing"));
        }
        String gateway = Mtop.getGateway();
        String data = request.getData() == null ? "{}" : request.getData();
        String instanceId = mtopInstance == null ? Mtop.Id.INNER : mtopInstance.getInstanceId();

        Map<String, String> query = MtopSetting.getParams(instanceId, "QUERY");
        query.putAll(queryParams);
        boolean post = method == MethodEnum.POST;
        if (!post) {
            query.put("data", data);
        }
        StringBuilder url = new StringBuilder(gateway).append("/gw/").append(api.toLowerCase(Locale.ROOT))
                .append('/').append(v).append('/');
        char sep = '?';
        for (Map.Entry<String, String> q : query.entrySet()) {
            url.append(sep).append(encode(q.getKey())).append('=').append(encode(q.getValue()));
            sep = '&';
        }

        Map<String, String> headers = MtopSetting.getParams(instanceId, "HEADER");
        headers.putAll(requestHeaders);
        headers.put("user-agent", "MTOPSDK/stand-in");
        headers.put("x-t", String.valueOf(System.currentTimeMillis() / 1000));
        String appVersion = MtopSetting.of(instanceId).appVersion;
        if (appVersion != null) {
            headers.put("x-app-ver", appVersion);
        }
        if (ttid != null) {
            headers.put("x-ttid", ttid);
        }
        if (mtopInstance != null && mtopInstance.getSid() != null) {
            headers.put("x-sid", mtopInstance.getSid());
            if (mtopInstance.getUserId() != null) {
                headers.put("x-uid", mtopInstance.getUserId());
            }
        }
        if (noCache) {
            headers.put("cache-control", "no-cache");
        }
        RequestBody body = post ? new RequestBody("application/x-www-form-urlencoded;charset=UTF-8",
                ("data=" + encode(data)).getBytes(StandardCharsets.UTF_8)) : null;

        Request netRequest = new Request.Builder().url(url.toString())
                .method(method.getMethod(), body)
                .headers(headers)
                .seqNo("MTOP" + SEQ.incrementAndGet())
                .connectTimeout(connTimeout)
                .readTimeout(socketTimeout)
                .retryTimes(retryTimes)
                .env(mtopInstance == null ? 0 : mtopInstance.getEnvMode().ordinal())
                .reqContext(reqContext)
                .api(api)
                .build();

        Call.Factory factory = MtopSetting.of(instanceId).callFactory;
        if (factory == null) {
            factory = new ANetworkCallFactory(mtopInstance == null ? null : mtopInstance.getContext());
        }
        MtopStatistics stat = new MtopStatistics();
        stat.domain = URI.create(gateway).getHost();
        stat.startTime = System.currentTimeMillis();
        Response response;
        try {
            call = factory.newCall(netRequest);
            response = call.execute();
        } catch (Exception e) {
            MtopResponse failed = new MtopResponse(api, v, ErrorConstant.ERRCODE_NETWORK_ERROR, ErrorConstant.ERRMSG_NETWORK_ERROR);
            failed.setResponseCode(-1);
            failed.setMtopStat(stat);
            return mapped(failed);
        }
        stat.statusCode = response.code;
        stat.totalTime = System.currentTimeMillis() - stat.startTime;
        return mapped(parse(api, v, response, stat));
    }

    public void cancelRequest() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private static MtopResponse parse(String api, String v, Response response, MtopStatistics stat) {
        MtopResponse mtopResponse = new MtopResponse(api, v, null, null);
        mtopResponse.setResponseCode(response.code);
        mtopResponse.setHeaderFields(response.headers);
        mtopResponse.setBytedata(response.body);
        mtopResponse.setMtopStat(stat);
        JSONObject envelope = null;
        try {
            envelope = JSON.parseObject(new String(response.body, StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // not JSON: reported below
        }
        JSONArray ret = envelope == null ? null : envelope.getJSONArray("ret");
        if (ret == null || ret.isEmpty()) {
            if (response.code != 200) {
                mtopResponse.setRetCode(ErrorConstant.ERRCODE_NETWORK_ERROR);
                mtopResponse.setRetMsg(ErrorConstant.ERRMSG_NETWORK_ERROR);
            } else {
                mtopResponse.setRetCode(ErrorConstant.ERRCODE_JSONDATA_PARSE_ERROR);
                mtopResponse.setRetMsg(ErrorConstant.ERRMSG_JSONDATA_PARSE_ERROR);
            }
            return mtopResponse;
        }
        String[] rets = new String[ret.size()];
        for (int i = 0; i < rets.length; i++) {
            rets[i] = ret.getString(i);
        }
        mtopResponse.setRet(rets);
        String first = rets[0] == null ? "" : rets[0];
        int at = first.indexOf("::");
        mtopResponse.setRetCode(at < 0 ? first : first.substring(0, at));
        mtopResponse.setRetMsg(at < 0 ? "" : first.substring(at + 2));
        if (envelope.getString("api") != null) {
            mtopResponse.setApi(envelope.getString("api"));
        }
        if (envelope.getString("v") != null) {
            mtopResponse.setV(envelope.getString("v"));
        }
        JSONObject data = envelope.getJSONObject("data");
        if (data != null) {
            try {
                mtopResponse.setDataJsonObject(new org.json.JSONObject(data.toJSONString()));
            } catch (org.json.JSONException ignored) {
                // fastjson wrote it, so org.json reads it
            }
        }
        return mtopResponse;
    }

    /** Puts the app's texts (SwitchConfig.errorMappingMsgMap) on network, flow-limit and service errors. */
    private static MtopResponse mapped(MtopResponse response) {
        String code = response.getRetCode();
        String key = null;
        if (ErrorConstant.isNetworkError(code)) {
            key = "NETWORK_ERROR_MAPPING";
        } else if (ErrorConstant.isSystemError(code) && !ErrorConstant.isSessionInvalid(code)) {
            key = code.contains("FLOWLIMIT") || code.contains("TRAFFIC_LIMIT") ? "FLOW_LIMIT_ERROR_MAPPING" : "SERVICE_ERROR_MAPPING";
        }
        String text = key == null ? null : SwitchConfig.errorMappingMsgMap.get(key);
        if (text != null) {
            response.setRetMsg(text);
        }
        return response;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
