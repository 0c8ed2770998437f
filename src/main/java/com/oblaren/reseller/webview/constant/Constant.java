/*
 * Shared keys and values for the web container: bundle, intent and URL parameter names, status and
 * message strings, render types and format templates. Fields of an interface are implicitly
 * public, static and final, so entries written with or without those modifiers behave the same.
 */
package com.oblaren.reseller.webview.constant;

public interface Constant {

    public static final String PREFERRED_ORIENTATION = "preferredOrientation";
    public static final String ORIENTATION = "orientation";

    // Specially for HY, indicating no title showed on nav
    public static final String KEY_NAV_HIDDEN = "lzd_navbar_hidden";
    public static final String KEY_HIDDEN_TITLE = "titleHidden";

    public static final String PAGE_FROM_WINDVANE = "wv";

    public static final String SPM_CNT = "spm-cnt";
    /**
     * NavUtil reads several of these keys (needUrlEncode, flag, postData, dataEncodeType,
     * dataCharsetEncoder) through string literals of the same text, so changing a value here does
     * not change what NavUtil reads.
     */
    public static final String FORCE_LOAD = "fReload";
    public static final String POST_DATA = "postData";
    public static final String NEED_URL_ENCODE = "needUrlEncode";
    public static final String NEED_CLEAR = "ifNeedClear";
    public static final String DATA_ENCODE_TYPE = "dataEncodeType";
    public static final String DATA_CHARSET_ENCODER = "dataCharsetEncoder";
    /**
     * TEMP_FLAG_VALUE and PAY_FLAG_VALUE below are values stored under this key.
     */
    public static final String TEMP_FLAG = "flag";
    public static final String TEMP_FLAG_VALUE = "tempWebview";
    public static final String PAY_FLAG_VALUE = "payWebView";

    public static final String INSTANCE_RELOAD = "INSTANCE_RELOAD";
    public static final String URL_PARAM_APPBAR = "wx_navbar_transparent";

    public static final String ANIMATED = "animated";

    public static final String FULL_SCREEN = "fullscreen";
    public static final String PAGE_FROM = "_p_f_";
    public static final String URL_FROM = "_urlfrom_";
    /**
     * '0' is 48, so this byte is 49, the character code of '1'; NavUtil stores URL_FROM_NAV under
     * URL_FROM with putByte.
     */
    public static final byte WEB_ACT = 1 + '0';
    public static final byte URL_FROM_NAV = 1 + '0';
    public static final String WH_WX = "wh_weex";
    public static final String WH_CACHE = "wh-cache.alibaba-inc.com";
    public static final String HTTPS = "https";
    public static final String FROM_WEB_ACTIVITY = "_from_web_activity_";
    public static final String STATUS = "status";

    public static final String SOURCE_URL = "source_url";
    public static final String SOURCE_STATE = "source_state";

    /**
     * Takes two arguments, e.g. String.format(this, "E01", "timeout") gives "E01[timeout]".
     */
    public static final String SYSTEM_GENERAL_ERROR_FORMATE = "%s[%s]";

    public static final String DOWNGRADE_KEY = "downgrade";
    public static final String DEGRADE_HYBRID_KEY = "hybrid";
    public static final String DEGRADE_HYBRID_VALUE = "1";

    public static final String DEVICE_ID = "deviceId";
    public static final String CHARSET_ENCODER = "UTF-8";

    /**
     * Same text as LZD_STATUS_SUCCESS below.
     */
    public static final String SUCCESS = "success";


    public static final String URL = "url";


    public static final String FRAGMENT_ARG_TEMPLATE = "arg_template";
    public static final String FRAGMENT_ARG_INIT_DATA = "arg_init_data";
    public static final String FRAGMENT_ARG_CUSTOM_OPT = "arg_custom_opt";
    public static final String FRAGMENT_ARG_FROM_ACTIVITY = "arg_from_activity";

    public static final String POP_TOP_FRAGMENT = "wxvPopTopView";

    /**
     * 本地模板渲染
     */
    int RENDER_TYPE_TEMPLATE = 1;
    /**
     * Pairs with RENDER_TYPE_TEMPLATE: 1 selects local template rendering and 0 the URL type.
     */
    int RENDER_TYPE_URL = 0;

    /**
     * Filled by String.format with a property name, then a value. When run, the script assigns the
     * quoted value to window.<name> and, through the chained assignment, also to the new script
     * element's innerHTML, then appends the element to head.
     */
    String JS_FORMAT = "javascript:(" + "function() { "
            + "var parent = document.getElementsByTagName('head').item(0); "
            + "var script = document.createElement('script'); "
            + "script.type = 'text/javascript'; "
            + "script.innerHTML = window.%s = '%s';" + "parent.appendChild(script); "
            + "})()";

    //生命周期状态值
    int STATE_SUCESSFULLY = 0;

    String HTTP = "http";

    String URL_PARAM_BACK_URL = "wxvBackURL";
    String URL_PARAM_NO_HISTORY = "wxvNoHistory";
    String URL_PARAM_BACK_URL_FORCE_UPDATE = "wxvBUFU";
    String URL_PARAM_APPBAR_HIDDEN = "wx_navbar_hidden";
    String URL_PARAM_CLEAR_RIGHT_MENUS = "hideRMenus";

    /**
     * android传递业务参数过渡字段
     */
    String DATA = "data";

    /**
     * LZD 自定义成功
     */
    String LZD_STATUS_SUCCESS = "success";

    String LZD_STATUS_FAILED = "failed";
    /**
     * LZD 自定义返回
     */
    // 状态
    String LZD_SUCCESS_TRUE = "true";
    String LZD_SUCCESS_FALSE = "false";
    // 信息
    String LZD_MSG_SUCCESS = "WX_SUCCESS";
    String LZD_MSG_FAILED = "WX_FAILED";

    //Nav交互
    /**
     * Method
     */
    String METHOD = "method";
    String METHOD_GET = "get";
    String METHOD_POST = "post";
    String METHOD_BROWSER = "browser";
    /**
     * LZD Param key
     */
    String BUNDLE_URL = "bundleUrl";
    String RENDER_TYPE = "arg_render_type";
    String CPP = "cpp";
    String SCM = "scm";

    int TIMEOUT = 20000;

    /**
     * WEEX
     */
    String WEEX_URL = "weex_url";

    /**
     * 默认可动态升级的host配置
     */
    String WX_FRM_AWP = "wx_fm_awp_list";

    /**
     * 是否是渲染模板页
     */
    String WX_TPL = "_wx_tpl";


    /**
     * 横向
     */
    String LANDSCAPE = "landscape";
    /**
     * landscapeLeft:主页按钮在右侧。landscapeRight:主页按钮在左侧
     */
    String LANDSCAPE_LEFT = "landscapeLeft";
    String LANDSCAPE_RIGHT = "landscapeRight";

    /**
     * NavUtil.push stores its whole option JSON under this key as a fastjson JSONObject.
     */
    public static final String WX_OPTIONS = "wx_options";
    public static final String KEY_EVENT_NAME="eventName";
    public static final String ACTION_FIRE_EVENT="com.zalnotra.android.wv.FIRE_EVENT";
}
