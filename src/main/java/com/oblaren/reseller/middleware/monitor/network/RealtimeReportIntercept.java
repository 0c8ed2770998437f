package com.oblaren.reseller.middleware.monitor.network;

import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Request;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import com.oblaren.reseller.mvp.DrzMtopClient;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class RealtimeReportIntercept {
    public static List<String> sWhiteListMtop = new CopyOnWriteArrayList<>();
    private static DrzMtopClient userMtopClient;

    static {
        sWhiteListMtop.add("/gw/mtop.oblaren.member.user.getuserbyphone/1.0/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.biz.sendverificationsms/1.0/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.biz.getuser/1.0/");
        sWhiteListMtop.add("/gw/mtop.oblaren.member.user.biz.verifyphonecode/1.0/");
        sWhiteListMtop.add("/gw/mtop.oblaren.member.user.getotpoptions/1.0/");
        sWhiteListMtop.add("/gw/mtop.global.user.biz.completeprofilebyregistertoken/1.0/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.login/1.0/");
        sWhiteListMtop.add("/gw/mtop.global.seller.verificationcode.sendsms/1.0/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.biz.applyresetpasswordwithsecurity/1.0/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.biz.resetpassword/1.0/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.loginbyotp/1.0/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.autologin/1.0/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.logout/1.0/");
        sWhiteListMtop.add("/gw/mtop.reseller.member.user.biz.getmyaccountinfo/1.1/");
        sWhiteListMtop.add("/gw/mtop.lazada.member.user.biz.updateuserprofile/1.0/");
    }

    private static AtomicBoolean isInit = new AtomicBoolean(false);

    public static void init() {
        if (!isInit.compareAndSet(false, true)) return;
        InterceptorManager.addInterceptor(new ResellerNetInterceptor());
        userMtopClient = new DrzMtopClient();
    }

    private static class ResellerNetInterceptor implements Interceptor {
        @Override
        public Future intercept(Chain chain) {
            Request request = chain.request();
            Callback callback = chain.callback();
            try {
                if (isMtopRequest(request)) {
                    return processIntercept(chain);
                }
            } catch (Throwable e) {
                //异常不做处理
            }
            return chain.proceed(request, callback);
        }

    }

    private static Future processIntercept(Interceptor.Chain chain) {
        Request request = chain.request();
        Callback oriCallback = chain.callback();
        String path = request.getUrl().getPath();
        if (sWhiteListMtop.contains(path)) {
            Callback callbackWap = new ResellerNetCallback(chain, request);
            return chain.proceed(request, callbackWap);
        } else {
            return chain.proceed(request, oriCallback);
        }
    }

    private static class ResellerNetCallback implements Callback {
        private Interceptor.Chain chain;
        private StringBuilder responseBody = new StringBuilder();
        private Request request;
        private Map<String, List<String>> headMap;

        public ResellerNetCallback(Interceptor.Chain chain, Request request) {
            this.chain = chain;
            this.request = request;
        }

        public void onResponseCode(int code, Map<String, List<String>> map) {
            try {
                headMap = new HashMap<>(map);
                headMap.remove(null);
            } catch (Exception e) {
            }
            chain.callback().onResponseCode(code, map);
        }

        public void onDataReceiveSize(int index, int totalSize, ByteArray byteArray) {
            try {
                if (byteArray != null && byteArray.getDataLength() > 0) {
                    byte[] bytes = new byte[byteArray.getDataLength()];
                    System.arraycopy(byteArray.getBuffer(), 0, bytes, 0, byteArray.getDataLength());
                    String body = new String(bytes, StandardCharsets.UTF_8);
                    responseBody.append(body);
                }
            } catch (Exception e) {
            }
            chain.callback().onDataReceiveSize(index, totalSize, byteArray);
        }

        public void onFinish(DefaultFinishEvent defaultFinishEvent) {
            processOnFinish(defaultFinishEvent);
            chain.callback().onFinish(defaultFinishEvent);
        }

        private void processOnFinish(DefaultFinishEvent defaultFinishEvent) {
            if (request == null) return;
            try {
                String api = null;
                String version = null;
                String path = request.getUrl().getPath();
                if (path != null) {
                    String[] split = path.split("/");
                    for (int i = 0; i < split.length; i++) {
                        if (!TextUtils.isEmpty(split[i]) && !"gw".equals(split[i])) {
                            api = split[i];
                            if ((i + 1) < split.length) {
                                version = split[i + 1];
                            }
                            break;
                        }
                    }
                }
                List<String> xEagleeyeIds = headMap.get("x-eagleeye-id");
                String xEagleeyeId = null;
                if (xEagleeyeIds != null && !xEagleeyeIds.isEmpty()) {
                    xEagleeyeId = xEagleeyeIds.get(0);
                }
                List<String> xAserverSrets = headMap.get("x-aserver-sret");
                String xAserverSret = null;
                if (xAserverSrets != null && !xAserverSrets.isEmpty()) {
                    xAserverSret = xAserverSrets.get(0);
                }
                String response = responseBody.toString();
                boolean isSuc = false;
                if (!TextUtils.isEmpty(response) && "SUCCESS".equals(xAserverSret)) {
                    isSuc = true;
                }
                String args = "";
                if ("POST".equals(request.getMethod())) {
                    args = URLDecoder.decode(new String(request.getBodyBytes()));
                } else if ("GET".equals(request.getMethod())) {
                    String param = request.getUrl().getQuery();
                    args = URLDecoder.decode(param);
                }

                RecordApiRequest recordApiRequest = new RecordApiRequest();
                recordApiRequest.api = api;
                recordApiRequest.version = version;
                recordApiRequest.isSuccess = isSuc;
                recordApiRequest.traceId = xEagleeyeId;
                recordApiRequest.request = ResellerNetMonitorIntercept.hideSecrets(args);
                recordApiRequest.response = ResellerNetMonitorIntercept.hideSecrets(response);
                userMtopClient.startRequest(recordApiRequest, true, null);
            } catch (Exception e) {
            }
        }
    }

    private static boolean isMtopRequest(Request request) {
        return (request.getHeaders().containsKey("user-agent") && request.getHeaders().get("user-agent").contains("MTOPSDK"))
                || request.getUrl().getPath().contains("mtop");
    }
}
