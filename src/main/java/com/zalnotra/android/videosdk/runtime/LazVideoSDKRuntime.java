/*
 * Keeps one process-wide instance holding the application Context and the host-supplied
 * IVideoSDKRuntimeProvider. init must run before the getters or the buyer and seller checks, since
 * those read the fields it sets. Both checks compare the provider's app biz code with the matching
 * constant.
 */
package com.zalnotra.android.videosdk.runtime;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.videosdk.monitor.VideoAppMonitorUtils;

public class LazVideoSDKRuntime {

    public static final String APP_BIZ_TYPE_BUYER = "Lazada_buyer";

    public static final String APP_BIZ_TYPE_SELLER = "Lazada_seller";

    public static final String APP_BIZ_TYPE_YOUPIK = "Lazada_youpik";

    private static final String TAG = "LazVideoSDKRuntime";

    private Context mContext;

    private IVideoSDKRuntimeProvider mIVideoSDKRuntimeProvider;

    private static LazVideoSDKRuntime INSTANCE;

    /**
     * Creates the instance lazily on first call; the second null check under the class lock stops
     * two threads that both passed the outer check from building two instances.
     */
    public static LazVideoSDKRuntime getInstance() {
        if (INSTANCE == null) {
            synchronized (LazVideoSDKRuntime.class) {
                if (null == INSTANCE) {
                    INSTANCE = new LazVideoSDKRuntime();
                }
            }
        }
        return INSTANCE;
    }

    private LazVideoSDKRuntime() {
    }

    /**
     * Stores the application context rather than the Application itself. A second call replaces
     * the provider and runs VideoAppMonitorUtils.init again.
     */
    public void init(Application application, IVideoSDKRuntimeProvider videoSDKRuntimeInterface) {
        mContext = application.getApplicationContext();
        mIVideoSDKRuntimeProvider = videoSDKRuntimeInterface;
        VideoAppMonitorUtils.init();
    }

    public IVideoSDKRuntimeProvider getIVideoSDKRuntimeProvider() {
        return mIVideoSDKRuntimeProvider;
    }

    /**
     * Before init the provider field is null and this throws NullPointerException.
     * TextUtils.equals gives false when the provider returns a null code.
     */
    public boolean isInLazadaBuyer(){
        return TextUtils.equals(APP_BIZ_TYPE_BUYER, mIVideoSDKRuntimeProvider.getAppBizCode());
    }

    public boolean isInLazadaSeller(){
        return TextUtils.equals(APP_BIZ_TYPE_SELLER, mIVideoSDKRuntimeProvider.getAppBizCode());
    }

    public Context getContext() {
        return mContext;
    }

}
