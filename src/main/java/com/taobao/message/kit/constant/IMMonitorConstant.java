/*
 * String keys for monitoring: a tag, monitor point names, dimension names, measure names, chain
 * names and prefixes. The holder is never instantiated for them. The values are identifiers rather
 * than display text. Renaming a constant changes only Java references, but editing its string
 * changes the key that gets recorded.
 */
package com.taobao.message.kit.constant;

public class IMMonitorConstant {

    /**
     * Holds the same value as IM_MONITOR_TAG, so either name yields "im".
     */
    public static final String APP_MONITOR_TAG = "im";

    /**
     * Request-rate point. The two dimension names that follow use the same strings as
     * NetworkConstants.RequestDataKey's API_NAME_KEY and API_VERSION_KEY.
     */
    public static final String MTOP_MONITOR_POINT_MTOP_REQUEST_RATE = "mtop_request_rate";

    public static final String MTOP_DIMENSION_API_NAME = "apiName";
    public static final String MTOP_DIMENSION_API_VERSION = "apiVersion";

    /**
     * Request-cost point, paired with a time-cost measure and a size measure.
     */
    public static final String MTOP_MONITOR_POINT_MTOP_REQUEST_COST = "mtop_request_cost_new";
    public static final String MTOP_MEASURE_TIME_COST = "timeCostNew";
    public static final String MTOP_MEASURE_SIZE = "size";



    /**
     * Same string as APP_MONITOR_TAG, so code using either tag reports under "im".
     */
    public static final String IM_MONITOR_TAG = "im";
    /**
     * Monitor point names for SDK init, conversation and message UI init, message pull, and
     * conversation load-more and refresh. Each shares the im_monitor_point_ prefix.
     */
    public static final String IM_MONITOR_POINT_IMSDK_INIT = "im_monitor_point_imsdk_init";
    public static final String IM_MONITOR_POINT_CONVERSATION_UI_INIT = "im_monitor_point_conversation_ui_init";
    public static final String IM_MONITOR_POINT_MESSAGE_UI_INIT = "im_monitor_point_message_ui_init";
    public static final String IM_MONITOR_POINT_MESSAGE_PULL = "im_monitor_point_message_pull";
    public static final String IM_MONITOR_POINT_CONVERSATION_LOADMORE = "im_monitor_point_conversation_loadmore";
    public static final String IM_MONITOR_POINT_CONVERSATION_REFRESH = "im_monitor_point_conversation_refresh";


    /**
     * Dimension names for the areas of the points above. Message pull is split into all, db and
     * mtop variants.
     */
    public static final String IM_MONITOR_DIMEN_IMSDK_INIT = "im_monitor_dimen_imsdk_init";
    public static final String IM_MONITOR_DIMEN_CONVERSATION_UI_DATA_RETURN = "im_monitor_dimen_conversation_ui_data_return";
    public static final String IM_MONITOR_DIMEN_CONVERSATION_UI_INIT = "im_monitor_dimen_conversation_ui_init";
    public static final String IM_MONITOR_DIMEN_MESSAGE_UI_INIT = "im_monitor_dimen_message_ui_init";
    public static final String IM_MONITOR_DIMEN_MESSAGE_PULL = "im_monitor_dimen_message_pull";
    public static final String IM_MONITOR_DIMEN_MESSAGE_PULL_ALL = "im_monitor_dimen_message_pull_all";
    public static final String IM_MONITOR_DIMEN_MESSAGE_PULL_DB = "im_monitor_dimen_message_pull_db";
    public static final String IM_MONITOR_DIMEN_MESSAGE_PULL_MTOP = "im_monitor_dimen_message_pull_mtop";
    public static final String IM_MONITOR_DIMEN_CONVERSATION_LOADMORE = "im_monitor_dimen_conversation_loadmore";
    public static final String IM_MONITOR_DIMEN_CONVERSATION_REFRESH = "im_monitor_dimen_conversation_refresh";

    /**
     * Measure names for the db and mtop stages of message send. Their string values begin with
     * im_monitor_dimen_ rather than im_monitor_measure_.
     */
    public static final String IM_MONITOR_MEASURE_MESSAGE_SEND_DB = "im_monitor_dimen_message_send_db";
    public static final String IM_MONITOR_MEASURE_MESSAGE_SEND_MTOP = "im_monitor_dimen_message_send_mtop";

    /**
     * Measure names for SDK init time, UI init, and message and conversation cost time.
     */
    public static final String IM_MONITOR_MEASURE_IMSDK_INIT_TIME = "im_monitor_measure_imsdk_init_time";
    public static final String IM_MONITOR_MEASURE_CONVERSATION_UI_INIT = "im_monitor_measure_conversation_ui_init";
    public static final String IM_MONITOR_MEASURE_MESSAGE_UI_INIT = "im_monitor_measure_message_ui_init";
    public static final String IM_MONITOR_MEASURE_MESSAGE_COST_TIME = "im_monitor_measure_message_cost_time";
    public static final String IM_MONITOR_MEASURE_CONVERSATION_COST_TIME = "im_monitor_measure_conversation_cost_time";


    /**
     * Conversation refresh and load-more measures, split by mtop and db stage. The all variants
     * follow below.
     */
    public static final String IM_MONITOR_MEASURE_CONVERSATION_REFRESH_MTOP = "im_monitor_measure_conversation_refresh_mtop";
    public static final String IM_MONITOR_MEASURE_CONVERSATION_LOADMORE_MTOP = "im_monitor_measure_conversation_loadmore_mtop";
    public static final String IM_MONITOR_MEASURE_CONVERSATION_REFRESH_DB = "im_monitor_measure_conversation_refresh_db";
    public static final String IM_MONITOR_MEASURE_CONVERSATION_LOADMORE_DB = "im_monitor_measure_conversation_loadmore_db";

    public static final String IM_MONITOR_MEASURE_CONVERSATION_REFRESH_ALL = "im_monitor_measure_conversation_refresh_all";
    public static final String IM_MONITOR_MEASURE_CONVERSATION_LOADMORE_ALL = "im_monitor_measure_conversation_loadmore_all";

    /**
     * Chain cost point. The next four constants are its measure names: mtop cost, db cost, total
     * chain cost and first-sync time.
     */
    public static final String CHAIN_MONITOR_POINTER_COST = "chain_monitor_pointer_cost";
    public static final String CHAIN_MONITOR_MEASURE_MTOP_COST = "mtopCostTime";
    public static final String CHAIN_MONITOR_MEASURE_DB_COST = "dbCostTime";
    public static final String CHAIN_MONITOR_MEASURE_TIME_COST = "chainCostTime";
    public static final String CHAIN_MONITOR_MEASURE_FIRST_SYNC_TIME_COST = "firstSyncTime";


    /**
     * Dimension keys: the chain name and the first-sync flag.
     */
    public static final String CHAIN_MONITOR_DIMENSION_NAME = "chainName";
    public static final String CHAIN_MONITOR_DIMENSION__FIRST_SYNC = "firstSync";

    /**
     * Chain names for delete, load, load-more, pull and send. The load-more value starts with
     * chain_constant_, while the others start with constant_.
     */
    public static final String CHAIN_CONSTANT_DELETE_MESSAGE = "constant_delete_message";
    public static final String CHAIN_CONSTANT_LOAD_CONVERSATION = "constant_load_conversation";
    public static final String CHAIN_CONSTANT_CONVERSATION_LOADMORE = "chain_constant_conversation_loadmore";

    public static final String CHAIN_CONSTANT_PULL_MESSAGE = "constant_pull_message";
    public static final String CHAIN_CONSTANT_SEND_MESSAGE = "constant_send_message";

    /**
     * Chain names for syncing to the db, session sync, the mtop-success sync, clearing reminders,
     * and tree and node init.
     */
    public static final String CHAIN_CONSTANT_SYNC_TO_DB = "constant_sync2DB";
    public static final String CHAIN_CONSTANT_SYNC_SESSION_TO_DB = "constant_session_sync2DB";
    public static final String CHAIN_CONSTANT_SYNC_MTOP_SUCCESS_TO_DB = "constant_sync_mtop_success_to_db";
    public static final String CHAIN_CONSTANT_CLEAR_REMINDER = "constant_clear_reminder";
    public static final String CHAIN_CONSTANT_INITTREE = "constant_initTree";
    public static final String CHAIN_CONSTANT_INITNODE = "constant_initNode";

    /**
     * Rate point names, one for each chain operation above: send, load-more, pull, delete, sync,
     * clear reminder, init tree, init node and load conversations.
     */
    public static final String CHAIN_MONITOR_POINTER_RATE_SEND_MESSAGE = "rate_send_message";
    public static final String CHAIN_MONITOR_POINTER_RATE_LOAD_MORE = "chain_monitor_pointer_rate_load_more";
    public static final String CHAIN_MONITOR_POINTER_RATE_PULL_MESSAGE = "rate_pull_messge";
    public static final String CHAIN_MONITOR_POINTER_RATE_DELETE_MESSAGE = "rate_delete_message";
    public static final String CHAIN_MONITOR_POINTER_RATE_SYNC_TO_DB = "rate_sync_to_db";
    public static final String CHAIN_MONITOR_POINTER_RATE_CLEAR_REMINDER = "rate_clear_reminder";
    public static final String CHAIN_MONITOR_POINTER_RATE_INIT_TREE = "rate_init_tree";
    public static final String CHAIN_MONITOR_POINTER_RATE_INIT_NODE = "rate_init_node";
    public static final String CHAIN_MONITOR_POINTER_RATE_LOAD_CONVERSATIONS = "rate_load_conversations";


    /**
     * Names for empty or abnormal results: empty plugin, session query, session and message lists,
     * and pages. The last three cover a null sync data map, a zero sync id and the sync rebase
     * success rate.
     */
    public static final String IM_ABNORMALCHAIN_PLUGIN_EMPTY = "im_abnormalchain_plugin_empty";
    public static final String IM_ABNORMALCHAIN_QUERYSESSION_EMPTY = "im_abnormalchain_querysession_empty";
    public static final String IM_MAJORCHAIN_SESSIONLIST_EMPTY = "im_majorchain_sessionlist_empty";
    public static final String IM_MAJORCHAIN_MESSAGELIST_EMPTY = "im_majorchain_messagelist_empty";
    public static final String IM_MAJORCHAIN_SESSION_PAGE_EMPTY = "im_majorchain_session_page_empty";
    public static final String IM_MAJORCHAIN_MESSAGE_PAGE_EMPTY = "im_majorchain_message_page_empty";
    public static final String IM_ABNORMALCHAIN_SYNC_DATAMAP_NULL = "sync_datamap_null";
    public static final String IM_ABNORMALCHAIN_SYNC_IDZERO = "sync_idzero";
    public static final String IM_ABNORMALCHAIN_SYNC_REBASE_SUCCESS_RATE = "sync_rebase_success_rate";


    /**
     * The first constant is an error name whose value is identical to its constant name. The two
     * prefixes each end in an underscore.
     */
    public static final String NETWORK_AVALIABLE_BUT_MTOP_RETURN_NETWORK_ERROR = "NETWORK_AVALIABLE_BUT_MTOP_RETURN_NETWORK_ERROR";
    public static final String NETWORK_PREFIX = "NET_";
    public static final String DB_PREFIX = "DB_";

}
