package com.global.seller.center.filebroker.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.global.seller.center.filebroker.FileBrokerSDK;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.UUID;

import mtopsdk.mtop.domain.EnvModeEnum;
import okhttp3.Headers;

/**
 * Values for the upload request headers and params.
 */
public class CommonUtil {

    /**
     * The security components' environment: 0 online, 1 prepare, 2 test (an unset mode counts as online).
     */
    public static int getComponentEnv() {
        final EnvModeEnum env = FileBrokerSDK.getMtopEnv();
        if (env == EnvModeEnum.PREPARE) {
            return 1;
        } else if (env == EnvModeEnum.TEST || env == EnvModeEnum.TEST_SANDBOX) {
            return 2;
        }
        return 0;
    }

    public static String getCookies(String host) {
        try {
            return CookieManager.getInstance().getCookie(host);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return UTDevice.getUtdid(context);
    }

    /**
     * The flow-control component here reports no version.
     */
    public static String getFCVersion(IFCComponent component) {
        return null;
    }

    public static String getRandomId() {
        return UUID.randomUUID().toString();
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public static String getWua(Context context) {
        try {
            return SecurityGuardManager.getInstance(context).getUMIDComp().getSecurityToken(getComponentEnv());
        } catch (Throwable e) {
            return null;
        }
    }

    public static HashMap<String, String> toHeaderMap(Headers headers) {
        final HashMap<String, String> map = new HashMap<>();
        if (headers != null) {
            for (String name : headers.names()) {
                map.put(name, headers.get(name));
            }
        }
        return map;
    }
}
