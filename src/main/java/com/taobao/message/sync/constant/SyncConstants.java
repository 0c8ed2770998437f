/*
 * Int and string constants for sync: smart heartbeat bounds and step, the source of a sync
 * request, a log tag, a flag name and fetch kind codes.
 */
package com.taobao.message.sync.constant;

public class SyncConstants {

    public static final int SMART_HEARTBEAT_SMALLEST = 45 * 1000;

    public static final  int SMART_HEARTBEAT_BIGGEST = 270 * 1000;

    public static final int SMART_HEARTBEAT_STEP = 30 * 1000;

    /**
     * 60 * 1500 evaluates to 90000, which lies between SMART_HEARTBEAT_SMALLEST (45000) and
     * SMART_HEARTBEAT_BIGGEST (270000).
     */
    public static final int SMART_HEARTBEAT_INIT_TIME = 60  * 1500;

    public static final int SMART_HEARTBEAT_INIT_COUNT = 3;

    //sync请求的来源
    public static final int SYNC_FROM_TYPE_NORMAL = 0;

    /**
     * Sync sources run from 0 (normal, which MessageSyncFacade.sync passes when no source is
     * given) up to 6.
     */
    public static final int SYNC_FROM_TYPE_LOADING = 1;

    public static final int SYNC_FROM_TYPE_SMART_HEARTBEAT = 2;

    public static final int SYNC_FROM_INIT_SUCCESS = 3;

    public static final int SYNC_FROM_ACCS_DATA_POOL = 4;

    public static final int SYNC_FROM_TYPE_AGOO = 5;

    public static final int SYNC_FROM_TYPE_MESSAGE_SDK_INIT = 6;

    public static final String SYNC_TAG = "MessageSync";

    public static final String MESSAGE_FRAGMENT_MSG_LOAD_END = "message_fragment_msg_load_end";


    /**
     * Fetch kinds use 10 to 12, outside the 0 to 6 sync-source range.
     */
    public static final int FETCH_SYNC = 10;	// 同步消息
    public static final int FETCH_QUERYSESSION = 11 ;	// 同步会话列表
    public static final int FETCH_REBASE = 12 ;		// 中断恢复后的同步会话列表



}
