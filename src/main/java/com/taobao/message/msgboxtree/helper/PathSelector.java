/*
 * Builds a set of node paths from a starting node: the list listRootPathNode gives for the code,
 * plus, for each index i on it and each node linked to the element at i, a path made of the first
 * i elements followed by that linked node's own listRootPathNode list. Results go in a HashSet, so
 * equal lists are kept once; a null starting path gives an empty set.
 */
package com.taobao.message.msgboxtree.helper;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PathSelector {

    public static Set<List<Node>> allLinkPath(Tree tree, Code nodeCode) {
        Set<List<Node>> set = new HashSet<>();
        List<Node> rootPathNode = tree.listRootPathNode(nodeCode);
        if (rootPathNode != null) {
            set.add(rootPathNode);
            for (int i = 0; i < rootPathNode.size(); i++) {
                List<Node> linkNodeList = tree.listLinkNode(rootPathNode.get(i).getNodeCode());
                if (linkNodeList != null && !linkNodeList.isEmpty()) {
                    for (Node linkNode : linkNodeList) {
                        List<Node> mergePath = new ArrayList<>();
                        // Example: for path [A, B, C] and a node L linked to B at index 1, the
                        // merged path is [A] followed by L's path.
                        mergePath.addAll(rootPathNode.subList(0, i));
                        List<Node> pathNodeList = tree.listRootPathNode(linkNode.getNodeCode());
                        if (pathNodeList != null) {
                            mergePath.addAll(pathNodeList);
                        }
                        set.add(mergePath);
                    }
                }
            }
        }
        return set;
    }

    /**
     * Runs the single-node version for each direct link node of the data type and code and unions
     * the sets; listDirectLinkNode must not return null here.
     */
    public static Set<List<Node>> allLinkPath(Tree tree, int dataType, Code code) {
        List<Node> linkNodeList = tree.listDirectLinkNode(dataType, code);
        Set<List<Node>> set = new HashSet<>();
        for (Node linkNode : linkNodeList) {
            Set<List<Node>> setTmp = allLinkPath(tree, linkNode.getNodeCode());
            set.addAll(setTmp);
        }
        return set;
    }

}
