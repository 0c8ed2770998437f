package com.taobao.message.platform.constant;

/**
 * These strings are the event names themselves. Whoever posts an event and whoever listens for it
 * must use the same value. Changing a value, including the existing spellings, changes the event
 * name on both sides. NEED_LOADING_ANIMATOR is an int flag and is not an event name.
 */
public class PlatformEventConstants {
    /**
     * The conversation list related event constants.
     */
    /**
     * Event about session load success.
     */
    public static final String DATA_INIT_SUCCESS_EVENT_NAME = "data_init_success";
    /**
     * Event about session load failed.
     */
    public static final String DATA_INIT_FAILED_EVENT_NAME = "data_init_failed";
    /**
     * Event about session loading.
     */
    public static final String DATA_INITING_EVENT_NAME = "data_initing";
    /**
     * Event about session preload.
     */
    public static final String SESSION_PRELAOD_EVENT_NAME = "session_preload";
    /**
     * Event about refresh after session delete.
     */
    public static final String SESSION_DELETE_EVENT_REFRESH = "session_delete_refresh";

    /**
     * Event about session delete.
     */
    public static final String SESSION_DELETE_EVENT_NAME = "session_delete";
    /**
     * Event about delete conversation item.
     */
    public static final String CONVERSATION_DELETE_ITEM = "conversation_delete_item";
    /**
     * Event about Conversation not read .
     */
    public static final String CONVERSATION_NON_READ_EVENT_NAME = "conversation_non_read";

    /**
     * The message constant.
     */

    /**
     * Event about update message.
     */
    public static final String MESSAGE_UPDATE_EVENT_NAME = "message_udate";
    /**
     * Event about update send message.
     */
    public static final String UPDATE_SEND_MESSAGE_EVENT_NAME = "update_send_message_event_name";
    /**
     * Event about message delete.
     */
    public static final String MESSAGE_DELETE_EVENT_NAME = "message_delete";
    /**
     * Event about message read.
     */
    public static final String MESSAGE_READ_EVENT_NAME = "message_read";

    /**
     * Event about clear unread message
     */
    public static final String CLEAR_UNREAD_MESSAGE_TAG = "clearUnReadMsgTag";
    /**
     * Flag for loading animator.
     */
    public static final int NEED_LOADING_ANIMATOR = 1;
    /**
     * Event about message seach loading.
     */
    public static final String MESSAGE_SEARCH_LOADING_DIALOG_EVENT_NAME = "message_search_loading_event";
    /**
     * Event about message locate.
     */
    public static final String MESSAGE_LOCATE_MESSAGE_EVENT_NAME = "message_locate_event";
}
