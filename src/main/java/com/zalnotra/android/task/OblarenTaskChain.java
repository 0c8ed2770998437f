/*
 * Runs its tasks strictly in insertion order on one TaskExecutor thread, logging each task's and
 * the whole chain's duration. Tasks are run directly and then finished, so Task.execute's state
 * and pre-task checks are not used; finish still fires each task's listeners and next tasks.
 */
package com.zalnotra.android.task;

import android.os.SystemClock;
import android.util.Log;

import com.zalnotra.android.threadpool.TaskExecutor;

import java.util.LinkedList;

public class OblarenTaskChain implements Runnable{

    private final static String TAG = "OblarenTaskChain";
    private String taskChainName;
    private LinkedList<Task> oblarenTaskChain = new LinkedList<Task>();

    public OblarenTaskChain(String threadName) {
        taskChainName = threadName;
    }

    public void addTask(Task task) {
        // Add every task before execute; the list is iterated on the executor thread.
        oblarenTaskChain.addLast(task);
    }

    public void execute() {
        TaskExecutor.execute(this);
    }

    public void run() {
        long taskChainStartTime = SystemClock.uptimeMillis();
        Log.d(TAG, "TaskChain->" + taskChainName + "->start, size : " + oblarenTaskChain.size());
        for (Task task : oblarenTaskChain) {
            String taskName = task.getClass().getSimpleName();
            long taskStartTime = SystemClock.uptimeMillis();
            Log.d(TAG, "OblarenTask->" + taskName + "->start");
            task.run();
            // finish notifies the task's listeners, which is how OblarenTaskGroup learns that the
            // chain's last task has ended.
            task.finish();
            long taskRunTime = SystemClock.uptimeMillis() - taskStartTime;
            Log.d(TAG, "OblarenTask->" + taskName + "->end, duration: " + taskRunTime);
        }
        long taskChainRunTime = SystemClock.uptimeMillis() - taskChainStartTime;
        Log.d(TAG, "TaskChain->" + taskChainName + "->end, duration:" + taskChainRunTime + ", size : " + oblarenTaskChain.size());
    }

    public Task getEndTask() {

        if(oblarenTaskChain.isEmpty()){
            return null;
        }
        // The last added task stands for the whole chain. OblarenTaskGroup waits for it.
        return  oblarenTaskChain.getLast();
    }
}
