/*
 * Shared IM constants: account and business type codes, message type names, conversation list
 * filters, storage key names for translation settings, quick reply intent and request codes,
 * tracking point names and remote API names. Numeric codes overlap across groups, so a value only
 * has meaning together with the group it came from. For example, 1 is the buyer account type but
 * the seller business type, and 2 is the reverse. Match each value only against constants from its
 * own group.
 */
package com.zalnotra.msg.ui.constants;

/**
 * IM 常量定义
 */
public class IMConstants {

    /**
     * 买家
     */
    public final static int ACCOUNT_TYPE_BUYER = 1;
    /**
     * 卖家
     */
    public final static int ACCOUNT_TYPE_SELLER = 2;

    /**
     * lazada seller type
     */
    public static final int IM_BUSINESS_TYPE_LAZADA_SELLER = 1;

    /**
     * lazada buyer type
     */
    public static final int IM_BUSINESS_TYPE_LAZADA_BUYER = 2;

    /**
     * ae buyer type
     */
    public static final int IM_BUSINESS_TYPE_AE_BUYER = 11;

    /**
     * ae seller type
     */
    public static final int IM_BUSINESS_TYPE_AE_SELLER = 12;

    public static final String PAGE_SINGLE_CHAT = "single_chat";


    /*消息类型定义*/

    public static final String MESSAGE_TYPE_TEXT = "text";

    public static final String MESSAGE_TYPE_IMAGE = "image";

    public static final String MESSAGE_TYPE_AUDIO = "audio";

    public static final String MESSAGE_TYPE_RICH = "rich";

    public static final String MESSAGE_TYPE_EXPRESSION = "expression";

    public static final String MESSAGE_TYPE_SYSTEM = "system";

    public static final String MESSAGE_TYPE_VIDEO = "video";

    public static final String MESSAGE_TYPE_BUSINESS = "business";

    public static final String MESSAGE_TYPE_ERROR = "error";

    public static final String MESSAGE_TYPE_BUBBLE_ERROR = "bubble_error";

    public static final String MESSAGE_TYPE_NOTICE = "notice";

    public static final String MESSAGE_TYPE_EXTEND = "extend";

    public static final String MESSAGE_TYPE_WEEX = "weex";

    public static final String MESSAGE_TYPE_FEED = "feed";

    /**
     * Lists twelve of the fourteen message types above, leaving out extend and weex. A new
     * built-in type counts as inner only once it is also added here.
     */
    public static final String[] ALL_INNER_MESSAGE_TYPE_ARRAY = new String[]{MESSAGE_TYPE_IMAGE, MESSAGE_TYPE_AUDIO, MESSAGE_TYPE_VIDEO, MESSAGE_TYPE_RICH,
    MESSAGE_TYPE_TEXT, MESSAGE_TYPE_FEED, MESSAGE_TYPE_NOTICE, MESSAGE_TYPE_EXPRESSION, MESSAGE_TYPE_BUSINESS,
    MESSAGE_TYPE_SYSTEM, MESSAGE_TYPE_BUBBLE_ERROR, MESSAGE_TYPE_ERROR};

    /*消息类型定义 ----END-------*/

    /*会话列表显示类型*/
    /**
     * 所有会话列表显示
     */
    public final static int CONVERSATION_LIST_TYPE_ALL = 0;
    /**
     * 只显示有未读会话列表显示
     */
    public final static int CONVERSATION_LIST_TYPE_UNREAD = 1;

    /**
     * This is the third list filter, after all (0) and unread (1). Keep the three values distinct
     * so one filter code can't be taken for another.
     */
    public final static int CONVERSATION_LIST_TYPE_START = 2;

    public static final String IM_SHARE = "im_share";

    ///////////////////////////////////////////////////////////////////////////
    /// translation
    ///////////////////////////////////////////////////////////////////////////

    public static final String SP_TRANSLATION_ICON_OPEN = "sp_translation_icon_open";
    /**
     * Unlike the other storage keys, this value ends in an underscore, so it reads as a prefix to
     * be joined with further text rather than as a whole key.
     */
    public static final String SP_TRANSLATION_ICON_USER_OPEN = "sp_translation_icon_user_open_";

    /**
     * Source and target each have a language key and a breviary key, four keys in all. A saved
     * language pair therefore needs two entries on each side.
     */
    public static final String SP_TRANSLATION_SOURCE_LANGUAGE = "sp_translation_source_language";
    public static final String SP_TRANSLATION_SOURCE_BREVIARY = "sp_translation_source_breviary";

    public static final String SP_TRANSLATION_TARGET_LANGUAGE = "sp_translation_target_language";
    public static final String SP_TRANSLATION_TARGET_BREVIARY = "sp_translation_target_breviary";

    public static final String SP_TRANSLATION_DIALOG_SHOW = "sp_translation_dialog_show";

    public static final String SP_TRANSLATION_SETTING_RED_POINT = "sp_translation_setting_red_point";
    public static final int COUN_DOWN_LOADINGVIEW = 10000; //  LoadingView 动画播放最长时间

    public static final String MSG_CENTER_TAG = "msg_center";

    public  final static String SP_TRANSLATION_NEW_GUIDE_OPTN_TIP_NO_THANKS = "sp_translation_new_guide_optn_tip_no_thanks";

    public  final static String SP_TRANSLATION_NEW_GUIDE_OPEN_TIP_SHOW = "sp_translation_new_guide_open_tip_show";

    public  final static String SP_TRANSLATION_NEW_GUIDE_AGREEMENT_BTN_CANCEL = "sp_translation_new_guide_agreement_btn_cancel";
    public  final static String SP_TRANSLATION_NEW_GUIDE_AGREEMENT_BTN_AGREE = "sp_translation_new_guide_agreement_btn_agree";

    /**
     * Keys for kv models. The relation type value mixes case (type_user_relationType), so
     * comparisons must keep that exact spelling.
     */
    public final static String TYPE_AMP_KVMODEL_USER_AUTH_INFO = "type_user_auth_info";
    public final static String TYPE_AMP_KVMODEL_CLICK_TIME = "type_click_time";

    public  final static String TYPE_AMP_KVMODEL_USER_RELATION_TYPE = "type_user_relationType";

    public final static String CHATTING_ITEM_NEED_TRANSLATE = "item_need_translate";

    /**
     * The per-item translate flags are the strings 0 and 1, not ints, so they must be compared as
     * text.
     */
    public final static String CHATTING_ONE_ITEM_TRANSLATE_CLOSE = "0";
    public final static String CHATTING_ONE_ITEM_TRANSLATE_OPEN = "1";

    public static final String MESSAGE_FRAGMENT_MSG_RECEIVING = "message_fragment_msg_receiving";


    public static final String MESSAGE_FRAGMENT_MSG_LOAD_END = "message_fragment_msg_load_end";

    ///////////////////////////////////////////////////////////////////////////
    /// KEY
    ///////////////////////////////////////////////////////////////////////////

    public static final String KEY_EXT_STRING = "extString";

    ///////////////////////////////////////////////////////////////////////////
    /// chatting quickreply
    ///////////////////////////////////////////////////////////////////////////

    public static final String KEY_CHATTING_QUICKREPLY_DATA = "quickreply_item_clicked_value_new";

    public final static String CHATTING_INTENT_TO_CHAT_SETTING_KEY = "chatting_intent_to_setting_key";

    /**
     * This is distinct from KEY_CHATTING_QUICKREPLY_DATA, whose value adds a _new suffix, so the
     * two strings name different entries.
     */
    public static final String REQ_CHATTING_QUICKREPLY_ITEM_CLICKED_VALUE= "quickreply_item_clicked_value";

    public static final String KEY_CHATTING_QUICKREPLY_KEY_MATCH = "quick_reply_key_match";

    /**
     * Request codes 3 and 4 sit alongside the translation codes 1 and 2 below. Keep all four
     * distinct so the codes can still tell one screen's result from another's.
     */
    public static final int REQ_CHATTING_QUICKREPLY_LIST_ACTIVITY = 3;
    public static final int REQ_CHATTING_QUICKREPLY_SETTING_ACTIVITY = 4;


    ///////////////////////////////////////////////////////////////////////////
    /// 国际化translation
    ///////////////////////////////////////////////////////////////////////////
    public static final int REQ_TRANSLATION_SETTING = 1;
    public static final int REQ_TRANSLATION_CHAT_SETTING = 2;

    public static final String EVENT_TYPE_ENTER = "event_enter";
    public static final String EVENT_TYPE_MENU_ACTION = "event_menu_action";

    public static final String EVENT_LONG_CLICK_COPY = "event_long_click_copy";
    public static final String EVENT_LONG_CLICK_TRANSLATION = "event_long_click_translation";

    public static final String EVENT_TRANSLATION_CLICK_ACCEPT = "event_translation_click_accept";
    public static final String EVENT_TRANSLATION_CLICK_NOT_ALLOW = "event_translation_click_not_allow";


    /**
     * Tracking point names for single chat clicks, each prefixed singlechat_; the multiple card
     * group below uses a multiple_card_ prefix instead.
     */
    public static final String POINT_CLICK_COMMON_IMG = "singlechat_img_click";
    public static final String POINT_CLICK_LINK_IMG = "singlechat_img_link_click";
    public static final String POINT_TEXT_URL = "singlechat_url_click";

    public static final String POINT_VOUCHER_CARD = "singlechat_voucher_click";
    public static final String POINT_MULTI_PRODUCT_CARD = "singlechat_multi_product_click";

    public static final String POINT_MULTIPLE_CARD_EXPOSE = "multiple_card_expose";
    public static final String POINT_CLICK_MULTIPLE_CARD_PRODUCT = "multiple_card_product_click";
    public static final String POINT_CLICK_MULTIPLE_CARD_VOUCHER = "multiple_card_voucher_click";
    public static final String POINT_CLICK_MULTIPLE_CARD_URL = "multiple_card_url_click";
    public static final String POINT_CLICK_MULTIPLE_CARD_LINK_IMG = "multiple_card_link_img_click";
    public static final String POINT_CLICK_MULTIPLE_CARD_IMG = "multiple_card_img_click";

    /**
     * A lower-case name on a shared constant; the value 200 carries no unit here.
     */
    public static final int limit = 200;


    public static final String KEY_QUICK_REPLY_RESULT = "k_quick_reply_result";
    // 扩展消息基础版本
    public static final int EXTEND_MESSAGE_BASE_VERSION = 1;

    /**
     * Version strings are kept as text, so ordering them needs a version-aware comparison rather
     * than string order. For instance, 1.10.0 sorts before 1.9.0 when compared as text.
     */
    public static final class VERSION {
        public static final String MENU_SDK = "1.1.0";
    }


    /**
     * Remote API names. The quick reply get and save calls use different name prefixes, while the
     * auto reply pair shares one, so each member of a pair must be spelled out separately.
     */
    public static final String API_QUICK_REPLY_GET = "mtop.global.im.app.seller.quickreply.get";
    public static final String API_QUICK_REPLY_SAVE = "mtop.lazada.lsms.im.quickreply.batchsave";

    public static final String API_AUTO_REPLY_GET = "mtop.lazada.lsms.im.autoreply.get";
    public static final String API_AUTO_REPLY_SAVE = "mtop.lazada.lsms.im.autoreply.batchsave";
}
