/*
 * Records the nodes visited during a tree walk: record appends each non-null node's code to an
 * ordered path and its node id, taken through NodeCodeConverter, to a set that isVisited checks.
 * When enableSnapshot(true) has been called first, each recorded node is also cloned into a
 * snapshot list. toString and toJsonString dump this state, the latter through fastjson.
 */
package com.taobao.message.msgboxtree.tree.helper;

import com.alibaba.fastjson.JSON;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.NodeCodeConverter;
import com.taobao.message.msgboxtree.tree.Node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TreeTraceHelper {
    private boolean snapshotFlag = false;
    /**
     * Null until enableSnapshot is called; record only touches it while snapshotFlag is true, so
     * that call must come first.
     */
    private List<Node> pathNodeSnapshot;

    private List<Code> path = new ArrayList<>();

    private Set<String> nodeIdSet = new HashSet<>();

    /**
     * 开启snapshot
     *
     * @param snapshotFlag true时记录节点的克隆快照
     */
    public void enableSnapshot(boolean snapshotFlag) {
        this.snapshotFlag = snapshotFlag;
        // Each call replaces the list, so snapshots taken earlier are discarded, even when the
        // flag passed is false.
        this.pathNodeSnapshot = new ArrayList<>();
    }


    public List<Code> getPath() {
        // Returns the live list rather than a copy, so changes made by the caller alter the
        // recorded trace.
        return path;
    }

    /**
     * 记录
     *
     * @param node
     */
    public void record(Node node) {
        // A null node leaves the path, the id set and the snapshots unchanged.
        if (node == null) {
            return;
        }
        path.add(node.getNodeCode());
        // path keeps order and repeats, while nodeIdSet holds each node id once.
        nodeIdSet.add(NodeCodeConverter.getNodeId(node.getNodeCode()));
        //支持snapshot
        if (snapshotFlag) {
            //克隆节点，避免外部对节点的修改影响快照
            pathNodeSnapshot.add(node.clone());
        }
    }

    public boolean isVisited(String nodeId) {
        // Exact string match against ids taken from recorded node codes; this is false for every
        // id before anything is recorded.
        return nodeIdSet.contains(nodeId);
    }

    /**
     * 输出helper
     *
     * @return
     */
    @Override
    public String toString() {
        return "TreeTraceHelper{" +
                "snapshotFlag=" + snapshotFlag +
                ", path=" + path +
                ", nodeIdSet=" + nodeIdSet +
                ", pathNodeSnapshot=" + pathNodeSnapshot +
                '}';
    }

    /**
     * 输出helper，完整json串
     *
     * @return
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }


}
