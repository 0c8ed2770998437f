package com.zalnotra.msg.ui.constants;

/**
 * configKey 常量
 */
public class ConfigConstant {

    /**
     * 配置快捷回复功能是否打开
     */
    public static final String CONFIG_PARAM_KEY_QUICK_REPLY_OPEN = "config_param_key_quick_reply_open";

    /**
     * 配置底部快捷回复是否打开
     */
    public static final String CONFIG_PARAM_KEY_BOTTOM_QUICK_REPLY_OPEN = "config_param_key_bottom_quick_reply_open";

    /**
     * 配置消息面板表情
     */
    public static final String CONFIG_PARAM_KEY_MESSAGE_PANEL_EMOJIS = "config_param_key_message_panel_emojis";

    /**
     * 配置是否使用本地配置
     */
    public static final String CONFIG_PARAM_KEY_USE_LOCAL_CONFIG = "config_param_key_use_local_config";

    /**
     * 配置关键字匹配
     */
    public static final String CONFIG_PARAM_KEY_KEYWORDS_MATCHING = "config_param_key_keywords_matching";

    /**
     * 配置当前站点
     */
    public static final String CONFIG_PARAM_KEY_CUR_COUNTRY = "config_param_key_cur_country";

    /**
     * 配置空消息页是否使用Lazada风格
     */
    public static final String CONFIG_PARAM_KEY_EMPTY_STYLE_LAZADA = "config_param_key_empty_style_lazada";
    /**
     * accesskey
     */
    public static final String CONFIG_PARAM_KEY_ACCESS_KEY = "config_param_key_access_key";
    /**
     * accesstoken
     */
    public static final String CONFIG_PARAM_KEY_ACCESS_TOKEN = "config_param_key_access_token";
}
