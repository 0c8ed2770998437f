package com.zalnotra.android.task;

import android.os.SystemClock;
import android.util.Log;

import com.zalnotra.android.threadpool.TRunnable;
import com.zalnotra.android.threadpool.TaskExecutor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public abstract class Task implements Runnable {
    static final byte TASK_IDLE = 0;
    static final byte TASK_WAITING = 1;
    static final byte TASK_RUNNING = 2;
    static final byte TASK_FINISH = 3;

    /**
     * Task's state;
     */
    private volatile byte mTaskState = TASK_IDLE;
    /**
     * Task.run() execute time(millsecond)
     */
    long mTime;

    /**
     * Tasks your task dependent;
     */
    private Set<Task> mPreTasks = new HashSet<Task>();

    /**
     * These tasks will run after this task executed
     */
    private List<Task> mNextTasks = new LinkedList<Task>();

    private List<OnTaskListener> mOnTaskListenerList = new ArrayList<OnTaskListener>();

    /**
     * Run in which thread?
     */
    String mThreadName;

    /**
     * Task name
     */
    String mTaskName;

    /**
     * Cur task is run in ui-thread or not
     */
    boolean mIsUiThread;
    /**
     * you can set a listener to log task statis
     */
    private OnStatisticListener mStatisticListener;

    /**
     * cur task parent group
     */
    TaskGroup mParent;

    /**
     * Set on the first evaluation so that shared successors are visited only once.
     */
    boolean mIsEvaluationed = false;//if this task has been evaluated

    /**
     * If true, the task is run by the executor and its next tasks start after it finished.
     * If false, the task is handed to the executor and treated as finished at once, so its next tasks start immediately.
     * A task group must keep this true.
     */
    boolean waitForExecute = true;

    public Task(String taskName) {
        mTaskName = taskName;
    }

    public Task(String taskName, OnStatisticListener listener) {
        mTaskName = taskName;
        mStatisticListener = listener;
    }

    /**
     * Create a task chain,execute order from first to last.
     */
    public Task addChainTask(Task task) {
        addNextTask(task);
        return task;
    }

    /**
     * Edges can only be added before evaluation has set mParent. Adding the same next task twice
     * makes its second execute call throw.
     */
    public Task addNextTask(Task nextTask) {
        if (mParent != null) {
            throw new RuntimeException("task group had already evaluation! " + mTaskName);
        }
        this.mNextTasks.add(nextTask);
        // This calls the package-private single-argument overload, so it does not loop back into
        // addNextTask.
        nextTask.addPreTask(this);
        return this;
    }

    public Task addNextTask(Task... nextTasks) {
        if (mParent != null) {
            throw new RuntimeException("task group had already evaluation! " + mTaskName);
        }
        for (Task nextTask : nextTasks) {
            this.mNextTasks.add(nextTask);
            nextTask.addPreTask(this);
        }
        return this;
    }

    /**
     * if the cur task should be schedule by task group
     * all task group must be true
     */
    public Task setWaitForExecute(boolean will) {
        waitForExecute = will;
        // A task group rejects false, because its own execute() starts its head tasks directly.
        if (isGroup() && !will) {
            throw new RuntimeException("TaskGroup unsupport setWaitForExecute(false)");
        }
        return this;
    }

    public Task addPreTask(Task... preTask) {
        for (Task task : preTask) {
            // Each edge is recorded through the predecessor, so both sides stay in step.
            task.addNextTask(this);
        }
        return this;
    }

    public Task addTaskListener(OnTaskListener listener) {
        mOnTaskListenerList.add(listener);
        return this;
    }

    public Task setIsUiThread(boolean uiTask) {
        mIsUiThread = uiTask;
        return this;
    }

    public Task setStatisticListener(OnStatisticListener listener) {
        mStatisticListener = listener;
        return this;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public String getThreadName() {
        return mThreadName;
    }

    //----------------------------------protect method-----------------------------------

    void addPreTask(Task preTask) {
        mPreTasks.add(preTask);
    }

    /**
     * Execute this task, if this task can be execute.
     */
    final synchronized void execute(Task preTask) {
        // Synchronized because several predecessors can finish on different threads at once. Any
        // call after the task has left TASK_IDLE throws, so each task runs at most once.
        if (mTaskState != TASK_IDLE) {
            throw new RuntimeException("Current task has already executed! task name=" + mTaskName + " task state=" + mTaskState);
        }

        // A null preTask, as passed from a group's head tasks, removes nothing.
        if (preTask != null && mPreTasks.size() > 0) {
            mPreTasks.remove(preTask);
        }

        // The task starts only when its last predecessor has reported.
        if (mPreTasks.isEmpty()) {
            execute();
        }
    }

    private Runnable mProxyRunable;

    void execute() {
        updateState(TASK_WAITING);
        if (waitForExecute) {
            mProxyRunable = new TRunnable(mTaskName) {
                @Override
                public void run() {
                    long start, end;
                    start = SystemClock.uptimeMillis();
                    if (mStatisticListener != null) {
                        mStatisticListener.onTaskStart(mTaskName);
                    }
                    updateState(TASK_RUNNING);
                    updateThreadName();
                    mTime = System.currentTimeMillis();
                    // Call subclass of task(run what u want to run)
                    Task.this.run();
                    if (mStatisticListener != null) {
                        mStatisticListener.onTaskEnd(mTaskName);
                    }
                    // Set task state as TASK_FINISH
                    finish();
                    end = SystemClock.uptimeMillis() - start;
                    Log.d("NeilTestTask", "waitting task, taskName->" + Task.this.getClass().getName() + ", " + end);
                }
            };
            execute(mProxyRunable, mIsUiThread);
        } else {
            mProxyRunable = new Runnable() {
                @Override
                public void run() {
                    long start, end;
                    start = SystemClock.uptimeMillis();
                    Task.this.run();
                    end = SystemClock.uptimeMillis() - start;
                    Log.d("NeilTestTask", "taskName->" + Task.this.getClass().getName() + ", " + end);
                }
            };
            updateState(TASK_RUNNING);
            updateThreadName();
            mTime = System.currentTimeMillis();
            execute(mProxyRunable, mIsUiThread);
            finish();
        }
    }

    void execute(Runnable runnable, boolean isUi) {
        // post to the ui thread or the thread pool
        if (isUi) {
            TaskExecutor.postUI(runnable);
        } else {
            TaskExecutor.execute(runnable);
        }
    }

    /**
     * mTime changes from a start timestamp into a duration. For example, a start at 1000 and a
     * finish at 1250 gives 250.
     */
    void finish() {
        mTime = System.currentTimeMillis() - mTime;
        onTaskFinish();
        destoryTask();
    }

    void onTaskFinish() {
        updateState(TASK_FINISH);
        // Listeners are called before any next task starts. The list is cleared, so each listener
        // fires only once.
        if (mOnTaskListenerList.size() > 0) {
            for (OnTaskListener listener : mOnTaskListenerList) {
                listener.onTaskFinished(this);
            }
            mOnTaskListenerList.clear();
        }

        if (mNextTasks.size() > 0) {
            for (Task nextTask : mNextTasks) {
                // Each next task is told which predecessor finished. Its work is posted, not run
                // inline.
                nextTask.execute(this);
            }
        }
    }

    /**
     * Edges are dropped after finishing. The task cannot run again anyway.
     */
    synchronized void destoryTask() {
        mPreTasks.clear();
        mNextTasks.clear();
    }

    /**
     * Walks forward from a head task. Every task with no next tasks becomes an end task of the
     * group.
     */
    void evaluation(TaskGroup taskGroup) {
        if (mIsEvaluationed) {
            Log.i("MonitorTask", getTaskName() + " isEvaluationed");
            return;
        }
        mIsEvaluationed = true;

        mParent = taskGroup;
        if (mNextTasks.isEmpty()) {
            taskGroup.addEndTask(this);
        } else {
            for (Task nextTask : mNextTasks) {
                nextTask.evaluation(taskGroup);
            }
        }
    }

    public interface OnTaskListener {
        void onTaskFinished(Task task);
    }


    void updateThreadName() {
        mThreadName = Thread.currentThread().getName();
    }

    void updateState(byte state) {
        mTaskState = state;
    }

    boolean isGroup() {
        return false;
    }
    //----------------------------------protect method end-----------------------------------

}
