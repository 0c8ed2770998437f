package com.taobao.message.msgboxtree.tree;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A node that carries business data. In NodeImpl, the sort key and both property maps are derived
 * from that data according to the node type.
 */
public interface ContentNode<DATA> extends Node {
    /**
     * get content node data
     *
     * @return
     */
    DATA getEntityData();

    /**
     * set content node data
     *
     * @param data
     */
    void setEntityData(DATA data);

    /**
     * get content node sortKey
     *
     * @return
     */
    long getSortKey();

    /**
     * get content node propertyMap
     *
     * @return
     */
    @Nullable
    Map<String, String> getPropertyMap();

    /**
     * get content node localPropertyMap
     *
     * @return
     */
    @Nullable
    Map<String, String> getLocalPropertyMap();
}
