// Stand-in of the remote-business request: runs the mtop request in the background, converts the data to the
// caller's output class and calls the listener on the given handler (the main thread by default). A
// session-expired reply goes to the app's login adapter (RemoteLogin) and the request is sent again after login.
package com.taobao.tao.remotebusiness;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tao.remotebusiness.login.IRemoteLoginAdapter;
import com.taobao.tao.remotebusiness.login.RemoteLogin;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class MtopBusiness extends MtopBuilder {
    private IRemoteListener listener;
    private Handler handler;
    private boolean showLoginUI = true;
    private volatile boolean canceled;

    protected MtopBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request) {
        return new MtopBusiness(mtop, request, mtop == null ? null : mtop.getTtid());
    }

    public static MtopBusiness build(Mtop mtop, MtopRequest request, String ttid) {
        return new MtopBusiness(mtop, request, ttid);
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject data) {
        return build(mtop, MtopConvert.inputDoToMtopRequest(data));
    }

    public static MtopBusiness build(Mtop mtop, IMTOPDataObject data, String ttid) {
        return new MtopBusiness(mtop, MtopConvert.inputDoToMtopRequest(data), ttid);
    }

    public MtopBusiness registerListener(IRemoteListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBusiness handler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public MtopBusiness showLoginUI(boolean show) {
        this.showLoginUI = show;
        return this;
    }

    @Override
    public MtopBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public MtopBusiness headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public MtopBusiness ttid(String ttid) {
        super.ttid(ttid);
        return this;
    }

    @Override
    public MtopBusiness useWua() {
        super.useWua();
        return this;
    }

    @Override
    public MtopBusiness retryTime(int retryTimes) {
        super.retryTime(retryTimes);
        return this;
    }

    @Override
    public MtopBusiness setConnectionTimeoutMilliSecond(int millis) {
        super.setConnectionTimeoutMilliSecond(millis);
        return this;
    }

    @Override
    public MtopBusiness setSocketTimeoutMilliSecond(int millis) {
        super.setSocketTimeoutMilliSecond(millis);
        return this;
    }

    @Override
    public MtopBusiness addHttpQueryParameter(String key, String value) {
        super.addHttpQueryParameter(key, value);
        return this;
    }

    @Override
    public MtopBusiness setCustomDomain(String domain) {
        super.setCustomDomain(domain);
        return this;
    }

    @Override
    public MtopBusiness setUnitStrategy(String unitStrategy) {
        super.setUnitStrategy(unitStrategy);
        return this;
    }

    @Override
    public MtopBusiness reqContext(Object reqContext) {
        super.reqContext(reqContext);
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outputClass) {
        startRequest(0, outputClass);
    }

    public void startRequest(final int requestType, final Class<?> outputClass) {
        canceled = false;
        EXECUTOR.execute(() -> run(requestType, outputClass, false));
    }

    @Override
    public void cancelRequest() {
        canceled = true;
        super.cancelRequest();
    }

    public boolean isTaskCanceled() {
        return canceled;
    }

    private void run(final int requestType, final Class<?> outputClass, boolean afterLogin) {
        final MtopResponse response = syncRequest();
        if (canceled) {
            return;
        }
        final IRemoteLoginAdapter login = RemoteLogin.getLoginImpl(mtopInstance);
        if (response.isSessionInvalid() && login != null && !afterLogin) {
            post(() -> {
                Bundle bundle = new Bundle();
                bundle.putString("apiName", response.getApi());
                bundle.putString("retCode", response.getRetCode());
                login.setSessionInvalid(bundle);
                login.login(new onLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        EXECUTOR.execute(() -> run(requestType, outputClass, true));
                    }

                    @Override
                    public void onLoginFail() {
                        deliver(requestType, response, null);
                    }

                    @Override
                    public void onLoginCancel() {
                        deliver(requestType, response, null);
                    }
                }, showLoginUI);
            });
            return;
        }
        BaseOutDo outDo = response.isApiSuccess() && outputClass != null
                ? MtopConvert.jsonToOutputDO(response.getBytedata(), outputClass) : null;
        post(() -> deliver(requestType, response, outDo));
    }

    private void deliver(int requestType, MtopResponse response, BaseOutDo outDo) {
        IRemoteListener l = listener;
        if (canceled || l == null) {
            return;
        }
        if (response.isApiSuccess()) {
            l.onSuccess(requestType, response, outDo, reqContext);
        } else if (l instanceof IRemoteBaseListener && (response.isSystemError() || response.isMtopSdkError())) {
            ((IRemoteBaseListener) l).onSystemError(requestType, response, reqContext);
        } else {
            l.onError(requestType, response, reqContext);
        }
    }

    private void post(Runnable r) {
        Handler h = handler != null ? handler : new Handler(Looper.getMainLooper());
        h.post(r);
    }
}
