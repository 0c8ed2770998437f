/*
 * Constants shared by the message flow module: page sizes, time display modes, load types, event
 * parameters, cache and key names, and message UI event names.
 */
package com.taobao.message.opensdk.component.msgflow;

/**
 * 一些消息模块内用的常量
 */
public class MessageFlowConstant {

    /**
     * Not final, so it can be changed at runtime; MessageFlowPresenter uses it as the limit of
     * every message query.
     */
    public static int PAGE_SIZE = 15;
    public static int PAGE_VISIBLE_SIZE = 10;

    public static final int TIME_MODE_MERGE = 0;
    public static final int TIME_MODE_ALWAYS = 1;

    /**
     * The load types select a branch in MessageFlowPresenter.handleMessage: history, new message,
     * sent message, or an in-place update.
     */
    public static final int TYPE_LOAD_HISTORY = 0;
    public static final int TYPE_LOAD_NEW = 1;
    public static final int TYPE_LOAD_SEND = 2;
    public static final int TYPE_LOAD_UPDATE = 3;

    public static final int EVENT_PARAM_PHONE_NUM = 100;
    public static final int EVENT_PARAM_SOURCE_ACTIVE = 1;
    public static final int EVENT_PARAM_SOURCE_TEMPLATE = 2;

    /**
     * 消息缓存目录前缀
     */
    public static final String MSG_CACHE_DIR = "official_msg_";

    /**
     * 会话列表-首会话第一条消息标识
     */
    public static final String FIRST_USER_KEY = "msg_first_user";


    /**
     * Event names for clicks, long clicks, touches, resend and double clicks on a message's
     * content, head image, right icon or text spans.
     */
    public static final String EVENT_CLICK_CONTENT = "message_click_content";

    public static final String EVENT_LONG_CLICK_CONTENT = "message_long_click_content";

    public static final String EVENT_CLICK_HEADIMG = "message_click_headimg";

    public static final String EVENT_LONG_CLICK_HEADIMG = "message_long_click_headimg";

    public static final String EVENT_CLICK_RIGHT_ICON = "message_click_right_icon";

    public static final String EVENT_CLICK_SPAN = "message_click_span";

    public static final String EVENT_TOUCH_CONTENT = "message_touch_content";

    public static final String EVENT_CLICK_RESEND = "message_click_resend";

    public static final String EVENT_DOUBLE_CLICK_TEXT = "message_double_click_text";

}
