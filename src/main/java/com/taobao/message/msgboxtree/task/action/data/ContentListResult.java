/*
 * Lets a result expose and replace its list of content nodes without callers knowing the concrete
 * result type.
 */
package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.List;

public interface ContentListResult {

    List<ContentNode> getContentNode();

    void setContentNode(List<ContentNode> list);
}
