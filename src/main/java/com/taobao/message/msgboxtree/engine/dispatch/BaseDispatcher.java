/*
 * Fans one task out to the child nodes of its target and gathers the child results back into one
 * observer. execute lists the children, asks the subclass for one task per child, runs each task
 * through the execute context, and routes every child callback into a Merger under a lock on that
 * merger. The merger counts the outstanding children. When the count reaches zero, it reports to
 * the caller's observer, first with any merged data and then with completion or an error. The
 * merger classes differ only in how child data is combined: into one value, into a list, flattened
 * into a list, or passed straight through.
 */
package com.taobao.message.msgboxtree.engine.dispatch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.result.Result;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseDispatcher<TD, CD> {

    /**
     * Returns the task to run for one child, or null to skip that child. A skipped child is not
     * counted by the merger.
     */
    protected abstract Task getTask(Task<TD> task, Node node);

    protected void onEmptyTask() {

    }

    /**
     * Each execute call gets a fresh merger from here, because mergers keep per-run state. The
     * default collects the data of all children into one list.
     */
    protected Merger<CD> getMerger(Task task) {
        return new ListMerger<>();
    }

    public final void execute(Task<TD> task, TaskObserver<CD> observer, ExecuteContext executeContext, CallContext callContext) {
        // The task is dereferenced in getNodeList, so it must not be null unless a subclass
        // overrides that method.
        final List<Node> childNodeList = getNodeList(task);

        // If there are no children, the observer completes at once without any data and no merger
        // is created.
        if(childNodeList == null || childNodeList.isEmpty()) {
            onEmptyTask();
            if(observer != null) {
                observer.onCompleted();
            }
            return;
        }

        final Map<Node, Task> realTaskMap = new HashMap<>();
        for(Node child: childNodeList) {
            Task t = getTask(task, child);
            if(t == null) {
                continue;
            }
            // Each child task takes the parent's task id.
            if(task != null) {
                t.setTaskId(task.getTaskId());
            }
            realTaskMap.put(child, t);
        }

        // If every child task was skipped, the call ends the same way as when there are no
        // children.
        if(realTaskMap.isEmpty()) {
            onEmptyTask();
            if(observer != null) {
                observer.onCompleted();
            }
            return;
        }


        final Merger<CD> merger = getMerger(task);
        // The size is the number of tasks actually run, so the merger completes only after that
        // many children have completed or failed.
        merger.onCreate(realTaskMap.size(), observer);

        // The loop walks the ordered node list rather than the map, so child tasks are started in
        // list order.
        for(final Node child: childNodeList) {
            final Task childTask = realTaskMap.get(child);
            if(childTask == null) {
                continue;
            }
            executeContext.invoke(childTask, new TaskObserver<Object>() {
                @Override
                public void onData(Object data, DataInfo dataInfo) {
                    // Callbacks from different children may arrive on different threads. Holding
                    // the merger's monitor makes each merger call exclusive, so merger
                    // implementations need no locking of their own.
                    synchronized (merger) {
                        merger.onChildData(child, childTask, data, dataInfo);
                    }
                }

                @Override
                public void onCompleted() {

                    synchronized (merger) {
                        merger.onChildCompleted(child, childTask);
                    }
                }

                @Override
                public void onError(String errCode, String errMsg, Object extra) {
                    synchronized (merger) {
                        merger.onChildError(child, childTask, errCode, errMsg, extra);
                    }
                }
            }, callContext);
        }
    }

    @Nullable
    protected List<Node> getNodeList(Task<TD> task) {
        Code code = task.getTarget();
        return task.getTree().listChildNode(code);
    }

    /**
     * Receives the callbacks of every child of one dispatch. onCreate is called once, before any
     * child is started.
     */
    public interface Merger<T> {
        void onCreate(int size, TaskObserver<T> resultListener);
        void onChildData(Node childNode, @Nullable Task childTask, Object data, DataInfo dataInfo);
        void onChildCompleted(Node childNode, @Nullable Task childTask);
        void onChildError(Node childNode, @Nullable Task childTask, String errCode, String errMsg, Object extra);
    }

    public abstract static class BaseMerger<T> implements Merger<T> {

        private TaskObserver<T> resultListener = null;

        private volatile boolean errorFlag = false;

        //must be lock
        private Map<Task, Result> errorDetailMap;


        /**
         * Holds the number of children that have not yet completed or failed. A child's data does
         * not change it.
         */
        private volatile AtomicInteger distSize;


        @Override
        public void onCreate(int size, TaskObserver<T> resultListener) {
            this.distSize = new AtomicInteger(size);
            this.resultListener = resultListener;
        }

        @Override
        public void onChildCompleted(Node childNode, @Nullable Task childTask) {
            int adjustedDistSize = distSize.decrementAndGet();
            checkState(adjustedDistSize);
        }

        @Override
        public void onChildError(Node childNode, @Nullable Task childTask, String errCode, String errMsg, Object extra) {
            // An error counts as the child finishing, just as completion does.
            int adjustedDistSize =distSize.decrementAndGet();
            if(errorDetailMap == null) {
                errorDetailMap = new ConcurrentHashMap(4);
            }
            // Each entry maps the failing child task to its error details. The whole map is later
            // handed to the caller.
            errorDetailMap.put(childTask, Result.obtain(errCode, errMsg, extra));
            errorFlag = true;
            checkState(adjustedDistSize);
        }

        private void checkState(int adjustedDistSize) {
            // Completion fires when the count is at or below zero. It is suppressed when no result
            // listener was given.
            if(adjustedDistSize <= 0 && resultListener != null) {
                onCompleted();
            }
        }

        protected void onCompleted() {
            // One failed child turns the whole dispatch into an error, even if other children
            // succeeded. Subclasses deliver their data before calling this method, so the caller
            // can get data and then an error.
            if(errorFlag) {
                if(resultListener != null) {
                    resultListener.onError("10008", "report error. " + errorDetailMap.toString(), errorDetailMap);
                }
            } else {
                if(resultListener != null) {
                    resultListener.onCompleted();
                }
            }
        }

        protected TaskObserver<T> getResultObserver() {
            return resultListener;
        }

    }

    /**
     * Folds each child's data into one running value through merge. The value is emitted once,
     * when all children are done.
     */
    public abstract static class SingleMerger<R> extends BaseMerger<R> {
        private R result = null;
        private DataInfo dataInfo = new DataInfo();

        @Override
        public void onChildData(Node childNode, @Nullable Task childTask, Object data, DataInfo dataInfo) {
            // For example, if merge sums integers and the children send 2 and 5, the result goes
            // from null to 2 to 7. A null pair resets both the result and the data info.
            Pair<R, DataInfo> pair = merge(data, dataInfo, this.result, this.dataInfo);
            if(pair == null) {
                this.result = null;
                this.dataInfo = new DataInfo();
            } else {
                this.result = pair.first;
                this.dataInfo = pair.second;
            }
        }

        public SingleMerger() {

        }
        public SingleMerger(R result, DataInfo dataInfo) {
            this.result = result;
            this.dataInfo = dataInfo;
        }

        protected abstract Pair<R, DataInfo> merge(Object data, DataInfo dataInfo, R oldResult, DataInfo oldDataInfo);

        @Override
        protected void onCompleted() {
            if(getResultObserver() != null) {
                getResultObserver().onData(result, dataInfo);
            }
            super.onCompleted();
        }
    }

    public static class ListMerger<R> extends BaseMerger<R> {

        /**
         * Child data is appended in arrival order. The list is synchronized as well as being
         * guarded by the dispatcher's lock.
         */
        private List result = Collections.synchronizedList(new ArrayList());
        /**
         * A one-slot array lets merge replace the data info through a parameter. Only the data
         * info of the latest child is kept.
         */
        private DataInfo[] resultDataInfo = new DataInfo[1];
        {
            resultDataInfo[0] = new DataInfo();
        }

        @Override
        public void onChildData(Node childNode, @Nullable Task childTask, Object data, DataInfo dataInfo) {
            merge(data, dataInfo, result, resultDataInfo);
        }

        protected void merge(Object data, DataInfo dataInfo, @NonNull List<Object> result, @NonNull DataInfo[] resultDataInfo) {
                result.add(data);
                resultDataInfo[0] = dataInfo;
        }

        @Override
        protected void onCompleted() {
            if(getResultObserver() != null) {
                // The collected list is emitted as the observer's type through an unchecked cast.
                getResultObserver().onData((R) result, resultDataInfo[0]);
            }
            super.onCompleted();
        }
    }

    /**
     * Like ListMerger, except that collection data is flattened into the result list. If the
     * children send [x, y] and then z, the emitted list is [x, y, z].
     */
    public static class AutoListMerger<T> extends ListMerger<T> {

        @Override
        protected void merge(Object data, DataInfo dataInfo, @NonNull List<Object> result, @NonNull DataInfo[] resultDataInfo) {
            // Collection data adds its elements but returns before the data info is updated. Null
            // data adds nothing but does replace the data info.
            if(data instanceof Collection) {
                Collection list = (Collection) data;;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    result.add(it.next());
                }
                return;
            } else if(data != null){
                result.add(data);
            }
            resultDataInfo[0] = dataInfo;
        }
    }

    /**
     * Passes each child's data to the caller as it arrives, with no buffering. The caller still
     * gets a single completion or error at the end.
     */
    public static class NonMerger<T> extends BaseMerger<T> {
        @Override
        public void onChildData(Node childNode, @Nullable Task childTask, Object data, DataInfo dataInfo) {
            if(getResultObserver() != null) {
                getResultObserver().onData((T) data, dataInfo);
            }
        }
    }
}
