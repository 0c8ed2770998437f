/*
 * Drops later nodes whose node code was already seen, keeping the first occurrence and the input
 * order; a null input yields an empty list.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.helper.Selector;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * (去重)
 */
public class NodeIdDedupeSelector implements Selector {

    @Override
    public List<Node> select(Tree tree, List<Node> original, CallContext callContext) {
        Set<Code> set = new HashSet<>();
        List<Node> list = new ArrayList<>();
        if (original != null) {
            for (Node node : original) {
                // Codes are compared through a HashSet, so matching relies on Code's equals and
                // hashCode; for codes X, Y, X the nodes for X and Y are kept.
                if (set.contains(node.getNodeCode())) {
                    continue;
                }
                set.add(node.getNodeCode());
                list.add(node);
            }
        }
        return list;
    }
}
