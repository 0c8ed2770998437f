/*
 * Estimates the server's current UTC time by adding a stored offset to the device clock. The first
 * call to getServerTimestamp or getTimestampDiff starts loadServerTimestamp on TaskExecutor. That
 * method seeds the offset from SharedPreferences if it is still zero, then sends a GET request.
 * The request's success listener recomputes the offset and saves it. Until then, callers get
 * device time plus whatever offset is held, which starts at zero.
 */
package com.zalnotra.android.compat.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.zalnotra.android.utils.SPUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import org.json.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class LazTimeUtil {

    private static final String TAG = "LazTimeUtil";

    private static final String TIME_SHARE_PREFERENCE = "global_time_name_space";
    private static final String CACHE_DIFF_TIME = "cached_diff_time";
    /**
     * Set before the background load is queued, so later calls do not queue another. Nothing here
     * resets it, so a failed request is not retried by this class.
     */
    private static boolean hasLoaded;
    //服务端和本地时间差值
    public static long timestampDiff;

    //sp
    private static SharedPreferences sharedPref;

    /**
     * The two error callbacks only log, so the offset keeps its cached or earlier value.
     */
    private static IRemoteBaseListener mtopListener = new IRemoteBaseListener() {
        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
            Log.i("LazTimeUtil", "onSystemError: code" + mtopResponse.getRetCode() + " msg=" + mtopResponse.getRetMsg());
        }

        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            Log.i("LazTimeUtil", "onSuccess");
            try {
                JSONObject result = mtopResponse.getDataJsonObject();
                // A missing or zero serverTime is ignored, so a bad response does not wipe the
                // offset.
                long serverTime = result.optLong("serverTime", 0);
                if (serverTime != 0) {
                    // Example: serverTime 1000500 against local 1000000 gives 500, so
                    // getServerTimestamp later returns device time plus 500. Local time is read
                    // when the response arrives, so the offset also absorbs the response's travel
                    // time.
                    timestampDiff = serverTime - getLocalTimestamp();
                    persistTimeDiff(timestampDiff);
                }
            } catch (Throwable ex) {
                Log.e(TAG, ex.getMessage(), ex);
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object o) {
            Log.i("LazTimeUtil", "onError: code" + mtopResponse.getRetCode() + " msg=" + mtopResponse.getRetMsg());
        }
    };

    /**
     * Calls getServerTimestamp only for its side effect of starting the first load.
     */
    public static long getTimestampDiff() {
        getServerTimestamp();
        return timestampDiff;
    }

    /**
     * @return 服务端的当前UTC时间，ms
     */
    public static long getServerTimestamp() {
        //异步加载
        if (!hasLoaded) {
            hasLoaded = true;
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    loadServerTimestamp();
                }
            });
        }
        return getLocalTimestamp() + timestampDiff;
    }

    /**
     * 普通当前UTC时间，ms
     */
    public static long getLocalTimestamp() {
        return System.currentTimeMillis();
    }

    private static void persistTimeDiff(long timestampDiff) {
        SPUtils.commit(getSharedPref().edit().putLong(CACHE_DIFF_TIME, timestampDiff));
    }

    private static SharedPreferences getSharedPref() {
        // Created lazily on first use, so LazGlobal.sApplication must already be set by then.
        if (sharedPref == null) {
            sharedPref = LazGlobal.sApplication.getSharedPreferences(TIME_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        }
        return sharedPref;
    }

    private static void loadServerTimestamp() {
        // Takes the saved value only while no offset is held, so a newer server answer is not
        // replaced by an older cached one.
        if (timestampDiff == 0)
            timestampDiff = getSharedPref().getLong(CACHE_DIFF_TIME, 0);
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName("mtop.lazada.member.user.biz.getServerTime");
        mtopRequest.setVersion("1.0");
        mtopRequest.setNeedEcode(false);
        mtopRequest.setData("{}");
        MtopBusiness business = MtopBusiness.build(LazMtop.getMtopInstance(), mtopRequest);
        business.reqMethod(MethodEnum.GET);
        business.retryTime(3);
        business.registerListener(mtopListener);
        business.startRequest();
    }

}
