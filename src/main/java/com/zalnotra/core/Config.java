/*
 * Holds process-wide build and runtime settings as public static fields, most of them left unset
 * here and filled once when the class is first loaded. The static block calls ConfigInit's init
 * reflectively. Any failure there is printed and swallowed, so the fields then keep their
 * defaults.
 */
package com.zalnotra.core;

import com.zalnotra.android.ConfigInit;

import java.lang.reflect.Method;

public class Config {

    public static String APPLICATION_ID = null;
    public static String BUILD_TYPE = null;

    public static boolean TEST_ENTRY;
    public static boolean AUTOMATION;
    public static String AUTOMATION_COOKIE;
    public static String LAZADA_AUTOMATION_BUILD_NUMBER;
    public static String LAZADA_VCS_BUILD_BRANCH;
    public static String LAZADA_VCS_SHA_NUMBER;
    public static String MTL_BUILD_ID;
    public static int VERSION_CODE;
    public static String VERSION_NAME;
    public static boolean DOMAIN_MONITOR;
    public static boolean DETECT_IDLE;
    public static boolean USE_UNTRUSTED_CERTIFICATE;

    /* CHANNEL MANAGEMENT */
    public static String CHANNEL_MIDDLE_NAME = "@lazada_android_";
    public static final String SPMA = "a2a0e";

    /* MTOP ENV */
    public static int ENV_MODE = 3;
    /* ALICE SUPPORT */
    public static String ALICE_SERVER_URL;

    /* MTOP AUTHENTICATION*/
    public static String MOB_API_BASE_AUTH_USER_NAME;
    public static String MOB_API_BASE_AUTH_USER_PASS;

    /* WEEX UA */
    public static String WEEX_UA = "LA";
    public static String WEEX_APPNAME = "lazada";
    public static String WEEX_APP_GROUP = "lazada group";

    /* UC WEB KEY*/
    public static String UC_DKEY = "UC_DKEY_PLACEHOLDER";
    public static String UC_RKEY = "UC_RKEY_PLACEHOLDER";

    public static String MOBAPI_SERVER_URL;

    public static String CONTENT_PROVIDER_AUTHORITY;
    public static String SSL_PASSWORD;

    //cut follow
    public static byte CUT_FOLLOW_DEBUG = -1;

    public static boolean DEBUG;

    // Fills in the build-time values through the generated ConfigInit class.
    static {
        try {
            // The method is looked up by name and made accessible, so init may be private.
            // Invoking it with a null receiver works only for a static method.
            Method m = ConfigInit.class.getDeclaredMethod("init");
            m.setAccessible(true);
            m.invoke(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static initialisers run in source order, so fields declared below the static block get their
     * initial values after init runs. These uninitialised booleans keep whatever init assigned,
     * but ONLINE_MONITOR_LIST is always reset to the list below.
     */
    public static boolean OPEN_TOUCHSDK;

    public static boolean OPEN_GALILEO;

    public static boolean OPEN_VPN;

    public static String[] ONLINE_MONITOR_LIST = {
            "com.zalnotra.activities.EnterActivity",
            "com.zalnotra.android.maintab.MainTabActivity",
    };
}
