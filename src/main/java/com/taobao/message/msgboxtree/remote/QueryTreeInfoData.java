/*
 * Serializable result that pairs a tree version with a list of RemoteNode entries.
 */
package com.taobao.message.msgboxtree.remote;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class QueryTreeInfoData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String treeVersion;
    private List<RemoteNode> nodeList;

    public String getTreeVersion() {
        return treeVersion;
    }

    public void setTreeVersion(String treeVersion) {
        this.treeVersion = treeVersion;
    }

    public List<RemoteNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<RemoteNode> nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public String toString() {
        return "QueryTreeInfoData{" +
                "treeVersion='" + treeVersion + '\'' +
                ", nodeList=" + nodeList +
                '}';
    }
}
