package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.tree.ContentNode;

/**
 * Predicate applied to a single content node.
 */
interface NodeChecker {

    /**
     * check node
     *
     * @param node {@link ContentNode}
     */
    boolean check(ContentNode node);

}
