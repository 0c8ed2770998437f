/*
 * Sets up the uploader library once per process. Three environments are registered, each index
 * paired with an app key, a host and an address. The index matching the configured build
 * environment is then chosen and passed in through the dependency adapter. initSDK must run before
 * uploads and calls initUploadOSSEnv itself. The online entry depends on the current country.
 */
package com.zalnotra.android.provider.uploader;

import android.content.Context;

import com.zalnotra.android.ConfigEnv;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.ConfigHelper;
import com.zalnotra.android.utils.EnvUtils;
import com.uploader.export.EnvironmentElement;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl2;

import mtopsdk.mtop.domain.EnvModeEnum;

public class LazAusInitializer {
    /**
     * Set only after initSDK finishes, so a call that throws partway is retried by the next call.
     */
    public static boolean initialized = false;

    public static final String PREPARED_DOMAIN = "pre-upload.shop.example";
    public static final String DAILY_DOMAIN = "daily-upload.internal.example";
    public static final String ONLINE_DOMAIN = "upload.shop.example";
    public static final String ID_ONLINE_DOMAIN = "upload-id.shop.example";

    // domain vip for mtop https request to this domain
    public static final String PREPARED_VIP = "203.0.113.12";
    public static final String DAILY_VIP = "100.69.167.214";
    public static final String ONLINE_VIP = "203.0.113.10";
    public static final String ID_ONLINE_VIP = "203.0.113.11";

    /**
     * 初始化环境信息
     *
     * @param application
     */
    public static void initSDK(Context application) {
        if (initialized) {
            return;
        }

        UploaderGlobal.setContext(application);

        initUploadOSSEnv();

        // This mapping must match the indices registered in initUploadOSSEnv: ONLINE gives 0,
        // PREPARE gives 1, and any other mode gives 2.
        EnvModeEnum mode = EnvUtils.getConfigedEnvMode();
        int env = 0;
        if (mode == EnvModeEnum.ONLINE) {
            env = 0;
        } else if (mode == EnvModeEnum.PREPARE) {
            env = 1;
        } else {
            env = 2;
        }

        UploaderEnvironmentImpl2 environmentAdapter = new UploaderEnvironmentImpl2(application);
        environmentAdapter.setEnvironment(env);
        // The chosen index reaches the uploader only through this adapter and dependency.
        UploaderGlobal.putDependency(new UploaderDependencyImpl(application, environmentAdapter));

        initialized = true;
    }

    /**
     * 配置环境域名信息
     */
    public static void  initUploadOSSEnv(){

        // Each index gets its own key: online 0, prepare 1, daily 2, the same numbering initSDK
        // chooses from.
        String onlineAppKey = ConfigEnv.APP_KEY;
        String prepareAppKey = ConfigEnv.PRE_APP_KEY;
        String dailyAppKey = ConfigEnv.DAILY_APP_KEY;

        // add online environment

        if (ConfigHelper.isDifferentDomain(getCountryCode())) {
            // ID
            UploaderGlobal.putElement(new EnvironmentElement(0, onlineAppKey, ID_ONLINE_DOMAIN, ID_ONLINE_VIP));
        } else {
            // other countries
            UploaderGlobal.putElement(new EnvironmentElement(0, onlineAppKey, ONLINE_DOMAIN, ONLINE_VIP));
        }

        // add prepare environment
        UploaderGlobal.putElement(new EnvironmentElement(1, prepareAppKey, PREPARED_DOMAIN, PREPARED_VIP));

        // add daily environment
        UploaderGlobal.putElement(new EnvironmentElement(2, dailyAppKey, DAILY_DOMAIN, DAILY_VIP));
    }

    /**
     * Returns "Unknown" on any error from the locale lookup, so registration does not fail here.
     * ConfigHelper then judges "Unknown" like any other code.
     */
    private static String getCountryCode(){
        try{
            return I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode();
        }catch(Throwable e){
            return "Unknown";
        }
    }
}
