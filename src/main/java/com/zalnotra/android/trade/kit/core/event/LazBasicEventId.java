/*
 * Defines the event ids for the core trade lifecycle and page regions as one consecutive block.
 */
package com.zalnotra.android.trade.kit.core.event;

/**
 * 底层交易的EventId
 */
public class LazBasicEventId {

    /**
     * Each constant pre-increments this counter in declaration order, so EVENT_INVALID is 70001,
     * EVENT_ON_CREATE 70002, and EVENT_ON_REFRESH_STICK_BOTTOM 70013. Reordering the lines changes
     * the values, and the counter itself ends at 70013.
     */
    public static int EVENT_BASE = 70000;
    public static final int EVENT_INVALID = ++EVENT_BASE;
    public static final int EVENT_ON_CREATE = ++EVENT_BASE;
    public static final int EVENT_ON_START = ++EVENT_BASE;
    public static final int EVENT_ON_RESUME = ++EVENT_BASE;
    public static final int EVENT_ON_PAUSE = ++EVENT_BASE;
    public static final int EVENT_ON_STOP = ++EVENT_BASE;
    public static final int EVENT_ON_DESTROY = ++EVENT_BASE;
    public static final int EVENT_ON_REACH_PAGE_TOP = ++EVENT_BASE;
    public static final int EVENT_ON_REACH_PAGE_BOTTOM = ++EVENT_BASE;
    public static final int EVENT_ON_ACTIVITY_RESULT = ++EVENT_BASE;
    public static final int EVENT_ON_REFRESH_ACTION_BAR = ++EVENT_BASE;
    public static final int EVENT_ON_REFRESH_BODY = ++EVENT_BASE;
    public static final int EVENT_ON_REFRESH_STICK_BOTTOM = ++EVENT_BASE;

}
