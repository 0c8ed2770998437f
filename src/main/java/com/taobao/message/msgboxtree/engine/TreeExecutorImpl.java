/*
 * Runs a task through an ordered chain of handlers chosen by task type. Each handler passes
 * control on through ExecuteContext.next and answers back through observers. ChainBuilder supplies
 * the list for each type, and ExecuteContextImpl walks it with an index that moves forward on each
 * next call and back one step on each completion or error callback. In async mode, execute blocks
 * its caller and drains a shared queue into which next calls and callbacks put runnables, so every
 * step runs on that one thread. In sync mode the same steps run inline as nested calls, and debug
 * builds also keep a trace stack and an operation log.
 */
package com.taobao.message.msgboxtree.engine;

import androidx.annotation.NonNull;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.check.NodeCheckable;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.tree.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TreeExecutorImpl implements TreeExecutor, ChainConfigSupport {
    private static final String TAG = "TreeExecutor";
    private static final String TAG_TRACE = TAG + ":Trace";

    /**
     * Global, mutable switch for the verbose step logs; when false, none of their string
     * concatenation is done.
     */
    public static boolean TRACE_LOG_SWITCH = false;

    private ChainBuilder mChainBuilder;
    /**
     * Fixed per executor: true makes execute run the queue-draining loop and routes every next
     * call and callback through the queue, while false calls them directly.
     */
    private boolean mAsyncFlag;
    private String mIdentifier;

    public TreeExecutorImpl(String identifier, boolean asyncFlag) {
        this.mIdentifier = identifier;
        this.mAsyncFlag = asyncFlag;
        mChainBuilder = new ChainBuilder();
    }

    @Override
    public void setHandlerList(int type, Map<TaskHandler, Config> taskChainList, List<TaskHandler> taskChainControl) {
        // Handlers registered here for a type are what ChainBuilder.builder returns when
        // executeImpl later builds a chain for that type.
        mChainBuilder.setHandlerList(type, taskChainList, taskChainControl);
    }


    @Override
    public <T> void execute(final Task task, final TaskObserver<T> taskObserver, final CallContext callContext) {
        // Uses a 30000 ms timeout, which only the async loop reads, as the longest wait for one
        // queued step.
        execute(task, taskObserver, 30000, callContext);
    }

    @Override
    public <T> void execute(final Task task, final TaskObserver<T> observer, final long timeout, final CallContext callContext) {
        if (TRACE_LOG_SWITCH) {
            MessageLog.d(TAG, Thread.currentThread().getName() + "|" + task.hashCode() + "|execute:start|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString());
        }

        // Number of runnables the async loop has run, logged once when the loop ends.
        int count = 0;
        // Set when the final completion or error reaches the wrapping observer; the loop stops
        // only when this is true and the queue is empty.
        final AtomicBoolean isEnd = new AtomicBoolean(false);
        // One execution info per execute call; its runnable queue and record list are shared by
        // every context of this run, including tasks started through invoke.
        final FullExecuteInfo fullExecuteInfo = new FullExecuteInfo(true, observer, new LinkedBlockingQueue<Runnable>(), new ArrayList<FullExecuteInfo.OperationRecorder>());
        // Wraps the caller's observer so the final completion or error also ends the async loop;
        // the loop's own timeout and interrupt errors go through this wrapper too.
        TaskObserver taskObserver = new SafeTaskObserver<T>(observer) {
            @Override
            public void onCompleted() {
                if (TRACE_LOG_SWITCH) {
                    MessageLog.d(TAG, Thread.currentThread().getName() + "|" + task.hashCode() + "|execute:completed|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString());
                }
                killExecute();

                super.onCompleted();
            }

            @Override
            public void onError(String errCode, String errMsg, Object data) {
                if (TRACE_LOG_SWITCH) {
                    MessageLog.d(TAG, Thread.currentThread().getName() + "|" + task.hashCode() + "|execute:error|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString());
                }
                killExecute();

                super.onError(errCode, errMsg, data);
            }

            // Marks the run as finished and queues an empty runnable, so a poll blocked for up to
            // the timeout wakes at once and the loop re-checks isEnd.
            private void killExecute() {
                isEnd.set(true);
                try {
                    fullExecuteInfo.getRunnableQueue().put(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (InterruptedException e) {
                    // If the put is interrupted, no wake-up runnable is queued, and the loop sees
                    // isEnd only after its current poll returns or times out.
                    e.printStackTrace();
                }
            }
        };

        if (mAsyncFlag) {
            if (TRACE_LOG_SWITCH) {
                MessageLog.d(TAG, task.hashCode() + "|execute:coordinator|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString());
            }
            // In async mode this only queues the first step, because next puts nextImpl on the
            // queue; the loop below then runs it on this thread.
            executeImpl(task, taskObserver, fullExecuteInfo, new ExecutorStoreImpl(), callContext);

            while (true) {
                if (isEnd.get() && fullExecuteInfo.getRunnableQueue().isEmpty()) {
                    MessageLog.d(TAG, task.hashCode() + "|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + count);
                    break;
                }

                try {
                    // Waits at most timeout ms for the next step; with the default of 30000, a
                    // chain where nothing calls back or queues work makes poll return null after
                    // 30 s.
                    Runnable runnable = fullExecuteInfo.getRunnableQueue().poll(timeout, TimeUnit.MILLISECONDS);
                    if (runnable != null) {
                        count++;
                        runnable.run();
                    } else {
                        if (TRACE_LOG_SWITCH) {
                            MessageLog.d(TAG, task.hashCode() + "|execute:timeout|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString());
                        }
                        // Release builds report the timeout as 10011, and through killExecute this
                        // sets isEnd, so the loop runs the queued wake-up runnable and then exits;
                        // debug builds keep polling.
                        if (!Env.isDebug()) {
                            taskObserver.onError("10011", "timeout|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString(), task);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted wait reports 10000 and leaves the loop at once, even if steps
                    // are still queued.
                    taskObserver.onError("10000", e.getMessage(), e);
                    break;
                }
            }
        } else {
            // Without the loop, next calls and callbacks run inline on the thread that makes them,
            // and execute returns as soon as this nested call chain returns.
            executeImpl(task, taskObserver, fullExecuteInfo, new ExecutorStoreImpl(), callContext);
        }
    }

    private <T> void executeImpl(final Task task, TaskObserver<T> observer, FullExecuteInfo fullExecuteInfo, ExecuteStore store, CallContext callContext) {
        // A null list means no chain is registered for the type, and it is reported as 10006
        // before the task itself is checked.
        List<TaskHandler> list = mChainBuilder.builder(task.getType(), fullExecuteInfo);

        if (list == null) {
            if (observer != null) {
                observer.onError("10006", "not find handle. type: " + task.getType(), null);
            }
            return;
        }

        // A task without a tree or target is rejected here, because nextImpl looks up the target
        // node in the tree for every handler it tries.
        if (!checkTask(task)) {
            if (observer != null) {
                observer.onError("10009", "checkTask false. task: " + task.toString(), task);
            }
            return;
        }

        // Each call, including each invoke, gets its own context and so its own handler index,
        // while sharing the execution info and store passed in.
        ExecuteContext executeContext = new ExecuteContextImpl(task, fullExecuteInfo, store, list, callContext);

        if (TRACE_LOG_SWITCH) {
            MessageLog.d(TAG_TRACE, fullExecuteInfo.getTraceId() + "|" + executeContext.hashCode() + "|" + task.hashCode() + "|new|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString());
        }

        // The LogObserver around the caller's observer is the outermost observer; completions and
        // errors from handlers travel back up the chain to it.
        executeContext.next(new LogObserver<T>(TAG_TRACE, fullExecuteInfo.getTraceId(), executeContext.hashCode(), task, observer));
    }

    /**
     * Returns false for a task with no tree or no target; in that case debug builds throw
     * IllegalArgumentException instead of returning.
     */
    private boolean checkTask(@NonNull Task task) {
        if (task.getTree() == null) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("tree is null, task = " + task.toString());
            }
            return false;
        }
        if (task.getTarget() == null) {
            if (Env.isDebug()) {
                throw new IllegalArgumentException("tree is null, task = " + task.toString());
            }
            return false;
        }
        return true;
    }


    /**
     * Walks one handler list for one task. index points at the next handler to run: nextImpl
     * advances it, and each NextObserver completion or error moves it back by one. So a handler
     * that calls next again after its downstream handler has answered re-runs that downstream
     * handler.
     */
    private class ExecuteContextImpl implements ExecuteContext {
        private List<TaskHandler> taskList;
        private Task task;
        private FullExecuteInfo fullExecuteInfo;
        private ExecuteStore executeStore;
        private CallContext callContext;
        private int index = 0;
        /**
         * Becomes true after the first callback from any handler and never resets, so any later
         * next call is checked as a loop.
         */
        private boolean callBackFlag = false;

        private ExecuteContextImpl(Task task, FullExecuteInfo fullExecuteInfo, ExecuteStore store, List<TaskHandler> list, CallContext callContext) {
            this.task = task;
            this.fullExecuteInfo = fullExecuteInfo;
            this.executeStore = store;
            this.taskList = list;
            this.callContext = callContext;

            if (TRACE_LOG_SWITCH) {
                MessageLog.d(TAG, "[new]context: " + hashCode() + "|" + task.toString());
            }
        }

        @Override
        public ExecuteStore getStore() {
            return executeStore;
        }

        @Override
        public <T> void next(final TaskObserver<T> observer) {
            if (TRACE_LOG_SWITCH) {
                MessageLog.d(TAG, "[next]context: " + hashCode());
            }

            // Async mode defers the step to the loop thread instead of running it inside the
            // calling handler, so handler calls do not nest on the stack.
            if (mAsyncFlag) {
                try {
                    fullExecuteInfo.getRunnableQueue().put(new Runnable() {
                        @Override
                        public void run() {
                            nextImpl(new LogObserver<T>(TAG_TRACE, fullExecuteInfo.getTraceId(), hashCode(), task, observer));
                        }
                    });
                } catch (InterruptedException e) {
                    // If queuing is interrupted, the step is dropped and only this observer is
                    // told.
                    if (observer != null) {
                        observer.onError("10000", e.getMessage(), e);
                    }
                }
            } else {
                nextImpl(new LogObserver<T>(TAG_TRACE, fullExecuteInfo.getTraceId(), hashCode(), task, observer));
            }
        }

        private <T> void nextImpl(final TaskObserver<T> observer) {
            //只在首次进入时把flag更为false
            if (fullExecuteInfo.isFirstFlag()) {
                // Swaps in a copy with the first flag cleared that keeps the same trace id, first
                // observer, queue and record list. The copy replaces only this context's field,
                // and invoke passes it on to sub-tasks.
                fullExecuteInfo = new FullExecuteInfo(fullExecuteInfo.getTraceId(), false, fullExecuteInfo.getFirstObserver(), fullExecuteInfo.getRunnableQueue(), fullExecuteInfo.getOperationRecorderList());
            }

            // An interrupted thread is reported to the run's first observer as 10011, but the step
            // still goes on afterwards.
            if (Thread.currentThread().isInterrupted() && fullExecuteInfo.getFirstObserver() != null) {
                fullExecuteInfo.getFirstObserver().onError("10011", "current thread is interrupted.", null);
            }

            // Completes at once when the index is already past the list, for example with an empty
            // list or when the last handler calls next.
            if (index >= taskList.size()) {
                if (observer != null) {
                    observer.onCompleted();
                }
                return;
            }

            //循环调度选择正确的handler
            while (index < taskList.size()) {
                // Example: with handlers A, B, C and index 1, prevHandler is A and nextHandler is
                // B, and index becomes 2 before B runs.
                final TaskHandler prevHandler = (index - 1) >= 0 ? taskList.get(index - 1) : null;
                TaskHandler nextHandler = taskList.get(index);
                index++;

                // The target node is looked up again for each handler tried, and a missing node
                // fails the whole step with 10001.
                Node runtimeNode = task.getTree().getNode(task.getTarget());
                if (runtimeNode == null) {
                    if (observer != null) {
                        observer.onError("10001", "[ExecuteContext]not target. nodeId: " + task.getTarget(), null);
                    }
                    return;
                }

                // A handler whose task check or node check fails is skipped; since index has
                // already moved past it, the loop goes on to the following handler.
                if (nextHandler instanceof TaskCheckable && !((TaskCheckable) nextHandler).check(task)) {
                    if (TRACE_LOG_SWITCH) {
                        MessageLog.d(TAG, "TaskCheck:false. ignore execute. task: " + task.toString());
                    }
                    continue;
                }

                if (nextHandler instanceof NodeCheckable && !((NodeCheckable) nextHandler).check(runtimeNode)) {
                    if (TRACE_LOG_SWITCH) {
                        MessageLog.d(TAG, "NodeCheck:false. ignore execute. task: " + task.toString());
                    }
                    continue;
                }

                // After any callback, a further next call re-runs a downstream handler, and the
                // previous handler must implement LoopExecute to allow this. Otherwise debug
                // builds throw, while release builds report 10010 and then still run the handler.
                if (callBackFlag && prevHandler != null && !(prevHandler instanceof LoopExecute)) {
                    //把存在回调的handler打印出来，提示不能回调的handler增加LoopExecute接口
                    final String errorMsg = "A loop occurs, but the handler does not implement the LoopSupport interface. Handler Name: " + prevHandler.getClass().getName();

                    if (Env.isDebug()) {
                        throw new IllegalStateException(errorMsg);
                    }

                    if (observer != null) {
                        observer.onError("10010", errorMsg, task);
                    }
                }

                if (TRACE_LOG_SWITCH) {
                    MessageLog.d(TAG, "[execute]context: " + hashCode() + "|nextHandler: " + nextHandler.getClass().getName());
                }

                FullExecuteInfo.TraceItem traceItem = null;
                // Debug builds push a trace item for this handler and log an execute record; the
                // handler's NextObserver pops the item when the handler answers.
                if (Env.isDebug()) {
                    traceItem = new FullExecuteInfo.TraceItem(nextHandler.getClass().getName(), task.getType(), task.getTarget(), task.hashCode());
                    fullExecuteInfo.getTraceStack().push(traceItem);

                    FullExecuteInfo.OperationRecorder operationRecorder = new FullExecuteInfo.OperationRecorder();
                    operationRecorder.op = "execute";
                    operationRecorder.traceItem = traceItem;
                    fullExecuteInfo.getOperationRecorderList().add(operationRecorder);
                }
                // Only one handler runs per nextImpl call; that handler decides whether the chain
                // goes on by calling next on this context.
                nextHandler.execute(task, new NextObserver<>(observer, traceItem), this, callContext);
                return;
            }

            // Reached only when every remaining handler was skipped, so the step completes without
            // running any handler.
            if (index >= taskList.size() && observer != null) {
                observer.onCompleted();
            }
        }

        @Override
        public <T> void invoke(Task task, TaskObserver<T> observer, CallContext callContext) {
            if (TRACE_LOG_SWITCH) {
                MessageLog.d(TAG, "[invoke]context: " + hashCode() + "|task: " + task.toString());
            }
            // Runs a sub-task through its own chain and a new context, reusing this run's
            // execution info and store, so in async mode its steps join the same queue.
            executeImpl(task, observer, fullExecuteInfo, getStore(), callContext);
        }

        /**
         * Wraps the observer a handler was given: it records debug operations and moves the index
         * back before passing each completion or error upstream. onData passes through without
         * changing the index.
         */
        private class NextObserver<T> extends LogObserver<T> {
            private final TaskObserver<T> observer;
            private FullExecuteInfo.TraceItem traceItem;

            public NextObserver(TaskObserver<T> observer, FullExecuteInfo.TraceItem traceItem) {
                super(TAG, fullExecuteInfo.hashCode(), ExecuteContextImpl.this.hashCode(), task, observer);
                this.observer = observer;
                this.traceItem = traceItem;
            }

            @Override
            public void onData(T data, DataInfo dataInfo) {
                if (Env.isDebug()) {
                    FullExecuteInfo.OperationRecorder operationRecorder = new FullExecuteInfo.OperationRecorder();
                    operationRecorder.op = "data";
                    operationRecorder.traceItem = traceItem;
                    operationRecorder.data = data;
                    fullExecuteInfo.getOperationRecorderList().add(operationRecorder);
                }
                super.onData(data, dataInfo);
            }

            @Override
            public void onCompleted() {
                if (Env.isDebug()) {
                    FullExecuteInfo.OperationRecorder operationRecorder = new FullExecuteInfo.OperationRecorder();
                    operationRecorder.op = "completed";
                    operationRecorder.traceItem = traceItem;
                    fullExecuteInfo.getOperationRecorderList().add(operationRecorder);
                }

                // Moving back one step and setting the flag means that if the upstream handler
                // calls next again, this handler is re-run under the loop check.
                index--;
                callBackFlag = true;

                // In async mode the upstream callback is queued, so the trace pop below happens
                // before that callback runs.
                if (mAsyncFlag) {
                    try {
                        fullExecuteInfo.getRunnableQueue().put(new Runnable() {
                            @Override
                            public void run() {
                                NextObserver.super.onCompleted();
                            }
                        });
                    } catch (InterruptedException e) {
                        // If queuing is interrupted, the upstream callback never runs and this
                        // handler's trace item stays on the stack.
                        if (observer != null) {
                            observer.onError("10000", e.getMessage(), e);
                        }
                        return;
                    }
                } else {
                    super.onCompleted();
                }

                if (Env.isDebug()) {
                    fullExecuteInfo.getTraceStack().pop();
                }
            }

            @Override
            public void onError(final String errCode, final String errMsg, final Object errObj) {
                if (Env.isDebug()) {
                    FullExecuteInfo.OperationRecorder operationRecorder = new FullExecuteInfo.OperationRecorder();
                    operationRecorder.op = "error";
                    operationRecorder.traceItem = traceItem;
                    operationRecorder.data = errCode + "|" + errMsg;
                    fullExecuteInfo.getOperationRecorderList().add(operationRecorder);
                }

                // Errors move the index back and set the flag exactly as completions do, so a
                // retry through next from upstream is treated the same way.
                index--;
                callBackFlag = true;

                if (mAsyncFlag) {
                    try {
                        fullExecuteInfo.getRunnableQueue().put(new Runnable() {
                            @Override
                            public void run() {
                                NextObserver.super.onError(errCode, errMsg, errObj);
                            }
                        });
                    } catch (InterruptedException e) {
                        if (observer != null) {
                            observer.onError("10000", e.getMessage(), e);
                        }
                        return;
                    }
                } else {
                    super.onError(errCode, errMsg, errObj);
                }

                if (Env.isDebug()) {
                    fullExecuteInfo.getTraceStack().pop();
                }
            }
        }
    }
}
