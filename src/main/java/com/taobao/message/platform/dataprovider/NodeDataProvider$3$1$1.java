package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.tree.ContentNode;

/**
 * Accepts a node only when isIndexNode is true. This picks the paging anchor for the filtered
 * load-more.
 */
class NodeDataProvider$3$1$1 implements NodeChecker {
    final NodeDataProvider$3$1 this$2;

    NodeDataProvider$3$1$1(NodeDataProvider$3$1 nodeDataProvider$3$1) {
        this.this$2 = nodeDataProvider$3$1;
    }

    @Override
    public boolean check(ContentNode node) {
        return this.this$2.this$1.this$0.isIndexNode(node);
    }
}
