/*
 * Bounded FIFO of up to 1000 tasks that folds a new SyncCommandTask into the last enqueued, not
 * yet popped SyncCommandTask instead of queuing both. addTask is synchronized and records the last
 * enqueued task in waitTask. popTask blocks on take and then clears waitTask, so the next task
 * added after a pop starts a fresh merge target. If the pending task was already taken, remove
 * fails and the new task is queued normally.
 */
package com.taobao.message.sync.sdk.worker;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.sdk.worker.task.IMergeTask;
import com.taobao.message.sync.sdk.worker.task.SyncCommandTask;

import java.util.concurrent.LinkedBlockingQueue;

public class MergeTaskLinkedBlockingQueue<E extends IMergeTask> {

    private final static String TAG = "MergeTaskLinkedBlockingQueue";

    /**
     * Merge target: the most recently enqueued task, or null after any pop.
     */
    private volatile E waitTask;//等待执行的任务

    LinkedBlockingQueue<E> mQueue = new LinkedBlockingQueue<>(1000);//任务队列

    public synchronized void addTask(E task) {
        if(task == null) {
            return;
        }
        E pending = waitTask;
        if(null != pending) {//已经有任务在等待执行
            // The merged task goes back to the tail it held and nothing new is enqueued.
            if(task instanceof SyncCommandTask && pending instanceof SyncCommandTask && mQueue.remove(pending)){//实现如果是SyncCommandTask可以合并
                // The new task's content goes into pending, which is then re-offered at the tail.
                pending.mergeTask(task);
                mQueue.offer(pending);
            } else {//已经有任务在等待执行,且加进来的task不可以合并，则直接加队列
                // The new task becomes the merge target; the earlier pending task stays queued
                // unmerged.
                waitTask = task;
                try {
                    // put blocks while the queue holds 1000 tasks, and the lock stays held while
                    // it waits.
                    mQueue.put(task);
                } catch (InterruptedException e) {
                    MessageLog.e(TAG, e);
                }
            }
        } else {//没有任务在等待, 直接加队列
            waitTask = task;
            try {
                mQueue.put(task);
            } catch (InterruptedException e) {
                MessageLog.e(TAG, e);
            }
        }
    }

    public E popTask() {
        E popTask = null;
        try {
            popTask = mQueue.take();
            // Cleared after every take, even when the popped task was not waitTask.
            waitTask = null;//设置为null，如果需要合并的话
        } catch (InterruptedException e) {
            MessageLog.e(TAG, e);
        }
        return popTask;
    }
}
