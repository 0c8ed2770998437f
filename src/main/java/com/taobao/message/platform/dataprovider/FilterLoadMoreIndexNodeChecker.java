/*
 * Wraps the provider's isIndexNode test as a NodeChecker, so the filtered load-more runnable can
 * ask the data manager for its anchor node.
 */
package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.tree.ContentNode;

class FilterLoadMoreIndexNodeChecker implements NodeChecker {
    final FilterLoadMoreRunnable runnable;

    FilterLoadMoreIndexNodeChecker(FilterLoadMoreRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean check(ContentNode node) {
        return this.runnable.nodeCodeListener.provider.isIndexNode(node);
    }
}
