/*
 * Treats a set of head tasks and everything reachable from them as one Task. evaluation walks that
 * graph, making this group each task's parent and collecting tasks with no next tasks as end
 * tasks; execute starts the head tasks, and when every end task has finished the group finishes,
 * which starts its own next tasks.
 */
package com.zalnotra.android.task;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class TaskGroup extends Task {

    private Set<Task> mHeadTasks = new HashSet<Task>();
    private Set<Task> mEndTasks = new HashSet<Task>();

    public TaskGroup(String taskName) {
        super(taskName);
    }

    @Override
    public void run() {
        // do nothing
    }

    @Override
    public void execute() {
        updateState(TASK_RUNNING);
        mTime = System.currentTimeMillis();
        updateThreadName();
        // A group with no head tasks finishes at once on the calling thread.
        if (mHeadTasks.isEmpty()) {
            finish();
        } else {
            for (Task task : mHeadTasks) {
                // A null pre-task starts a head task only if it has no other pre-tasks.
                task.execute(null);
            }
        }
    }

    @Override
    synchronized void destoryTask() {
        super.destoryTask();
        mHeadTasks.clear();
    }

    @Override
    public  void evaluation(TaskGroup taskGroup) {
        if (mIsEvaluationed) {
            Log.i("MonitorTaskGroup", getTaskName() + " isEvaluationed");
            return;
        }
        if (taskGroup == this) {
            throw new RuntimeException("Task group is cicle!");
        }
        if (taskGroup != null) {
            // this group is nested in a parent group
            super.evaluation(taskGroup);
        } else {
            // A top-level group keeps mParent null, so tasks can still be chained after it.
            mIsEvaluationed = true;
        }
        for (Task task : mHeadTasks) {
            task.evaluation(this); //if sub task, then task's group is self;
        }
    }

    public TaskGroup addSubTask(Task task) {
        mHeadTasks.add(task);
        return this;
    }

    Task.OnTaskListener mOnEndTaskListener = new Task.OnTaskListener() {
        @Override
        public void onTaskFinished(Task task) {
            synchronized (mEndTasks) {
                mEndTasks.remove(task);
                if (mEndTasks.isEmpty()) {
                    // finish runs when the last end task is removed; without a prior evaluation
                    // the set stays empty and a group with head tasks never finishes.
                    finish();
                }
            }
        }
    };

    void addEndTask(Task task) {
        if (!mEndTasks.contains(task)) {
            mEndTasks.add(task);
            task.addTaskListener(mOnEndTaskListener);
        }
    }

    boolean isGroup() {
        return true;
    }
}
