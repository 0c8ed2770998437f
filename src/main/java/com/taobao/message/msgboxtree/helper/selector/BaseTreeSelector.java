/*
 * Base for selectors that expand each input node on its own: select calls queryTree with each
 * node's code and concatenates the returned lists in input order, skipping null results.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.helper.Selector;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTreeSelector implements Selector {

    @Override
    public List<Node> select(Tree tree, List<Node> original, CallContext callContext) {
        // Always a fresh list, empty when the input is null or every query returns null;
        // duplicates across nodes are kept.
        List<Node> list = new ArrayList<>();
        if (original != null) {
            for (Node node : original) {
                List<Node> tmpList = queryTree(tree, node.getNodeCode(), callContext);
                if (tmpList != null) {
                    list.addAll(tmpList);
                }
            }
        }
        return list;
    }

    protected abstract List<Node> queryTree(Tree tree, Code nodeCode, CallContext callContext);

}
