/*
 * Wraps the provider's isIndexNode test as a NodeChecker, so LoadMoreRunnable can find its paging
 * anchor in the data manager.
 */
package com.taobao.message.platform.dataprovider;

import com.taobao.message.msgboxtree.tree.ContentNode;

class LoadMoreIndexNodeChecker implements NodeChecker {
    final LoadMoreRunnable runnable;

    LoadMoreIndexNodeChecker(LoadMoreRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean check(ContentNode parent) {
        return this.runnable.nodeCodeListener.provider.isIndexNode(parent);
    }
}
