package com.taobao.message.msgboxtree.tree;

/**
 * Kinds of tree events; only a version update exists.
 */
public enum EventTypeEnum {
    /**
     * this event notify that tree version update, maybe new node insert or current node version update
     */
    TREE_VERSION_UPDATE,
}
