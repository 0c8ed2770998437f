/*
 * Shared constants for the tree: node type codes, status codes, sync modes, the linear sort type,
 * generated id prefixes, paging sizes and fixed node codes. INTERNAL, TYPE_FOLDER,
 * SORT_TYPE_LINEAR, STATUS_NORMAL and SYNC_MODE_PULL all equal 0, so a zero means something
 * different depending on which field it is read from.
 */
package com.taobao.message.msgboxtree.tree;

import com.taobao.message.common.code.Code;

public final class NodeConstant {
    public final static String GENERATED_SESSION_LIST_NODE_ID_PREFIX = "session-";

    public static final String GENERATED_MESSAGE_NODE_ID_PREFIX = "message-";

    public static final int MAX_NODE_PAGE_SIZE = 100;

    public static final int MAX_NODE_PAGE = 30;

    /**
     * Internal node
     */
    public static final int INTERNAL = 0;


    /**
     * A single static instance, so every use of ROOT_NODE_CODE refers to the same Code object.
     */
    public static final Code ROOT_NODE_CODE = new Code("-1");

    /**
     * Folder node
     */
    public static final int TYPE_FOLDER = 0;
    /**
     * Session node
     */
    public static final int TYPE_SESSION = 1;
    /**
     * Message node
     */
    public static final int TYPE_MESSAGE = 2;
    /**
     * Mirror node
     */
    public static final int TYPE_MIRROR = 3;

    /**
     * External node start nodetype
     */
    public static final int TYPE_EXTERNAL = 10000;




    /**
     * Linear sort
     */
    public static final int SORT_TYPE_LINEAR = 0;

    /**
     * Valid node
     */
    public static final int STATUS_NORMAL = 0;
    /**
     * Invalid node
     */
    public static final int STATUS_INVALID = 1;
    /**
     * REMOVED NODE
     */
    public static final int STATUS_REMOVED = 2;

    /**
     * pull mode
     */
    public static final int SYNC_MODE_PULL = 0;
    /**
     * push && pull
     */
    public static final int SYNC_MODE_PUSH_AND_PULL = 1;
    /**
     * push mode
     */
    public static final int SYNC_MODE_PUSH = 2;

    /**
     * special node
     */
    public static final Code IM_NODE_CODE = new Code("1");
    /**
     * Like IM_NODE_CODE, this is one shared static Code instance.
     */
    public static final Code IM_BUYER_NODE_CODE = new Code("12");
}
