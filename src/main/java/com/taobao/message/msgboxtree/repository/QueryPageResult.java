/*
 * Result holder for a page of tree nodes: the current node, the tree version, the page's nodes, an
 * end cursor time, and lists of unconfigured, virtual, related and original remote nodes. The
 * three-argument constructor fills only treeVersion, currentNode and pageNodeList; every other
 * list stays null and endCursorTime stays 0 until a setter runs.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.msgboxtree.tree.Node;

import java.util.List;

/**
 * QueryPageResult
 *
 */
public class QueryPageResult {

    private Node currentNode;
    private String treeVersion;
    /**
     * The list fields use List<? extends Node> so that lists of any Node subtype can be stored;
     * readers get elements as Node but cannot add to them through this type.
     */
    private List<? extends Node> unconfiguredNodeList;
    private long endCursorTime;
    private List<? extends Node> pageNodeList;
    private List<? extends Node> virtualNodeList;
    private List<? extends Node> relatedNodeList;
    private List<? extends Node> originRemoteNodeList;

    public QueryPageResult(){

    }

    /**
     * Takes List<Node> here, while setPageNodeList accepts any List<? extends Node>.
     */
    public QueryPageResult(final String treeVersion, final Node currentNode, final List<Node> pageNodeList) {
        this.treeVersion = treeVersion;
        this.currentNode = currentNode;
        this.pageNodeList = pageNodeList;
    }

    public List<? extends Node> getPageNodeList() {
        return pageNodeList;
    }

    /**
     * Setters store the caller's list reference without copying, so later changes to that list
     * show through the getters.
     */
    public void setPageNodeList(List<? extends Node> pageNodeList) {
        this.pageNodeList = pageNodeList;
    }

    public String getTreeVersion() {
        return treeVersion;
    }

    public void setTreeVersion(String treeVersion) {
        this.treeVersion = treeVersion;
    }

    public Node getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(Node currentNode) {
        this.currentNode = currentNode;
    }

    public List<? extends Node> getUnconfiguredNodeList() {
        return unconfiguredNodeList;
    }


    public void setUnconfiguredNodeList(final List<? extends Node> unconfiguredNodeList) {
        this.unconfiguredNodeList = unconfiguredNodeList;
    }

    /**
     * Defaults to 0 when never set, which a reader cannot tell apart from a real value of 0.
     */
    public long getEndCursorTime() {
        return endCursorTime;
    }

    public void setEndCursorTime(long endCursorTime) {
        this.endCursorTime = endCursorTime;
    }

    public List<? extends Node> getVirtualNodeList() {
        return virtualNodeList;
    }

    public void setVirtualNodeList(List<? extends Node> virtualNodeList) {
        this.virtualNodeList = virtualNodeList;
    }

    public List<? extends Node> getRelatedNodeList() {
        return relatedNodeList;
    }

    public void setRelatedNodeList(List<? extends Node> relatedNodeList) {
        this.relatedNodeList = relatedNodeList;
    }

    public List<? extends Node> getOriginRemoteNodeList() {
        return originRemoteNodeList;
    }

    public void setOriginRemoteNodeList(final List<? extends Node> originRemoteNodeList) {
        this.originRemoteNodeList = originRemoteNodeList;
    }
}
