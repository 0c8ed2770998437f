/*
 * Replaces each input node with the nodes listLinkNode returns for its node code; a null result
 * contributes nothing to the combined list.
 */
package com.taobao.message.msgboxtree.helper.selector;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.List;

public class LinkNodeSelector extends BaseTreeSelector {


    @Override
    protected List<Node> queryTree(Tree tree, Code nodeCode, CallContext callContext) {
        return tree.listLinkNode(nodeCode);
    }
}
