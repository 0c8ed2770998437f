/*
 * Uploads one local file as an RxJava source. subscribe calls request, which checks the biz code,
 * the file and a stored rate limit, posts the file with security headers through
 * FileBrokerHttpClient, and passes the response to processResponse. When the security fallback
 * component flags a response, the task joins a queue shared by all tasks in the process. Only a
 * task that finds the queue empty starts the fallback handling, and its callback drains the queue
 * by resending tasks once or delivering their stored responses. deliveryResponse parses the body
 * into the subclass's result type, checks it, confirms the file name through the SDK config and
 * emits it.
 */
package com.global.seller.center.filebroker.task;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.global.seller.center.filebroker.FileBrokerSDK;
import com.global.seller.center.filebroker.IFileBrokerConfig;
import com.global.seller.center.filebroker.entity.FileBrokerUploadResult;
import com.global.seller.center.filebroker.exception.FileBrokerException;
import com.global.seller.center.filebroker.network.FileBrokerHttpClient;
import com.global.seller.center.filebroker.util.CommonUtil;
import com.global.seller.center.filebroker.util.FileBrokerKV;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Response;

/**
 * 图片／文件上传任务基类
 */

public abstract class AbsFileBrokerTask<T extends FileBrokerUploadResult> implements ObservableOnSubscribe<T> {
    protected static final String SCHEME_HTTPS = "https";
    protected static final String KEY_BIZ_CODE = "bizCode";
    protected static final String KEY_WUA = "wua";
    protected static final String KEY_AUTH_CODE = "authCode";
    protected static final String KEY_DEVICE_ID = "x-devid";
    protected static final String KEY_X_APP_KEY = "x-appKey";
    protected static final String KEY_SID = "x-sid";
    protected static final String KEY_ENV = "env";
    protected static final String KEY_APP_KEY = "appkey";
    protected static final String KEY_X_SLEEP = "bx-sleep";
    protected static final String KEY_API = "api";
    protected static final String KEY_DATA = "data";
    protected static final String KEY_USE_WUA = "useWua";
    protected static final String KEY_BX_VERSION = "x-bx-version";
    protected static final String KEY_COOKIE = "Cookie";
    protected static final String KEY_USER_AGENT = "User-Agent";
    protected static final String KEY_AOP_NONCE = "_aop_nonce";
    protected static final String KEY_LOGIN_MODULE = "key_login_module";
    protected static final String VALUE_SIGN_DATA = "data2sign";

    // SDK 内的统一任务队列以及状态标识
    private static final Queue<AbsFileBrokerTask<?>> sPendingTasks = new LinkedList<>();
    /**
     * Shared by every task so that the fallback component's setUp runs only for the first task
     * built in the process.
     */
    private static final AtomicBoolean sFCComponentSetUp = new AtomicBoolean(false);

    protected Map<String, String> mParams;
    protected String mBizCode;
    protected String mFilePath;
    protected String mSignData;
    protected boolean mIsPublic;

    /**
     * Set in subscribe and reused by requestAgain and by the no-argument deliveryResponse when the
     * queue is drained; a second subscribe replaces it.
     */
    protected ObservableEmitter<T> mEmitter;
    /**
     * Last response, kept so a queued task can deliver it after fallback handling ends.
     */
    protected Response mResponse;
    /**
     * Set by requestAgain, so resendPendingRequest resends a task at most once.
     */
    protected boolean mHasRetry;
    protected Context mContext;

    // SecurityGuard openSDK 统一接口
    protected IUnifiedSecurityComponent mSecurityComponent;
    // SecurityGuard openSDK 容灾接口
    protected IFCComponent mFCComponent;

    public AbsFileBrokerTask(@NonNull String bizCode, @NonNull File file) {
        this(bizCode, file.getAbsolutePath(), VALUE_SIGN_DATA, true);
    }

    public AbsFileBrokerTask(@NonNull String bizCode, @NonNull String file) {
        this(bizCode, file, VALUE_SIGN_DATA, true);
    }

    /**
     * The SDK context must be an Application because it is cast for security setup; the shorter
     * constructors pass VALUE_SIGN_DATA and isPublic true.
     */
    public AbsFileBrokerTask(@NonNull String bizCode, String filePath, String signData, boolean isPublic) {
        mContext = FileBrokerSDK.getContext();
        mBizCode = bizCode;
        mFilePath = filePath;
        mSignData = signData;
        mIsPublic = isPublic;

        mParams = new HashMap<>();

        initSecurityComponents((Application) mContext);
    }

    /**
     * 初始化统一组件以及容灾组件
     *
     * @param context Context
     */
    protected void initSecurityComponents(@NonNull Context context) {
        // If the unified component throws SecException, the fallback component is not initialized
        // either; both fields then stay null and later steps skip them.
        try {
            mSecurityComponent = initUnifiedComponent(context);
            mFCComponent = initFcComponent(context);
        } catch (SecException e) {
        }
    }

    /**
     * 初始化统一组件
     *
     * @param context Context
     */
    @SuppressWarnings("unchecked")
    protected IUnifiedSecurityComponent initUnifiedComponent(@NonNull Context context) throws SecException {
        final IUnifiedSecurityComponent unifiedComponent = SecurityGuardManager.getInstance(context).getInterface(IUnifiedSecurityComponent.class);

        final HashMap config = new HashMap();
        config.put(KEY_AUTH_CODE, "");
        unifiedComponent.init(config);

        return unifiedComponent;
    }

    /**
     * 初始化容灾组件
     *
     * @param context Context
     */
    @SuppressWarnings("unchecked")
    protected IFCComponent initFcComponent(@NonNull Context context) throws SecException {
        final IFCComponent component = SecurityGuardManager.getInstance(context).getInterface(IFCComponent.class);

        if (component != null) {
            // 仅在第一次进行 setUp
            if (sFCComponentSetUp.compareAndSet(false, true)) {
                final HashMap config = new HashMap();
                config.put(KEY_LOGIN_MODULE, true);
                component.setUp(context, config);
            }
        }

        return component;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<T> emitter) {
        mEmitter = emitter;
        request(mContext, emitter);
    }

    /**
     * Checks run in order: live emitter, non-empty bizCode, existing file, no active rate limit.
     * Any failed check ends with onError and no request is sent.
     */
    protected void request(@NonNull Context context, @Nullable ObservableEmitter<T> emitter) {
        if (emitter == null || emitter.isDisposed()) {
            return;
        }

        if (TextUtils.isEmpty(getBizCode())) {
            emitter.onError(new FileBrokerException("bizCode invalid"));
            return;
        }

        final File file = new File(getFilePath());
        if (!file.exists()) {
            emitter.onError(new FileBrokerException("file not exist"));
            return;
        }

        // The limit is stored per request URL by limitRequest after an FL fallback reply.
        if (isLimitRequest()) {
            emitter.onError(new FileBrokerException("request limited"));
            return;
        }

        try {
            // Url
            final String url = getRequestUrl();

            // 请求参数
            final List<Pair<String, String>> params = getRequestParams();

            // 请求 Header
            final Map<String, String> headers = getRequestHeaders(context);

            // 发起上传请求
            final Response response = FileBrokerHttpClient.getInstance().postFile(url, file, params, headers);

            // Stored before processing so a queued task can deliver this response later.
            receiveResponse(response);

            processResponse(response, emitter);
        } catch (IOException e) {
            // Failures while building or sending go to onError: IOException as a network error,
            // SecException as a security error, anything else as unknown.
            emitter.onError(new FileBrokerException("network error", e));
        } catch (SecException e) {
            emitter.onError(new FileBrokerException("security error", e));
        } catch (Exception e) {
            emitter.onError(new FileBrokerException("unknow error", e));
        }
    }

    /**
     * The flag is set first, so if the resent response needs fallback handling again, the next
     * drain delivers it instead of sending a third time.
     */
    protected void requestAgain() {
        mHasRetry = true;
        request(mContext, mEmitter);
    }

    protected void receiveResponse(@NonNull Response response) {
        mResponse = response;
    }

    /**
     * Chooses between immediate delivery and fallback handling by passing the HTTP code and
     * headers to the fallback component.
     */
    protected void processResponse(@NonNull Response response, @Nullable ObservableEmitter<T> emitter) throws SecException {
        if (emitter == null || emitter.isDisposed()) {
            return;
        }

        // 检测请求结果并处理
        final int httpCode = response.code();
        final HashMap httpHeaders = CommonUtil.toHeaderMap(response.headers());

        final boolean needFcProcess = mFCComponent != null
                && mFCComponent.needFCProcessOrNot(httpCode, httpHeaders, IFCComponent.ResponseHeaderType.KVO);
        if (needFcProcess) {
            // 仅在队列为空时发起容灾处理，其余任务排队等待结果
            synchronized (sPendingTasks) {
                if (sPendingTasks.isEmpty()) {
                    // processFCContent is called only by a task that finds the queue empty; tasks
                    // that arrive before the callback drains the queue just wait. For example,
                    // three tasks hitting the same block start one handling, and one callback
                    // resolves all three.
                    mFCComponent.processFCContent(httpCode, httpHeaders, new FcActionCallback(), IFCComponent.ResponseHeaderType.KVO);
                }

                // The starting task is queued as well, so the callback treats it like every other
                // waiting task.
                sPendingTasks.add(this);
            }
        } else {
            deliveryResponse(response, emitter);
        }
    }

    /**
     * Login is started only while the app is in the foreground; the callers deliver the pending
     * results either way.
     */
    protected void bringUpLoginModule() {
        final IFileBrokerConfig config = FileBrokerSDK.getConfig();
        if (config.isAppForeground()) {
            config.loginByFcAction();
        }
    }

    /**
     * Reads the bx-sleep value in milliseconds; only a positive Long starts a limit, while other
     * types or zero are ignored.
     */
    protected void checkLimitRequest(HashMap extraParams) {
        if (extraParams != null) {
            final Object sleep = extraParams.get(KEY_X_SLEEP);
            if (sleep instanceof Long) {
                final long time = (long) sleep;
                if (time > 0) {
                    limitRequest(time);
                }
            }
        }
    }

    /**
     * For example, durationMs 5000 at time 1000 stores 6000 under the request URL; isLimitRequest
     * then returns true until the clock passes 6000.
     */
    protected void limitRequest(long durationMs) {
        final long expireTime = System.currentTimeMillis() + durationMs;
        FileBrokerKV.putLong(getRequestUrl(), expireTime);
    }

    /**
     * A missing key reads as 0, which means no limit.
     */
    protected boolean isLimitRequest() {
        final long expireTime = FileBrokerKV.getLong(getRequestUrl(), 0);
        return expireTime > 0 && System.currentTimeMillis() < expireTime;
    }

    // 从中心接口返回后，触发待重新发出的任务
    private void resendPendingRequest() {
        // Runs inside the queue lock. Tasks not yet retried are sent again, and the rest deliver
        // their stored response. Polling empties the queue, so a later fallback block starts a new
        // handling.
        synchronized (sPendingTasks) {
            if (!sPendingTasks.isEmpty()) {
                AbsFileBrokerTask<?> task;
                while ((task = sPendingTasks.poll()) != null) {
                    if (!task.hasRetry()) {
                        task.requestAgain();
                    } else {
                        task.deliveryResponse();
                    }
                }
            }
        }
    }

    // 触发所有请求结果到 RxJava
    private void deliveryAllResponse() {
        // Empties the queue, emitting each task's stored result or error.
        synchronized (sPendingTasks) {
            if (!sPendingTasks.isEmpty()) {
                AbsFileBrokerTask<?> task;
                while ((task = sPendingTasks.poll()) != null) {
                    task.deliveryResponse();
                }
            }
        }
    }

    protected void deliveryResponse() {
        deliveryResponse(mResponse, mEmitter);
    }

    @SuppressWarnings("unchecked")
    protected void deliveryResponse(@Nullable Response response, @Nullable ObservableEmitter<T> emitter) {
        if (emitter == null || emitter.isDisposed()) {
            return;
        }

        if (response == null || !response.isSuccessful() || response.body() == null) {
            // Response data invalid
            if (response != null && response.body() != null) {
                // The body is closed on this error path; on the success path string() reads it and
                // closes it.
                response.close();
            }
            emitter.onError(new FileBrokerException("response error"));
        } else {
            // 拿到真实请求结果
            final String message;
            try {
                message = response.body().string();
            } catch (IOException e) {
                emitter.onError(new FileBrokerException("string error", e));
                return;
            }

            final FileBrokerUploadResult result;
            try {
                // Takes the type argument from the direct superclass, so a subclass must extend
                // this class with a concrete type, as BasicBrokerTask does; otherwise the cast
                // throws ClassCastException.
                final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                result = JSON.parseObject(message, type);
            } catch (JSONException e) {
                emitter.onError(new FileBrokerException("json error", e));
                return;
            }

            // A reply counts as success only with code "0" and a non-empty url and filename; the
            // error message names the code, or -1 when nothing was parsed.
            if (result == null || TextUtils.isEmpty(result.url) || TextUtils.isEmpty(result.filename) ||
                    !TextUtils.equals(result.code, FileBrokerUploadResult.SUCCESS)) {
                emitter.onError(new FileBrokerException("result error " + (result != null ? result.code : "-1")));
                return;
            }

            try {
                final String filename = result.filename;
                final String bizCode = getBizCode();
                // Confirms the uploaded file name for this bizCode synchronously; false or any
                // exception becomes a commit error.
                final boolean isCommitOk = FileBrokerSDK.getConfig().confirmToServer(bizCode, filename);

                if (isCommitOk) {
                    // Checked again because the subscriber may dispose while confirmation runs.
                    if (!emitter.isDisposed()) {
                        emitter.onNext((T) result);
                        emitter.onComplete();
                    }
                } else {
                    emitter.onError(new FileBrokerException("commit error"));
                }
            } catch (Exception e) {
                emitter.onError(new FileBrokerException("commit error", e));
            }
        }
    }

    /**
     * Receives the fallback component's verdict for the queued tasks; every branch ends with the
     * queue emptied, either by resending or by delivering.
     */
    private class FcActionCallback implements IFCActionCallback {
        @Override
        public void onAction(long action, FCAction.FCMainAction fcMainAction, long fcSubAction, HashMap extraParams) {
            switch (fcMainAction) {
                case RETRY: {
                    // 登录类重试：拉起登录并返回当前结果；其它重试则重新发起请求
                    if (fcSubAction == FCAction.FCSubAction.LOGIN.getValue()) {
                        bringUpLoginModule();
                        deliveryAllResponse();
                    } else {
                        resendPendingRequest();
                    }
                }
                break;

                case FAIL: {
                    // For FAIL, a login sub-action starts login and FL stores the rate limit from
                    // extraParams; all queued responses are then delivered.
                    if (fcSubAction == FCAction.FCSubAction.LOGIN.getValue()) {
                        bringUpLoginModule();
                    } else if (fcSubAction == FCAction.FCSubAction.FL.getValue()) {
                        checkLimitRequest(extraParams);
                    }
                    deliveryAllResponse();
                }
                break;

                // Any other main action just delivers the stored responses.
                default: {
                    deliveryAllResponse();
                }
                break;
            }
        }

        @Override
        public void onPreAction(long l, boolean b) {
        }
    }

    @NonNull
    protected List<Pair<String, String>> getRequestParams() {
        // Builds form fields from mParams, skipping nulls, then appends a random _aop_nonce and
        // the bizCode. The nonce is drawn on every call, so a resend carries a new one.
        final List<Pair<String, String>> list = new ArrayList<>();

        if (mParams != null && !mParams.isEmpty()) {
            for (String key : mParams.keySet()) {
                final String val = mParams.get(key);
                if (key != null && val != null) {
                    list.add(new Pair<>(key, val));
                }
            }
        }
        list.add(new Pair<>(KEY_AOP_NONCE, CommonUtil.getRandomId()));
        list.add(new Pair<>(KEY_BIZ_CODE, getBizCode()));

        return list;
    }

    @NonNull
    protected Map<String, String> getRequestHeaders(@NonNull Context context) {
        // The plain headers come from the SDK config and CommonUtil; postFile later drops any null
        // value.
        final IFileBrokerConfig fileBrokerConfig = FileBrokerSDK.getConfig();
        final String sid = fileBrokerConfig.getSessionId();
        final String appKey = fileBrokerConfig.getAppKey();
        final String wua = CommonUtil.getWua(context);
        final String deviceId = CommonUtil.getDeviceId(context);
        final String userAgent = CommonUtil.getUserAgent();
        final String cookies = CommonUtil.getCookies(getUrlHost());
        final String fcVer = CommonUtil.getFCVersion(mFCComponent);
        final String data = getSignData();
        final String api = getUrlPath();
        final int env = CommonUtil.getComponentEnv();

        final Map<String, String> headers = new HashMap<>();
        headers.put(KEY_SID, sid);
        headers.put(KEY_X_APP_KEY, appKey);
        headers.put(KEY_WUA, wua); // 明文
        headers.put(KEY_DEVICE_ID, deviceId); // 明文
        headers.put(KEY_USER_AGENT, userAgent); // 明文
        headers.put(KEY_COOKIE, cookies); // 明文
        headers.put(KEY_BX_VERSION, fcVer); // 明文，容灾组件需要

        // 获取安全信息
        try {
            // Asks the unified component for security factors over the sign data, API path, app
            // key and env. Each factor becomes a header with its value URL-encoded as UTF-8 and
            // can replace a plain header of the same name. Any exception here is dropped, and the
            // plain headers are still returned.
            final HashMap config = new HashMap();
            config.put(KEY_DATA, data);
            config.put(KEY_ENV, env);
            config.put(KEY_APP_KEY, appKey);
            config.put(KEY_API, api);
            config.put(KEY_USE_WUA, true);

            if (mSecurityComponent != null) {
                final Map factors = mSecurityComponent.getSecurityFactors(config);
                if (factors != null && !factors.isEmpty()) {
                    for (Object item : factors.entrySet()) {
                        final Map.Entry entry = (Map.Entry) item;
                        headers.put((String) entry.getKey(), URLEncoder.encode((String) entry.getValue(), "UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
        }

        return headers;
    }

    @NonNull
    protected String getRequestUrl() {
        return new Uri.Builder().scheme(getUrlScheme()).encodedAuthority(getUrlHost())
                .path(getUrlPath()).build().toString();
    }

    // For Override
    @NonNull
    protected String getUrlScheme() {
        // The system property filebroker.scheme, when set, replaces https.
        return System.getProperty("filebroker.scheme", SCHEME_HTTPS);
    }

    @NonNull
    protected String getUrlHost() {
        return FileBrokerSDK.getConfig().getRequestHost();
    }

    @NonNull
    protected String getUrlPath() {
        // The path depends on mIsPublic through the SDK config; since the full URL is the
        // rate-limit key, public and non-public paths keep separate limits when they differ.
        return FileBrokerSDK.getConfig().getRequestPath(mIsPublic);
    }

    @NonNull
    protected String getFilePath() {
        return mFilePath;
    }

    /**
     * Extra form fields for the upload; set them before subscribing, because getRequestParams
     * reads them when the request is built.
     */
    protected void putParam(@NonNull String key, @NonNull String val) {
        mParams.put(key, val);
    }

    @Nullable
    protected String getParam(@NonNull String key) {
        return mParams.get(key);
    }

    @NonNull
    protected String getBizCode() {
        return mBizCode;
    }

    @NonNull
    protected String getSignData() {
        return mSignData;
    }

    protected boolean hasRetry() {
        return mHasRetry;
    }
}
