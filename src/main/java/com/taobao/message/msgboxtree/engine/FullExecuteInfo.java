/*
 * Carries the state shared by one execution: whether it is the first run, the first observer, a
 * trace id, a runnable queue, a stack of trace items and a list of operation records. The first
 * flag is what ChainBuilder.builder checks to drop only-first handlers. The queue and the recorder
 * list come from the caller, so several instances can share them.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.code.Code;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.BlockingQueue;

class FullExecuteInfo {
    private boolean firstFlag = true;
    private TaskObserver firstObserver;
    /**
     * Created per instance and never taken from a constructor, so it always starts empty.
     */
    private Stack<TraceItem> trace = new Stack<>();
    /**
     * Both constructors overwrite this initial list with the one passed in, which may be shared or
     * null.
     */
    private List<OperationRecorder> operationRecorderList = new ArrayList<>();

    private int traceId;

    private BlockingQueue<Runnable> runnableQueue;

    /**
     * Identifies one handler step: the handler name, the task type, the target code and the task's
     * hash.
     */
    static class TraceItem {
        public TraceItem(String handleName, int taskType, Code target, int taskHash) {
            this.handleName = handleName;
            this.taskType = taskType;
            this.target = target;
            this.taskHash = taskHash;
        }

        public String handleName;
        public int taskType;
        public Code target;
        public int taskHash;
    }

    /**
     * One recorded operation: its name, its data and the trace item that was current when it was
     * recorded.
     */
    static class OperationRecorder {
        public String op;
        public Object data;
        public TraceItem traceItem;
    }


    public FullExecuteInfo(boolean firstFlag, TaskObserver firstObserver, BlockingQueue<Runnable> runnableQueue, List<OperationRecorder> operationRecorderList) {
        this.firstFlag = firstFlag;
        this.firstObserver = firstObserver;
        this.runnableQueue = runnableQueue;
        // The identity hash of this object becomes the trace id. The other constructor takes the
        // id explicitly instead.
        traceId = hashCode();
        this.operationRecorderList = operationRecorderList;
    }

    public FullExecuteInfo(int traceId, boolean firstFlag, TaskObserver firstObserver, BlockingQueue<Runnable> runnableQueue, List<OperationRecorder> operationRecorderList) {
        this.firstFlag = firstFlag;
        this.firstObserver = firstObserver;
        this.runnableQueue = runnableQueue;
        this.traceId = traceId;
        this.operationRecorderList = operationRecorderList;
    }


    public boolean isFirstFlag() {
        return firstFlag;
    }

    public TaskObserver getFirstObserver() {
        return firstObserver;
    }

    public int getTraceId() {
        return traceId;
    }

    public BlockingQueue<Runnable> getRunnableQueue() {
        return runnableQueue;
    }

    public Stack<TraceItem> getTraceStack() {
        return trace;
    }

    public List<OperationRecorder> getOperationRecorderList() {
        return operationRecorderList;
    }
}
