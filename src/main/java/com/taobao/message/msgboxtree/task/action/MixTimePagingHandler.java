/*
 * Pages an already fetched list of content nodes in memory, applying only when the task's paging
 * mode is 1. The list is first sorted for the target node and then cut at the task's cursor in the
 * task's fetch direction. Finally it goes through a second filter that takes the page size and a
 * direction flag, which the helper derives from the cursor and fetch type.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.List;

public class MixTimePagingHandler extends ActionHandler<ListData, List<ContentNode>,List<ContentNode> > implements TaskCheckable<ListData> {
   private NodeHelper mNodeHelper = new NodeHelper();

   @Override
   public boolean check(Task<ListData> task) {
      return task.getData().getPagingMode() == 1;
   }

   @Override
   protected Pair<List<ContentNode>, DataInfo> action(Task<ListData> task, ExecuteStore store, List<ContentNode> result, DataInfo dataInfo, CallContext contextInfo) {
      Node node = task.getTree().getNode(task.getTarget());
      // A null result passes through unchanged, paired with the incoming data info.
      if (result != null) {
         // Sorting comes before both filters, so each of them receives the list in the order set
         // for this node.
         mNodeHelper.sort(node, result);
         List<ContentNode> afterCursor = mNodeHelper.filter(result,
                 task.getData().getCursor(), task.getData().getFetchType());

         // The direction flag is computed from the task's original cursor and fetch type, not from
         // the list left after the first filter.
         boolean reverse = mNodeHelper.isObtainEndSegment(task.getData().getCursor(), task.getData().getFetchType());

         afterCursor = mNodeHelper.filter(afterCursor, -1,
                 reverse,
                 task.getData().getPageSize());

         result = afterCursor;
      }
      return new Pair<>(result, dataInfo);
   }
}
