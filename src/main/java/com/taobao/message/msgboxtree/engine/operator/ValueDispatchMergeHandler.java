/*
 * Runs the rest of the chain first and keeps the value it emits, then dispatches further tasks and
 * merges their results with that value. On completion, a BaseDispatcher is built whose tasks come
 * from dispatch and whose SingleMerger calls merge with the kept value. Each dispatched result
 * passes through mergeFinishAction before it reaches the caller's observer. An error from the
 * chain skips the dispatch entirely.
 */
package com.taobao.message.msgboxtree.engine.operator;

import androidx.annotation.Nullable;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.engine.dispatch.BaseDispatcher;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

public abstract class ValueDispatchMergeHandler<TD, CD, V> implements TaskHandler<TD, CD> {

    /**
     * Builds the task for one target node. It is reached through the dispatcher's getTask.
     */
    protected abstract Task dispatch(Task<TD> tdTask, Node target);

    /**
     * var is the kept value from the chain. src, cd and their DataInfo objects are passed on
     * unchanged from the dispatcher's merger.
     */
    protected abstract Pair<CD, DataInfo> merge(V var, @Nullable Object src, DataInfo srcDataInfo, CD cd, DataInfo dataInfo);

    /**
     * By default the merged result is passed through unchanged. Overrides can post-process it
     * using the task and the kept value.
     */
    protected Pair<CD, DataInfo> mergeFinishAction(Task<TD> task, V var, CD cd, DataInfo dataInfo) {
        return new Pair<>(cd, dataInfo);
    }

    @Override
    public void execute(Task<TD> task, TaskObserver<CD> taskObserver, ExecuteContext context, CallContext callContext) {
        context.next(new SafeTaskObserver(taskObserver) {
            // Only the last item survives, because each onData overwrites it. It stays null if no
            // data arrives.
            Object value = null;

            @Override
            public void onData(Object o, DataInfo dataInfo) {
                // The chain's data is held back, not forwarded. The caller sees only dispatched
                // results.
                value = o;
            }

            @Override
            public void onCompleted() {
                // A fresh dispatcher is built on each completion, so its merger uses the value
                // from this run.
                BaseDispatcher baseDispatcher = new BaseDispatcher() {
                    @Override
                    protected Task getTask(Task source, Node node) {
                        return dispatch(source, node);
                    }

                    @Override
                    protected Merger getMerger(Task s) {
                        return new BaseDispatcher.SingleMerger() {
                            @Override
                            protected Pair merge(Object src, DataInfo dataInfo, Object cd, DataInfo dataInfo1) {
                                return ValueDispatchMergeHandler.this.merge((V) value, src, dataInfo, (CD) cd, dataInfo1);
                            }
                        };
                    }
                };
                baseDispatcher.execute(task, new SafeTaskObserver(taskObserver) {
                    @Override
                    public void onData(Object o, DataInfo dataInfo) {
                        // Every dispatched result is post-processed with the same kept value
                        // before it is forwarded.
                        Pair<CD, DataInfo> pair = mergeFinishAction(task, (V) value, (CD) o, dataInfo);
                        super.onData(pair.first, pair.second);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(String code, String msg, Object extra) {
                        super.onError(code, msg, extra);
                    }
                }, context, callContext);
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                // An error from the chain is passed on, and no dispatch happens.
                super.onError(code, msg, extra);
            }
        });
    }

}
