/*
 * Result holder pairing a tree version with a node list; the two-argument constructor sets both,
 * and the no-argument one leaves both null.
 */
package com.taobao.message.msgboxtree.repository;

import com.taobao.message.msgboxtree.tree.Node;

import java.util.List;

/**
 * QueryStructResult
 *
 */
public class QueryStructResult {

    private List<? extends Node> nodeList;

    private String treeVersion;

    public QueryStructResult(){

    }

    public QueryStructResult(String treeVersion,List<? extends Node> nodeList){
        this.treeVersion = treeVersion;
        this.nodeList = nodeList;
    }

    public List<? extends Node> getNodeList() {
        return nodeList;
    }

    /**
     * Stores the given list by reference; it is not copied.
     */
    public void setNodeList(List<? extends Node> nodeList) {
        this.nodeList = nodeList;
    }

    public String getTreeVersion() {
        return treeVersion;
    }

    public void setTreeVersion(String treeVersion) {
        this.treeVersion = treeVersion;
    }
}
