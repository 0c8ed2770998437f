/*
 * Integer codes for node tasks, split into two ranges. Action codes count up from ACTION_BASE,
 * starting at 1 and ending at 15. Event codes count up from EVENT_BASE, so EVENT_ADD_MESSAGE is 0
 * + 10000 + 1 = 10001. Action codes stay far below the event range, so the two sets never collide.
 */
package com.taobao.message.msgboxtree.task;

/**
 * ActionType for NodeTask
 */
public final class NodeTaskType {
    private static final int ACTION_BASE = 0;
    public static final int INIT = ACTION_BASE + 1;
    public static final int Fetch = ACTION_BASE + 2;
    public static final int LIST = ACTION_BASE + 3;
    @Deprecated
    public static final int ADD = ACTION_BASE + 4;
    public static final int REMOVE = ACTION_BASE + 5;
    public static final int UPDATE_DATA = ACTION_BASE + 6;
    public static final int MOUNT = ACTION_BASE + 7;
    public static final int ADD_MESSAGE = ACTION_BASE + 8;
    public static final int ADD_SESSION = ACTION_BASE + 9;
    public static final int GLOBAL_REFRESH= ACTION_BASE + 10;
    public static final int LIST_MESSAGE= ACTION_BASE + 11;
    public static final int INIT_PAGE= ACTION_BASE + 12;
    public static final int UPDATE_MESSAGE= ACTION_BASE + 13;
    public static final int DELETE_CONVERSATION= ACTION_BASE + 14;
    public static final int CLEAR_ALL_MESSAGE_UNREAD_STATUS = ACTION_BASE + 15;

    /**
     * New action codes must stay below 10000 so they do not collide with event codes.
     */
    private static final int EVENT_BASE = ACTION_BASE + 10000;
    public static final int EVENT_ADD_MESSAGE = EVENT_BASE + 1;
    public static final int EVENT_ADD_MESSAGE_ITEM = EVENT_BASE + 2;
    public static final int EVENT_UPDATE_DATA = EVENT_BASE + 3;
    public static final int EVENT_UPDATE_NODE_DATA_ITEM = EVENT_BASE + 4;
    public static final int EVENT_REMOVE_ITEM = EVENT_BASE + 5;
    public static final int EVENT_UPDATE_MESSAGE_ITEM = EVENT_BASE + 6;
    public static final int EVENT_DELETE_CONVERSATION = EVENT_BASE + 7;
    public static final int EVENT_CLEAR_IM_UNREAD = EVENT_BASE + 8;


    /**
     * Public, unlike the other bases, so code elsewhere can define codes from 100000 up, clear of
     * both ranges here.
     */
    public static final int EXTENT_BASE = ACTION_BASE + 100000;
}
