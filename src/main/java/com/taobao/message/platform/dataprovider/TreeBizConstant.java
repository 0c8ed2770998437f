package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.task.NodeTaskType;

/**
 * Tree task types the data providers send.
 */
class TreeBizConstant {
    /** Load the next page of a node's children. */
    static final int OP_INCREASE = NodeTaskType.LIST;
}
