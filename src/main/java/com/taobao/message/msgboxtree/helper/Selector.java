/*
 * One step of a NodeSelector chain: maps the current node list, with tree and context, to the next
 * list.
 */
package com.taobao.message.msgboxtree.helper;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;

import java.util.List;

public interface Selector {

    List<Node> select(Tree tree, List<Node> original, CallContext callContext);

}
