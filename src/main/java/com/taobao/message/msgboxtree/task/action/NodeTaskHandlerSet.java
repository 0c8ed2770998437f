/*
 * Groups the task handlers for a tree of message nodes, each a static nested class that the engine
 * calls through execute with a task, a result observer, an execution context and a call context.
 * The list handlers pass the task to a dispatcher, then filter and sort each merged page before
 * forwarding it. The init handlers load node data from a NodeRepository, save the end cursor in
 * InitNodePageHelper under the identifier and target node, and finish by invoking a MOUNT task
 * through the execution context. InitPageTaskHandler reads that saved cursor back, so it continues
 * from where the last init or page load stopped.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.engine.dispatch.ChildDispatcher;
import com.taobao.message.msgboxtree.engine.dispatch.VirtualDispatcher;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.msgboxtree.repository.InitResult;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.task.InitNodePageHelper;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.task.event.data.EventNodeData;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.NodeConstant;
import com.taobao.message.ripple.datasource.dataobject.Session;

import java.util.List;

public class NodeTaskHandlerSet {

  private static final String TAG = "NodeTaskHandlerSet";

  /**
   * The private constructor keeps this class a holder for its nested handler classes only.
   */
  private NodeTaskHandlerSet() {

  }

  /**
   * 若会话已挂在某个节点下，直接返回该节点；否则交给分发器处理
   */
  public static class MountTaskHandler implements TaskHandler<EventNodeData<Session>, Object> {

    /**
     * For each node the dispatcher asks about, a new MOUNT task aimed at that node's code in the
     * same tree is built, so the dispatched work stays a mount.
     */
    private BaseDispatcher baseDispatcher = new BaseDispatcher() {
      @Override protected Task getTask(Task task, Node node) {
        return Task.obtain(NodeTaskType.MOUNT, task.getTree(), node.getNodeCode());
      }
    };

    @Override
    public void execute(Task<EventNodeData<Session>> task, TaskObserver<Object> observer, ExecuteContext executeContext, CallContext callContext) {
      // Null task data is handled like an empty session list: both go straight to the dispatcher.
      List<Session> sessionList = task.getData() == null ? null : task.getData().getContentList();
      if (sessionList != null && !sessionList.isEmpty()) {
        for (Session session : sessionList) {
          // The first session that has any linked node ends the search. Its first linked node's
          // code is reported, and the method returns without dispatching, so later sessions are
          // not examined.
          List<Node> linkNodes = task.getTree().listLinkNode(1, session.getSessionCode());
          if (linkNodes != null && !linkNodes.isEmpty()) {
            observer.onData(linkNodes.get(0).getNodeCode(), null);
            observer.onCompleted();
            return;
          }
        }
      }
      baseDispatcher.execute(task, observer, executeContext, callContext);
    }
  }

  /**
   * Completes at once without emitting data. A null observer is tolerated.
   */
  public static class FetchTaskHandler implements TaskHandler {

    @Override public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
      if (observer != null) {
        observer.onCompleted();
      }
    }
  }

  /**
   * Completes at once without emitting data. A null observer is tolerated.
   */
  public static class AddTaskHandler implements TaskHandler {

    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
      if(observer != null) {
        observer.onCompleted();
      }
    }
  }

  /**
   * Completes at once without emitting data. A null observer is tolerated.
   */
  public static class UpdateDataTaskHandler implements TaskHandler {

    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
      if (observer != null) {
          observer.onCompleted();
      }
    }
  }


  /**
   * execute leaves the observer untouched, and check returns false for every node.
   */
  public static class RemoveTaskHandler implements TaskHandler, NodeCheckable {

    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {

    }

    @Override
    public boolean check(Node node) {
      return false;
    }
  }

  /**
   * 用于分页获取数据
   */
  public static class ListTaskHandler implements TaskHandler<ListData, ListResult> {

    /**
     * Virtual nodes get a LIST task carrying a clone of the request data, so each node's task
     * holds its own ListData instance. Real nodes get a Fetch task with null data. Each dispatch
     * gets a new ListResultSingleMerger.
     */
    private VirtualDispatcher<ListData, ListResult> mListTaskDispatch = new VirtualDispatcher<ListData, ListResult>() {
      @Override protected Task getVirtualTask(Task<ListData> task, Node node) {
        ListData data = task.getData();
        return Task.obtain(NodeTaskType.LIST, task.getTree(), node.getNodeCode(),
            data.clone());
      }

      @Override protected Task getRealTask(Task task, Node node) {
        return Task.obtain(NodeTaskType.Fetch, task.getTree(), node.getNodeCode(), null);
      }

      @Override protected BaseDispatcher.Merger<ListResult> getMerger(Task task) {
        return new ListResultSingleMerger();
      }
    };

    private NodeHelper mNodeHelper = new NodeHelper();

    @Override
    public void execute(Task<ListData> task, final TaskObserver<ListResult> observer, final ExecuteContext executeContext, CallContext callContext) {
      // The paging parameters are captured before dispatch so the callback filters with the values
      // of this request, not those of any cloned per-node data.
      final Code nodeId = task.getTarget();
      final ListData data = task.getData();
      final long cursorTime = data.getCursor();
      final FetchType fetchType = data.getFetchType();
      final int pageSize = data.getPageSize();

      mListTaskDispatch.execute(task, new TaskObserver<ListResult>() {
        @Override
        public void onData(ListResult listResult, DataInfo dataInfo) {
          if (observer != null) {
            // Filtering runs before sorting, so only the nodes kept for the page are sorted. The
            // end-segment flag comes from the cursor and fetch type, and the filter also takes the
            // paging node type and page size. The sort is done relative to the target node looked
            // up again from the tree.
            boolean isObtainEndSegment = mNodeHelper.isObtainEndSegment(cursorTime, fetchType);
            //1.根据特性过滤节点
            listResult.setContentNode(mNodeHelper.filter(listResult.getContentNode(), data.getPagingNodeType(), isObtainEndSegment, pageSize));
            //2.sort
            mNodeHelper.sort(task.getTree().getNode(nodeId), listResult.getContentNode());
            // The same ListResult instance is forwarded, with its content nodes replaced by the
            // filtered and sorted list.
            observer.onData(listResult, dataInfo);
          }
        }

        @Override
        public void onCompleted() {
          if (observer != null) {
            observer.onCompleted();
          }
        }

        @Override
        public void onError(String code, String msg, Object info) {
          if (observer != null) {
            observer.onError(code, msg, info);
          }
        }
      }, executeContext, callContext);
    }
  }

  /**
   * A missing target node is reported as error 10001. Otherwise a task of the same type is built
   * with the parent node's code and the original task and invoked again, so each run moves the
   * change one level up the tree.
   */
  public static class DataChangedTaskHandler implements TaskHandler {

    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
      Node node = task.getTree().getNode(task.getTarget());
      if (node == null) {
        if (observer != null) {
          observer.onError("10001", "node not find. task: visit, nodeId: " + task.getTarget(), null);
        }
      } else {
        executeContext.invoke(Task.obtain(task.getType(), node.getParentCode(), task), observer, callContext);
      }
    }
  }

  /**
   * 获取消息节点列表
   */
  public static class ListNodeIdTaskHandler implements TaskHandler<ListData, ListResult> {

    /**
     * Works like ListTaskHandler except for the task type used for virtual nodes and the null
     * check on listResult.
     */
    private VirtualDispatcher<ListData, ListResult> mListTaskDispatch = new VirtualDispatcher<ListData, ListResult>() {
      @Override protected Task getVirtualTask(Task<ListData> task, Node node) {
        ListData data = task.getData();
        return Task.obtain(15, task.getTree(), node.getNodeCode(),
            data.clone());
      }

      @Override protected Task getRealTask(Task task, Node node) {
        return Task.obtain(NodeTaskType.Fetch, task.getTree(), node.getNodeCode(), null);
      }

      @Override protected BaseDispatcher.Merger<ListResult> getMerger(Task task) {
        return new ListResultSingleMerger();
      }
    };

    private NodeHelper mNodeHelper = new NodeHelper();

    @Override
    public void execute(Task<ListData> task, final TaskObserver<ListResult> observer,
        final ExecuteContext executeContext,CallContext callContext) {
      final Code nodeId = task.getTarget();
      final ListData data = task.getData();
      final long cursorTime = data.getCursor();
      final FetchType fetchType = data.getFetchType();
      final int pageSize = data.getPageSize();

      mListTaskDispatch.execute(task, new TaskObserver<ListResult>() {
        @Override
        public void onData(ListResult listResult, DataInfo dataInfo) {
          // A null result is dropped without reaching the observer, and the later onCompleted call
          // still goes through.
          if (observer != null && listResult != null) {
            boolean isObtainEndSegment = mNodeHelper.isObtainEndSegment(cursorTime, fetchType);
            //1.根据特性过滤节点
            listResult.setContentNode(mNodeHelper.filter(listResult.getContentNode(), data.getPagingNodeType(), isObtainEndSegment, pageSize));
            //2.sort
            mNodeHelper.sort(task.getTree().getNode(nodeId), listResult.getContentNode());
            observer.onData(listResult, dataInfo);
          }
        }

        @Override
        public void onCompleted() {
          if (observer != null) {
            observer.onCompleted();
          }
        }

        @Override
        public void onError(String code, String msg, Object info) {
          if (observer != null) {
            observer.onError(code, msg, info);
          }
        }
      }, executeContext, callContext);
    }
  }

  /**
   * 初始化节点
   */
  public static class InitTaskHandler implements TaskHandler {

    /**
     * Repository that loads the first page of node data. It is public, so code outside this class
     * can replace it.
     */
    public NodeRepository mNodeRepository;
    /**
     * Page size passed to initNode for the first load.
     */
    private int limit;
    /**
     * Account identifier used both for the login check and as the key for the saved cursor.
     */
    private String identifier;

    public InitTaskHandler(String identifier, NodeRepository nodeRepository,
        int limit) {
      this.identifier = identifier;
      this.mNodeRepository = nodeRepository;
      this.limit = limit;
    }

    /**
     * For the two IM node codes, a logged-in identifier forces an init even when the node does not
     * flag one. Every other node depends only on isNeedInit. The target node must exist in the
     * tree, because its result is dereferenced.
     */
    private boolean isSupportInitNode(Task task) {
      if (NodeConstant.IM_NODE_CODE.equals(task.getTarget())) {
        ConfigManager.getInstance().getLogAdapter().log(1, TAG, "IM Node Execute isNeedInit: " + task.getTarget().getId());
        return Login.isLogin(identifier) || task.getTree().getNode(task.getTarget()).isNeedInit();
      }else if (NodeConstant.IM_BUYER_NODE_CODE.equals(task.getTarget())){
        ConfigManager.getInstance().getLogAdapter().log(1, TAG, "IM Node Execute isNeedInit" + task.getTarget().getId());

        return Login.isLogin(identifier) || task.getTree().getNode(task.getTarget()).isNeedInit();
      }
      return task.getTree().getNode(task.getTarget()).isNeedInit();
    }

    /**
     * Results from the child nodes are combined with an AutoListMerger.
     */
    ChildDispatcher mChildDispatcher = new ChildDispatcher() {
      @Override protected BaseDispatcher.Merger getMerger(Task task) {
        return new BaseDispatcher.AutoListMerger();
      }
    };

    @Override
    public void execute(final Task task, final TaskObserver observer, final ExecuteContext executeContext,CallContext callContext) {
      // One chain id is cached for monitoring, stored as the task id, passed to initNode, and used
      // again for cost and failure tracking, so every step of this run reports under the same id.
      final String chainId = MsgKitMonitor.getChainId();
      MsgKitMonitor.putMonitorInCache(chainId);
      task.setTaskId(chainId);
      MessageLog.d(TAG, "InitTaskHandler: " + task.getTarget().getId());
      if (isSupportInitNode(task)) {
        MessageLog.d(TAG, "InitTaskHandler: 当前的nodeID 需要初始化：" + task.getTarget().getId());
        // The first load starts at cursor -1L with the configured limit. Page loads instead pass a
        // saved positive cursor.
        InitResult initResult = mNodeRepository.initNode(task.getTree().getTreeVersion(), task.getTarget(), limit, -1L,callContext,task.getTaskId());
        // A null result stops the run: error 10007 is sent with the call context as info, and
        // neither the children nor the mount are run.
        if(initResult == null) {
          ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Execute isNeedInit failed:result is null");
          if (observer != null) {
            observer.onError("10007", "init result is null", callContext);
          }
          return;
        }
        // The saved end cursor is what InitPageTaskHandler continues from on the next page
        // request.
        InitNodePageHelper.putInitNodeCursor(identifier, task.getTarget(), initResult.getEndCursorTime());
        ConfigManager.getInstance().getLogAdapter().log(1, TAG, "Execute isNeedInit success");
        if (observer != null) {
          // The repository's sync data is sent before the children are dispatched, tagged as
          // remote data.
          observer.onData(initResult.getSyncData(), new DataInfo(ListResult.TYPE_REMOTE));
        }
      }
      // Runs whether or not an init happened. Child data is forwarded as it comes, and only after
      // the children complete is a MOUNT on this node invoked. The caller is completed once that
      // mount finishes.
      mChildDispatcher.execute(task, new TaskObserver<List<SyncItem>>() {
        @Override
        public void onData(List<SyncItem> data, DataInfo dataInfo) {
          if (observer != null) {
            observer.onData(data, dataInfo);
          }
        }

        @Override
        public void onCompleted() {
          Task task1 = Task.obtain(NodeTaskType.MOUNT, task.getTree(), task.getTarget());
          executeContext.invoke(task1, new TaskObserver<Object>() {
            @Override
            public void onData(Object data, DataInfo dataInfo) {
            }

            @Override
            public void onCompleted() {
              if (observer != null) {
                observer.onCompleted();
              }
              // Chain cost is tracked only when the mount succeeds.
              ImMonitorTrackUtil.trackChainCostTime("constant_initNode",chainId);
            }

            @Override
            public void onError(String code, String msg, Object info) {
              if (observer != null) {
                // A mount error still completes the caller instead of failing it. The failure is
                // recorded only through tracking.
                observer.onCompleted();
              }
              ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_initNode", false,code,msg,chainId);
            }
          }, callContext);
        }

        @Override
        public void onError(String code, String msg, Object info) {
          if (observer != null) {
            observer.onError(code, msg, info);
          }
          ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_initNode", false,code,msg,chainId);
        }
      }, executeContext, callContext);

    }
  }

  /**
   * Loads the next page of a node's data, continuing from a saved cursor.
   */
  public static class InitPageTaskHandler implements TaskHandler<ListData,Object>{
    private NodeRepository mNodeRepository;
    private String identifier;
    public InitPageTaskHandler(String identifier, NodeRepository nodeRepository) {
        this.identifier = identifier;
        this.mNodeRepository = nodeRepository;
    }

    @Override
    public void execute(Task<ListData> task, TaskObserver<Object> observer, ExecuteContext executeContext,CallContext callContext) {
      // The cursor saved by the last init or page load wins. The request's cursor is used only
      // when the saved one is not positive. For example, a saved 0 and a request cursor of 500
      // load from 500. If both are zero or less, the observer completes with no load.
      long cursor = InitNodePageHelper.getInitNodeCursor(identifier, task.getTarget());
      if (cursor <= 0L) {
        cursor = task.getData().getCursor();
      }
      if (cursor > 0L) {
        // The request's page number is passed where InitTaskHandler passes its limit.
        InitResult initResult = mNodeRepository.initNode(task.getTree().getTreeVersion(), task.getTarget(), task.getData().getPageNum(), cursor,callContext,task.getTaskId());
        if(initResult == null) {
          observer.onError("-1","initNode fail",null);
          ConfigManager.getInstance().getLogAdapter().log(4, TAG, "init Page success failed:result is null");
          return;
        }
        // The saved cursor is moved forward so the next page request continues after this one.
        InitNodePageHelper.putInitNodeCursor(identifier, task.getTarget(), initResult.getEndCursorTime());
        ConfigManager.getInstance().getLogAdapter().log(1, TAG, "init Page success");
        // The observer completes only once the mount finishes. Mount errors are passed through to
        // it unchanged.
        executeContext.invoke(Task.obtain(NodeTaskType.MOUNT, task.getTree(), task.getTarget()), new TaskObserver<Object>() {
            @Override
            public void onData(Object data, DataInfo dataInfo) {

            }

            @Override
          public void onCompleted() {
                observer.onCompleted();
          }

            @Override
          public void onError(String code, String msg, Object info) {
                observer.onError(code, msg, info);
          }
        },callContext);
      } else {
          observer.onCompleted();
        }
    }
  }
}
