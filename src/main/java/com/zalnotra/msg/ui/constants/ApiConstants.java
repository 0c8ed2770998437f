/*
 * String keys that name chat, quick-reply, auto-reply, translation and Q&A requests, collected as
 * public static final fields so every caller uses the same spelling of each key. Most values
 * repeat the field name in lower case. Several fields share one value, though, so once only the
 * string is seen those names can't be told apart.
 */
package com.zalnotra.msg.ui.constants;

/**
 * API key 常量
 */
public class ApiConstants {
    /******************************************  API keys ****************************************************/
    public static final String CHATTING_QUICK_REPLY_SAVE_API_KEY = "chatting_quick_reply_save_api_key";//储存quickreply
    /**
     * The key string says bottom, not button, so any code that matches on the value must use the
     * bottom spelling.
     */
    public static final String CHATTING_BUTTON_QUICK_REPLY_API_KEY = "chatting_bottom_quick_reply_api_key";//聊天界面获取底部快捷回复
    public static final String CHATTING_QUICK_REPLY_DELETE_API_KEY = "chatting_quick_reply_delete_api_key";//quickreply列表页面滑动删除
    public static final String CHATTING_SEARCH_MESSAGE_API_KEY = "chatting_search_message_api_key";//消息搜索

    public static final String CHATTING_SETTING_COLORTAG_API_KEY = "chatting_setting_colortag_api_key"; //聊天标记颜色

    public static final String CHATTING_SETTING_GET_USERINFO_API_KEY = "chatting_setting_get_userinfo_api_key"; //获取用户信息

    /**
     * Unlike most keys here, these two blacklist values carry no api_key suffix.
     */
    public static final String CHATTING_SETTING_USER_BLACKLIST_ADD = "chatting_setting_user_blacklist_add"; //会话页面增加黑名单
    public static final String CHATTING_SETTING_USER_BLACKLIST_DELETE = "chatting_setting_user_blacklist_delete"; //会话页面删除黑名单

    /**
     * Holds the same value as TRANSLATION_GET_API_KEY and TRANSLATION_AGREEMENT_GET_API_KEY, so
     * the three names are interchangeable wherever the string is compared.
     */
    public static final String GENERAL_TRANSLATION_API_KEY = "translation_get_api_key";

    public static final String CHATTING_AUTO_REPLY_SAVE_API_KEY = "chatting_auto_reply_save_api_key"; //自动回复
    public static final String CHATTING_AUTO_REPLY_GET_API_KEY = "chatting_auto_reply_get_api_key"; //自动回复

    public static final String TRANSLATION_GET_API_KEY = "translation_get_api_key"; //translation get
    public static final String TRANSLATION_UPDATE_API_KEY = "translation_update_api_key"; //translation update
    public static final String TRANSLATION_LANGUAGE_MAP_API_KEY = "translation_language_map_api_key";
    public static final String TRANSLATION_GENERALTRANSLATE_API_KEY = "translation_generaltranslate_api_key";

    public static final String CHATTING_UPDATE_SESSION_TIME_API_KEY = "chatting_update_session_time_api_key";

    /**
     * This is distinct from the agreement get key below: its value ends in agreement_key, while
     * that one reuses translation_get_api_key.
     */
    public static final String TRANSLATION_GET_AGREEMENT_KEY = "translation_get_agreement_key"; //  Translation Get Agreement
    public static final String TRANSLATION_AGREEMENT_GET_API_KEY = "translation_get_api_key"; //  Translation Get Agreement
    /**
     * Same value as TRANSLATION_UPDATE_API_KEY, so agreement updates and plain translation updates
     * share one key string.
     */
    public static final String TRANSLATION_AGREEMENT_UPDATE_API_KEY = "translation_update_api_key"; //  Translation Update Agreement

    public static final String TRANSLATION_UPDATE_SETTING = "translation_update_setting"; //  Translation Update Setting

    public static final String QAANSWER_NEEDQADIV_API_KEY = "qaanswer_needqadiv_api_key"; //  QaAnswer还是QaDiv
    public static final String QAANSWER_ANSWER_API_KEY = "qaanswer_answer_api_key"; //  QaAnswer返回数据



}
