/*
 * Runs tasks against a message-box tree loaded from a NodeRepository. refreshImpl rebuilds the
 * tree under the write lock, and every execute holds the read lock, so no task runs while the tree
 * is being rebuilt. Each execution first triggers a one-time lazy init through tryInit, then
 * adjustTask fills in the tree and root target, and the task goes to TreeExecutorImpl, which holds
 * the handler chains. In async mode the work is posted to a Scheduler; otherwise it runs on the
 * caller's thread.
 */
package com.taobao.message.msgboxtree.engine;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.repository.NodeRepository;
import com.taobao.message.msgboxtree.repository.QueryStructResult;
import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.tree.EventTypeEnum;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.tree.Tree;
import com.taobao.message.msgboxtree.tree.impl.TreeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TreeEngineImpl implements TreeEngine {

    private static final String TAG = "IM_TreeEngineImpl";
    /**
     * 需要init
     */
    private static final int STATUS_NEED_INIT = 0;
    /**
     * 正在init
     */
    private static final int STATUS_INIT_ING = 1;
    /**
     * 可以工作了
     */
    private static final int STATUS_WORK = 2;
    private ReadWriteLock mReadWriteLock; //读写数据结构，防止在重试的过程中进行任务执行
    private volatile int initStatus = STATUS_NEED_INIT; //初始化状态

    /**
     * Used only in async mode, and only when the caller passes no scheduler.
     */
    private Scheduler mDefaultScheduler = new DefaultScheduler();
    private boolean mAsyncFlag;
    private EventListener mEventListener;
    private TreeImpl mTree;
    private TreeExternalProvider mExternalProvider;
    private TreeExecutorImpl mTreeExecutor;

    protected String mIdentifier;
    public NodeRepository mNodeRepository;


    public TreeEngineImpl(String identifier, NodeRepository nodeRepository) {
        this(identifier, true, nodeRepository);
    }

    public TreeEngineImpl(String identifier, boolean async, NodeRepository nodeRepository) {
        this.mIdentifier = identifier;
        this.mAsyncFlag = async;
        this.mNodeRepository = nodeRepository;
        // mExternalProvider is still null at this point; setExternalProvider later pushes the
        // provider into the tree.
        this.mTree = new TreeImpl(mExternalProvider);
        this.mTreeExecutor = new TreeExecutorImpl(this.mIdentifier, async);
        mReadWriteLock = new ReentrantReadWriteLock();
    }

    public void setExternalProvider(TreeExternalProvider treeExternalProvider) {
        this.mExternalProvider = treeExternalProvider;
        this.mTree.setExternalProvider(treeExternalProvider);
    }

    /**
     * The first load runs off the caller's thread. The status check in tryInit stops it from
     * loading twice if an execute gets there first.
     */
    public void start() {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                tryInit();
            }
        });
    }

    /**
     * Calls refreshImpl directly, so it reloads whatever initStatus is.
     */
    public void restart() {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                refreshImpl(CallContext.obtain(mIdentifier));
            }
        });
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    /**
     * 设置全局handler
     *
     * @param taskType    {@link Task#getType()}
     * @param configMap   handler对应的config，可以为null
     * @param handlerList 处理handler数组
     */
    @Override
    public void setHandlerList(int taskType, Map<TaskHandler, Config> configMap, List<TaskHandler> handlerList) {
        // The handler chains live in the executor, not in this class.
        mTreeExecutor.setHandlerList(taskType, configMap, handlerList);
    }

    /**
     * 尝试初始化在首次执行任务的时候
     */
    @Deprecated
    public boolean tryInit() {
        // Double-checked: once the status is WORK, the volatile read skips the monitor. Inside the
        // monitor, only the thread that sees NEED_INIT loads. Others block until that load ends
        // and then find the status already moved on. The result reports only whether a tree
        // version exists.
        if (initStatus != STATUS_WORK) {
            synchronized (this) {
                //初始化
                if (initStatus == STATUS_NEED_INIT) {
                    initStatus = STATUS_INIT_ING;
                    refreshImpl(CallContext.obtain(mIdentifier));
                }
            }
        }
        return mTree.getTreeVersion() != null;
    }

    protected QueryStructResult refreshTreeData(CallContext callContext) {
        //获取版本号
        String treeVersion = mNodeRepository.refresh(callContext, !Env.isSeller());
        if (treeVersion == null) {
            ConfigManager.getInstance().getLogAdapter().log(4, TAG, "TreeInfo Refresh failed: treeVersion == null");
            return null;
        }
        //获取treeInfo详细信息
        QueryStructResult queryStructResult = mNodeRepository.listNode(treeVersion, callContext);
        if (queryStructResult == null) {
            ConfigManager.getInstance().getLogAdapter().log(4, TAG, "TreeInfo Refresh failed: listNode == null");
            return null;
        }
        return queryStructResult;
    }

    @Deprecated
    public void refreshImpl(CallContext callContext) {

        MessageLog.d(TAG, "refreshTree. thread:", Thread.currentThread().getName());
        //写锁开始执行
        lockWrite();
        try {
            QueryStructResult queryStructResult = refreshTreeData(callContext);
            if (queryStructResult == null) {
                return;
            }
            String treeVersion = queryStructResult.getTreeVersion();
            // If the loaded version equals the current one, nothing is rebuilt and no event is
            // posted.
            if (treeVersion.equals(mTree.getTreeVersion())) {
                ConfigManager.getInstance().getLogAdapter().log(1, TAG, "TreeInfo Refresh success treeVersion == remote treeVersion");
            } else {
                //构造
                List<Node> nodeList = new ArrayList<>();
                // The nodes are copied into a new list. If the list is null or empty, the previous
                // tree is kept but the version event is still posted.
                if (queryStructResult.getNodeList() != null) {
                    nodeList.addAll(queryStructResult.getNodeList());
                }
                if (!nodeList.isEmpty()) {
                    mTree.build(queryStructResult.getTreeVersion(), nodeList);
                    //更新完毕再执行队列
                    executeImpl(Task.obtain(NodeTaskType.MOUNT), null, callContext);
                }

                Event event = new Event();
                event.type = EventTypeEnum.TREE_VERSION_UPDATE.name();
                event.content = treeVersion;
                postEvent(event);
            }

        } finally {
            // Runs even when the refresh failed or returned early, so a failed first load still
            // ends in WORK. tryInit then never retries, and only restart reloads.
            if (initStatus == STATUS_INIT_ING) {
                initStatus = STATUS_WORK;
            }
            unlockWrite();
        }
    }

    /**
     * The listener is read on the background thread at delivery time. With no listener set, the
     * event is dropped.
     */
    private void postEvent(final Event event) {
        Coordinator.doBackGroundTask(new BaseMsgRunnable() {
            @Override
            public void execute() {
                if (mEventListener != null) {
                    mEventListener.onEvent(event);
                }
            }
        });
    }

    //读锁
    @Deprecated
    public void lockRead() {
        // Each lock must be released on the thread that took it, which the finally blocks in
        // execute and refreshImpl do.
        mReadWriteLock.readLock().lock();
    }

    //释放读锁
    @Deprecated
    public void unlockRead() {
        mReadWriteLock.readLock().unlock();
    }

    //写锁
    @Deprecated
    public void lockWrite() {
        mReadWriteLock.writeLock().lock();
    }

    //释放写锁
    @Deprecated
    public void unlockWrite() {
        mReadWriteLock.writeLock().unlock();
    }

    @Override
    public Tree getTree() {
        return mTree;
    }

    @Override
    public <T> void execute(final Task task, final TaskObserver<T> observer, Scheduler scheduler, CallContext callContext) {
        // Overloads without a timeout use 30000 ms.
        execute(task, observer, scheduler, 30000L, callContext);
    }

    @Override
    public <T> void execute(final Task task, final TaskObserver<T> observer, CallContext callContext) {
        execute(task, observer, null, 30000L, callContext);
    }

    @Override
    public <T> void execute(final Task task, final TaskObserver<T> observer, long timeoutMills, CallContext callContext) {
        execute(task, observer, null, timeoutMills, callContext);
    }

    /**
     * In async mode the work is queued and this method returns at once. In sync mode it runs on
     * the caller's thread and blocks while a refresh holds the write lock.
     */
    public <T> void execute(final Task task, final TaskObserver<T> observer, Scheduler scheduler, final long timeoutMills, final CallContext callContext) {
        if (mAsyncFlag) {
            Scheduler subScheduler = scheduler != null ? scheduler : mDefaultScheduler;

            subScheduler.run(new BaseMsgRunnable() {
                @Override
                public void execute() {
                    // tryInit must stay before lockRead. A thread holding the read lock cannot
                    // take the write lock that refreshImpl needs, so it would block forever.
                    tryInit();
                    lockRead();
                    try {
                        // elapsedRealtime is monotonic, so the logged duration is not affected by
                        // wall-clock changes.
                        long start = SystemClock.elapsedRealtime();
                        executeImpl(task, observer, callContext);
                        MessageLog.d(TAG, "task execute time:" + (SystemClock.elapsedRealtime() - start) + ", task = " + String.valueOf(task));
                    } finally {
                        unlockRead();
                    }
                }
            });


        } else {
            // The same ordering rule as in the async branch applies: initialize before taking the
            // read lock.
            tryInit();
            lockRead();
            try {
                executeImpl(task, observer, callContext);
            } finally {
                unlockRead();
            }
        }
    }


    private <T> void executeImpl(Task task, TaskObserver<T> observer, CallContext callContext) {
        // With no built tree, such as after a failed load or an empty node list, every task fails
        // at once with code "10012" and never reaches the executor.
        if (mTree.getRootNode() == null) {
            if (observer != null) {
                observer.onError("10012", "tree rootNode is null", null);
            }
            return;
        }
        Task adjustTask = adjustTask(task);
        mTreeExecutor.execute(adjustTask, observer, callContext);
    }

    /**
     * Returns the same instance when the task already has a tree and a target; otherwise it
     * returns new copies. For example, a task with neither gets the engine's tree, and then a
     * second copy aimed at that tree's root node code. Copies from obtain start without a task id,
     * so the original id is copied onto the result at the end.
     */
    private Task adjustTask(@NonNull Task task) {
        MessageLog.d(TAG, "begin adjustTask, task = " + task);

        Task adjustTask = null;
        if (task.getTree() == null) {
            adjustTask = Task.obtain(task.getType(), mTree, task.getTarget(), task.getData());
        } else {
            adjustTask = task;
        }

        if (adjustTask.getTarget() == null) {
            // A task without a root node ends up with a null target.
            Node rootNode = adjustTask.getTree() == null ? null : adjustTask.getTree().getRootNode();
            Code target = rootNode == null ? null : rootNode.getNodeCode();
            adjustTask = Task.obtain(adjustTask.getType(), adjustTask.getTree(), target, adjustTask.getData());
        }

        if (adjustTask != null) {
            adjustTask.setTaskId(task.getTaskId());
        }
        return adjustTask;
    }

    @VisibleForTesting
    private void build(List<Node> list) {

    }


}
