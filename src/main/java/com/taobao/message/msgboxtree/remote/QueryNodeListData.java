/*
 * Serializable result of a node list query: a tree version, the current node as a RemoteNode, four
 * RemoteNode lists (nodes, unconfigured, virtual and related) and an extended data string. It only
 * holds values with getters and setters, and InitNodeData extends it with its own fields. @Keep
 * keeps the class and its members through code shrinking, so access by member name still finds
 * them.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class QueryNodeListData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String treeVersion;
    private RemoteNode currentNodeInfo;
    private List<RemoteNode> nodeList;
    private List<RemoteNode> unconfiguredNodeList;
    private List<RemoteNode> virtualNodeList;
    private List<RemoteNode> relatedNodeList;
    private String extendedData;

    public String getTreeVersion() {
        return treeVersion;
    }

    public void setTreeVersion(String treeVersion) {
        this.treeVersion = treeVersion;
    }

    public RemoteNode getCurrentNodeInfo() {
        return currentNodeInfo;
    }

    public void setCurrentNodeInfo(RemoteNode currentNodeInfo) {
        this.currentNodeInfo = currentNodeInfo;
    }

    public List<RemoteNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<RemoteNode> nodeList) {
        this.nodeList = nodeList;
    }

    public List<RemoteNode> getUnconfiguredNodeList() {
        return unconfiguredNodeList;
    }

    public void setUnconfiguredNodeList(List<RemoteNode> unconfiguredNodeList) {
        this.unconfiguredNodeList = unconfiguredNodeList;
    }

    public List<RemoteNode> getVirtualNodeList() {
        return virtualNodeList;
    }

    public void setVirtualNodeList(List<RemoteNode> virtualNodeList) {
        this.virtualNodeList = virtualNodeList;
    }

    public List<RemoteNode> getRelatedNodeList() {
        return relatedNodeList;
    }

    public void setRelatedNodeList(List<RemoteNode> relatedNodeList) {
        this.relatedNodeList = relatedNodeList;
    }

    public String getExtendedData() {
        return extendedData;
    }

    public void setExtendedData(String extendedData) {
        this.extendedData = extendedData;
    }

}
