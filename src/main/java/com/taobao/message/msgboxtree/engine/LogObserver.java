/*
 * Wraps another observer and, when TreeExecutorImpl.TRACE_LOG_SWITCH is on, logs a debug line for
 * each data, completion or error callback before passing it on through SafeTaskObserver. Each line
 * is pipe-separated and holds the trace id, the context hash, the task hash, the event kind, the
 * target's display name, the task type, the task string, and then the payload.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.util.MessageLog;

class LogObserver<T> extends SafeTaskObserver<T> {
    private String logTag;
    private int traceId;
    private int contextHash;
    private Task task;

    LogObserver(String logTag, int traceId, int contextHash, Task task, TaskObserver taskObserver) {
        super(taskObserver);
        this.logTag = logTag;
        this.task = task;
        this.contextHash = contextHash;
        this.traceId = traceId;
    }

    @Override
    public void onData(T entity, DataInfo info) {
        if (TreeExecutorImpl.TRACE_LOG_SWITCH) {
            // The log line is written before super is called, so it appears even when
            // SafeTaskObserver then drops a callback that arrives after the finish.
            MessageLog.d(logTag, traceId + "|" +  contextHash + "|" + task.hashCode() + "|data|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString() + "|" + (entity == null ? "null" : entity.toString()) + "|" + (info == null ? "null" : info.toString()));
        }
        super.onData(entity, info);
    }

    @Override
    public void onCompleted() {
        if (TreeExecutorImpl.TRACE_LOG_SWITCH) {
            MessageLog.d(logTag, traceId + "|" + contextHash + "|" + task.hashCode() + "|completed|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString());
        }
        super.onCompleted();
    }

    @Override
    public void onError(String code, String message, Object extra) {
        if (TreeExecutorImpl.TRACE_LOG_SWITCH) {
            // Only code and message are logged here; extra is forwarded but not printed.
            MessageLog.d(logTag, traceId + "|" + contextHash + "|" + task.hashCode() + "|error|" + task.getTarget().toDisplayName() + "|" + task.getType() + "|" + task.toString() + "|" + code + "|" + message);
        }
        super.onError(code, message, extra);
    }
}
