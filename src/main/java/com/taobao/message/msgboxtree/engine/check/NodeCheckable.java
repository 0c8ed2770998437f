/*
 * Contract for a yes-or-no test applied to a single tree node.
 */
package com.taobao.message.msgboxtree.engine.check;

import com.taobao.message.msgboxtree.tree.Node;

public interface NodeCheckable {

    boolean check(Node node);

}
