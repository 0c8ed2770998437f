package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.tree.ContentNode;

/**
 * The same index-node filter as the filtered load-more. It picks the anchor for the plain
 * load-more.
 */
class NodeDataProvider$6$1$1 implements NodeChecker {
    final NodeDataProvider$6$1 this$2;

    NodeDataProvider$6$1$1(NodeDataProvider$6$1 nodeDataProvider$6$1) {
        this.this$2 = nodeDataProvider$6$1;
    }

    @Override
    public boolean check(ContentNode parent) {
        return this.this$2.this$1.this$0.isIndexNode(parent);
    }
}
