/*
 * Runs tasks synchronously on the calling thread as a linked sequence: start reports to the
 * optional listener around run, then starts the next task, so each later task runs inside the
 * earlier one's start call.
 */
package com.zalnotra.android.task;

public abstract class AbsSyncTask implements Runnable{
    private OnStatisticListener mStatisticListener;

    private String mName;
    private AbsSyncTask mNextStep;

    public AbsSyncTask() {
        mName = getClass().getSimpleName();
    }

    public AbsSyncTask(String name) {
        mName = name;
    }

    public AbsSyncTask(String name,OnStatisticListener listener) {
        this.mName = name;
        this.mStatisticListener = listener;
    }

    public void start() {
        if (mStatisticListener != null) {
            mStatisticListener.onTaskStart(mName);
        }

        run(); //call sub task run

        if (mStatisticListener != null) {
            mStatisticListener.onTaskEnd(mName);
        }

        runNextStep();
    }

    /**
     * step run end , will auto run next step
     */
    public AbsSyncTask setNext(AbsSyncTask nextTask) {
        mNextStep = nextTask;
        // Returning the next task lets calls chain as a.setNext(b).setNext(c).
        return nextTask;
    }

    private void runNextStep() {
        if (mNextStep != null) {
            mNextStep.start();
        }
    }
}
