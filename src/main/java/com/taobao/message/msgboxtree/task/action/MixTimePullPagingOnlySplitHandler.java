/*
 * Trims a merged list result to one page when the paging mode is 1 and the node's sync mode is 0.
 * Three kinds of result pass through untouched: update-sourced data, remote results that already
 * fit the page size, and results with no content nodes. When there are more nodes than the page
 * size, the list is sorted and cut in the old direction at the sort key of the node at index size
 * minus page size. Otherwise the list is only filtered by the task's paging node type.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.List;

public class MixTimePullPagingOnlySplitHandler extends ActionHandler<ListData, ListResult, ListResult> implements TaskCheckable<ListData>, NodeCheckable {
   private NodeHelper mNodeHelper = new NodeHelper();

   @Override
   public boolean check(Task<ListData> task) {
      return task.getData().getPagingMode() == 1;
   }

   @Override
   public boolean check(Node node) {
      return node.getSyncMode() == 0;
   }

   @Override
   protected Pair<ListResult, DataInfo> action(Task<ListData> task, ExecuteStore store, ListResult result, DataInfo dataInfo, CallContext contextInfo) {
      Node node = task.getTree().getNode(task.getTarget());
      // An update source skips all trimming, and this check runs before any null check on the
      // result.
      if (dataInfo.getSource() == ListResult.TYPE_UPDATE ) {
         return new Pair<>(result, dataInfo);
      }

      // A remote page that already fits needs no culling, while a local or oversized result goes
      // on to the split below.
      if (result != null && result.getContentNode() != null && result.getType() == ListResult.TYPE_REMOTE
              && result.getContentNode().size() <= task.getData().getPageSize()) {
         return new Pair<>(result, dataInfo);
      }

      // nothing to split
      if (result == null || result.getContentNode() == null) {
         return new Pair<>(result, dataInfo);
      }

      // Example: 25 nodes and a page size of 20 give split 5, so after sorting, the sort key at
      // index 5 becomes the cut point. With 20 nodes, split is 0 and the type-filter branch runs
      // instead.
      int split = result.getContentNode().size() - task.getData().getPageSize();

      if (split > 0) {
         mNodeHelper.sort(node, result.getContentNode());
         long endTime = result.getContentNode().get(split).getSortKey();
         List<ContentNode> localCullingList = mNodeHelper.filter(result.getContentNode(), endTime, FetchType.FetchTypeOld);
         // The result's content list is replaced with the helper's returned list.
         result.setContentNode(localCullingList);


      } else {
         // With no excess, nodes are kept or dropped only by the task's paging node type, and this
         // path does no sorting.
         List<ContentNode> localCullingList = mNodeHelper.filter(result.getContentNode(), task.getData().getPagingNodeType());
         result.setContentNode(localCullingList);
      }
      return new Pair<>(result, dataInfo);
   }
}
