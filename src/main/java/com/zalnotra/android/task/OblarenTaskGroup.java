/*
 * Starts several OblarenTaskChains in parallel and tells its own listeners once the last task of
 * every chain has finished. evaluation must run before execute so each end task carries this group
 * as a listener before it can finish; empty chains are skipped, and with no end task at all the
 * group never reports.
 */
package com.zalnotra.android.task;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class OblarenTaskGroup implements Task.OnTaskListener{
    private final static String TAG = "OblarenTaskGroup";
    private String taskGroupName;
    private List<OblarenTaskChain> oblarenTaskChainList = new ArrayList<OblarenTaskChain>();
    private List<Task> endTaskList = new ArrayList<Task>();
    private long mStartTime = 0;
    private List<Task.OnTaskListener> mTaskListener = new ArrayList<>();

    public OblarenTaskGroup(String threadGroupName) {
        taskGroupName = threadGroupName;
    }

    public void addTaskChain(OblarenTaskChain taskChain) {
        oblarenTaskChainList.add(taskChain);
    }

    public void execute() {
        if(oblarenTaskChainList.isEmpty()){
            return;
        }
        mStartTime = SystemClock.uptimeMillis();
        // The lock is on the class, so it is shared with onTaskFinished of every group instance.
        synchronized (OblarenTaskGroup.class) {
            for (OblarenTaskChain taskChain : oblarenTaskChainList) {
                taskChain.execute();
            }
        }
    }

    public void evaluation(){
        for (OblarenTaskChain taskChain : oblarenTaskChainList){
            Task endTask = taskChain.getEndTask();
            if(null != endTask){
                endTask.addTaskListener(this);
                endTaskList.add(endTask);
            }
        }
    }


    @Override
    public void onTaskFinished(Task task) {
        boolean last = false;
        if(endTaskList.size()>0){
            // end tasks of other chains may finish at the same time
            synchronized (OblarenTaskGroup.class){
                // Only the finish whose removal empties the list sets last, so listeners fire once
                // even when chains end concurrently.
                if(endTaskList.contains(task)){
                    endTaskList.remove(task);
                    last = endTaskList.isEmpty();
                }
            }
        }

        if(last){
            for (Task.OnTaskListener listener : mTaskListener){
                // Listeners receive the end task that finished last, not the group.
                listener.onTaskFinished(task);
            }
            long duration = SystemClock.uptimeMillis() - mStartTime;
            Log.d(TAG,taskGroupName + "->end, " + duration);
        }
    }

    /**
     * 添加任务组监听，该方法应该在execute方法后调用
     */
    public void addTaskGroupListener(Task.OnTaskListener listener){
        mTaskListener.add(listener);
    }
}
