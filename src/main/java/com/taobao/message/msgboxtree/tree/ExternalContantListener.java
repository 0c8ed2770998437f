package com.taobao.message.msgboxtree.tree;

import java.util.List;

/**
 * Callbacks for external content nodes, split into cached results and fetched results.
 */
public interface ExternalContantListener {
    /**
     * external cache node call back
     *
     * @param nodeList
     */
    void onExternalCache(List<ContentNode> nodeList);

    /**
     * external result node call back
     *
     * @param nodeList
     */
    void onExternalResult(List<ContentNode> nodeList);
}
