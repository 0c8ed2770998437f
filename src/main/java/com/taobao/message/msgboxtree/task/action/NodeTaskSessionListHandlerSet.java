/*
 * Initializes a session list and loads its later pages. The init handler checks whether the target
 * node needs an init, loads the first sessions from the repository with Env.pageSize and the
 * account type, saves both the next start time and a next-from-session-list value in
 * InitNodePageHelper, sends the sync data, dispatches to the children and then mounts the node.
 * The page handler reads those two saved values back to request the next page and saves the new
 * pair, so both handlers must use the same identifier and target.
 */
package com.taobao.message.msgboxtree.task.action;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.Login;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.engine.dispatch.ChildDispatcher;
import com.taobao.message.msgboxtree.remote.SyncItem;
import com.taobao.message.msgboxtree.repository.InitSessionResult;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.task.InitNodePageHelper;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.NodeConstant;

import java.util.List;

public class NodeTaskSessionListHandlerSet {

  private static final String TAG = "NodeTaskSessionListHandlerSet";

  /**
   * The private constructor keeps this class a holder for its nested handler classes only.
   */
  private NodeTaskSessionListHandlerSet() {

  }


  /**
   * 初始化会话列表
   */
  public static class InitSessionListTaskHandler implements TaskHandler {

    public NodeRepository mNodeRepository;
    private int limit;
    private String identifier;

    public InitSessionListTaskHandler(String identifier, NodeRepository nodeRepository,
        int limit) {
      this.identifier = identifier;
      this.mNodeRepository = nodeRepository;
      this.limit = limit;
    }

    /**
     * Only IM_NODE_CODE gets the login override here. Other nodes depend on isNeedInit, and the
     * target node must exist in the tree.
     */
    private boolean isSupportInitNode(Task task) {
      if (NodeConstant.IM_NODE_CODE.equals(task.getTarget())) {
        return Login.isLogin(identifier) || task.getTree().getNode(task.getTarget()).isNeedInit();
      }
      return task.getTree().getNode(task.getTarget()).isNeedInit();
    }

    ChildDispatcher mChildDispatcher = new ChildDispatcher() {
      @Override protected BaseDispatcher.Merger getMerger(Task task) {
        return new BaseDispatcher.AutoListMerger();
      }
    };

    @Override
    public void execute(final Task task, final TaskObserver observer, final ExecuteContext executeContext,CallContext callContext) {
      if (isSupportInitNode(task)) {
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
        // The first request starts at -1L, with the literal "sticky" in the position where page
        // loads pass the saved next-from-session-list value.
        InitSessionResult initResult = mNodeRepository.initSessionList(-1L, Env.pageSize(),accountType,"sticky");
        if(initResult == null) {
          ConfigManager.getInstance().getLogAdapter().log(4, TAG, "Execute isNeedInit failed:result is null");
          if (observer != null) {
            observer.onError("10007", "init result is null", callContext);
          }
          return;
        }
        // Both values are saved because InitSessionPageTaskHandler needs the start time and the
        // list value together to request the following page.
        InitNodePageHelper.putInitNodeCursor(identifier, task.getTarget(), initResult.getNextStartTime());
        InitNodePageHelper.putInitNodeNextFromSessionList(identifier, task.getTarget(), initResult.getNextFromSessionList());
        ConfigManager.getInstance().getLogAdapter().log(1, TAG, "Execute isNeedInit success");
        if (observer != null) {
          observer.onData(initResult.getSyncData(), new DataInfo(ListResult.TYPE_REMOTE));
        }
      }
      // Runs whether or not an init happened. Child data is forwarded, a MOUNT on the target
      // follows once the children complete, and the caller is completed only after that mount.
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
            }

            @Override
            public void onError(String code, String msg, Object info) {
              // A mount error still completes the caller instead of failing it.
              if (observer != null) {
                observer.onCompleted();
              }
            }
          }, callContext);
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

  public static class InitSessionPageTaskHandler implements TaskHandler<ListData,Object>{
    private NodeRepository mNodeRepository;
    private String identifier;
    public InitSessionPageTaskHandler(String identifier, NodeRepository nodeRepository) {
        this.identifier = identifier;
        this.mNodeRepository = nodeRepository;
    }

    @Override
    public void execute(Task<ListData> task, TaskObserver<Object> observer, ExecuteContext executeContext,CallContext callContext) {
      // Reads the pair saved by the previous init or page load for this identifier and target.
      long cursor = InitNodePageHelper.getInitNodeCursor(identifier, task.getTarget());
      String nextFromSessionList = InitNodePageHelper.getInitNodeNextFromSessionList(identifier, task.getTarget());
      int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(identifier);
      // The request's cursor is used only when no positive cursor was saved.
      if (cursor <= 0L) {
        cursor = task.getData().getCursor();
      }
      // A null or empty saved list value becomes "default" before the request is made.
      if(TextUtils.isEmpty(nextFromSessionList)){
        nextFromSessionList = "default";
      }
      // Without a positive cursor the observer completes and nothing is loaded.
      if (cursor > 0L) {
        InitSessionResult initResult = mNodeRepository.initSessionList(cursor,Env.pageSize(),accountType, nextFromSessionList);
        if(initResult == null) {
          observer.onError("-1","initNode fail",null);
          ConfigManager.getInstance().getLogAdapter().log(4, TAG, "init Page success failed:result is null");
          return;
        }
        // Both values are advanced so the next page request continues after this page.
        InitNodePageHelper.putInitNodeCursor(identifier, task.getTarget(), initResult.getNextStartTime());
        InitNodePageHelper.putInitNodeNextFromSessionList(identifier, task.getTarget(), initResult.getNextFromSessionList());
        ConfigManager.getInstance().getLogAdapter().log(1, TAG, "init Page success");
        // The caller completes when the mount finishes. Mount errors are passed through unchanged.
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
