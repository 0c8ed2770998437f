/*
 * Replaces each input node with the nodes listLinkNode returns for that node's type and data code,
 * looked up afresh from the tree; a code the tree cannot resolve contributes nothing.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.List;

public class LinkNodeDataSelector extends BaseTreeSelector {

    @Override
    protected List<Node> queryTree(Tree tree, Code nodeCode, CallContext callContext) {
        Node node = tree.getNode(nodeCode);
        if (node == null) {
            return null;
        }
        return tree.listLinkNode(node.getType(),node.getDataCode());
    }
}
