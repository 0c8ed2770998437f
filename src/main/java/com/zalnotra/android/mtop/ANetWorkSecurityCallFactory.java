/*
 * Builds network calls that carry a UMID security token header and, when the test entry switch is
 * on, append pressure-test query parameters to POST URLs. newCall first puts the token into the
 * request's headers, then passes the request through hackUrl, which returns it unchanged or builds
 * a copy with the rewritten URL, and wraps the result in an ANetworkCallImpl.
 */
package com.zalnotra.android.mtop;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.zalnotra.android.EnvInstance;
import com.zalnotra.android.pressuretest.PressureParams;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.Config;
import com.zalnotra.core.utils.GuavaUtils;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;

import mtopsdk.network.Call;
import mtopsdk.network.domain.Request;
import mtopsdk.network.impl.ANetworkCallFactory;
import mtopsdk.network.impl.ANetworkCallImpl;

/**
 * ANET由网络库提供实现的创建Call工厂类。
 */
public class ANetWorkSecurityCallFactory extends ANetworkCallFactory {
    private final String TAG = "ANetWorkSecurityCallFactory";


    /**
     * Header name under which updateUmid stores the security token.
     */
    public static final String UMID_KEY = "x-umidtoken";
    private static final String HACK_URL_POST = "POST";

    private static final String HACK_URL_SHARP = "#";
    private static final String HACK_URL_QUERY = "?";
    private static final String HACK_URL_AND = "&";
    private static final String HACK_URL_EQUAL = "=";
    private static final String HACK_URL_EMPTY = "";

    private Context mContext;
    public ANetWorkSecurityCallFactory(Context context){
        super(context);
        mContext = context;
    }
    @Override
    public Call newCall(Request request) {

        // Order matters: hackUrl copies request.headers into the rebuilt request, so the token
        // must be set first to carry over.
        updateUmid(request);
        request = hackUrl(request);

       return new ANetworkCallImpl(request,mContext);
    }

    private void updateUmid(Request request){
        if(request == null){
            return;
        }
        // Any failure getting the token is logged and swallowed, so the call still goes ahead
        // without the header.
        try {
            String token = SecurityGuardManager.getInstance(mContext).getUMIDComp().getSecurityToken(0);
            request.headers.put(UMID_KEY,token);
        } catch(Throwable ex){
            LLog.e(TAG,"update umid failed:",ex);
        }
    }

    private Request hackUrl(Request request){
        // The request passes through untouched unless the test entry flag is set, the method is
        // POST in any letter case, and pressure params exist.
        if(!Config.TEST_ENTRY || request == null){
            return request;
        }

        if(!HACK_URL_POST.equals(request.method.toUpperCase())){
            return request;
        }

        PressureParams pressParam = EnvInstance.getPressParam();
        if(pressParam == null){
            return request;
        }

        String url = request.url;
        LLog.d(TAG,"hackUrl:" + url);

        String[] ss = url.split(HACK_URL_SHARP);
        if(ss.length > 0){

            String andFlag = ss[0].contains(HACK_URL_QUERY)?HACK_URL_AND:HACK_URL_QUERY;

            StringBuilder sb = new StringBuilder(ss[0]);
            sb.append(andFlag);

            Iterator<PressureParams.Param> iter = pressParam.getQuery().iterator();
            while(iter.hasNext()){
                PressureParams.Param p = iter.next();

                // Null or empty keys and values become empty strings; others go through the
                // single-argument URLEncoder.encode, which uses the platform default charset.
                String key = TextUtils.isEmpty(p.key)? HACK_URL_EMPTY: URLEncoder.encode(p.key);
                String val = TextUtils.isEmpty(p.val)? HACK_URL_EMPTY: URLEncoder.encode(p.val);

                sb.append(key)
                  .append(HACK_URL_EQUAL)
                  .append(val);

                // Puts "&" only between pairs, never after the last.
                if(iter.hasNext()){
                    sb.append(HACK_URL_AND);
                }
            }

            ss[0] = sb.toString();
        }

        String hackedUrl = GuavaUtils.joinList(Arrays.asList(ss), HACK_URL_SHARP);
        LLog.e(TAG,"hackedUrl:" + hackedUrl);

        // Only the URL changes; every field listed is copied from the original request into the
        // new builder.
        Request hackedRequest = new Request.Builder().url(hackedUrl)
                .method(request.method, request.body)
                .headers(request.headers).seqNo(request.seqNo)
                .connectTimeout(request.connectTimeoutMills)
                .readTimeout(request.readTimeoutMills)
                .retryTimes(request.retryTimes).bizId(request.bizId)
                .appKey(request.appKey)
                .authCode(request.authCode).env(request.env)
                .reqContext(request.reqContext).api(request.api).build();

        return hackedRequest;
    }


}
