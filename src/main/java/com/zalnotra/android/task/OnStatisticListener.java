package com.zalnotra.android.task;

/**
 * Told when a task starts and ends, by the task's name.
 */
public interface OnStatisticListener {

    void onTaskStart(String taskName);

    void onTaskEnd(String taskName);
}
