/*
 * Tests whether a target node lies on any link path from a given code such that every node placed
 * before the target on that path is virtual. Paths come from PathSelector.allLinkPath; each is
 * checked in turn, and the first passing path ends the search.
 */
package com.taobao.message.msgboxtree.util;

import com.taobao.message.common.code.Code;
import com.taobao.message.msgboxtree.helper.PathSelector;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.List;
import java.util.Set;

public class TreeUtil {

    /**
     * 查找tree中，targetCode是否在node父亲链路中，且链路中targetCode之前的节点都是虚拟节点
     * @param tree
     * @param targetCode
     * @param node
     * @return
     */
    public static boolean checkInNode(Tree tree, Code targetCode, ContentNode node) {
        // The search starts from the node's parent code rather than the node's own code.
        return checkInNode(tree, targetCode, node.getParentCode());
    }

    /**
     * 查找tree中，targetCode是否在parentCode父亲链路中，且链路中targetCode之前的节点都是虚拟节点
     * @param tree
     * @param targetCode
     * @param parentCode
     * @return
     */
    public static boolean checkInNode(Tree tree, Code targetCode, Code parentCode) {
        Set<List<Node>> paths = PathSelector.allLinkPath(tree, parentCode);
        // With no paths the target cannot be found, so the answer is false.
        if (paths == null) {
            return false;
        }

        for (List<Node> nodePath : paths) {
            if (checkInNodePath(tree, targetCode, parentCode, nodePath)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkInNodePath(Tree tree, Code targetCode, Code parentCode, List<Node> nodePath) {
        // 记录targetCode位置
        int targetCodePosition = -1;

        // The loop does not stop at a match, so if the code appears more than once its last
        // position is used.
        for (int i = 0; i < nodePath.size(); i++) {
            Node node = nodePath.get(i);
            if (node.getNodeCode().equals(targetCode)) {
                targetCodePosition = i;
            }
        }

        // For example, path [V1, V2, T, X] with V1 and V2 virtual passes, [V1, N, T] with N not
        // virtual fails, and T at position 0 passes with nothing to check.
        if (targetCodePosition >= 0) {
            // targetCode之前的节点中有非虚拟节点则不满足
            for (int i = 0; i < targetCodePosition; i++) {
                if (!nodePath.get(i).isVirtual()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
