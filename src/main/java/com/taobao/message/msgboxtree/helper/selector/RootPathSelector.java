/*
 * Replaces each input node with the list listRootPathNode returns for its code, so the lists for
 * all input nodes are concatenated in input order.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.List;

public class RootPathSelector extends BaseTreeSelector {
    @Override
    protected List<Node> queryTree(Tree tree, Code nodeCode, CallContext callContext) {
        return tree.listRootPathNode(nodeCode);
    }
}
