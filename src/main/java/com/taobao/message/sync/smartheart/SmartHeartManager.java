/*
 * Adapts the heartbeat sync interval to the outcome of each sync, but only while the smart heart
 * switch is on. Each success or error updates the shared counters and the current interval. It
 * then reschedules the timer in the handler that MessageSyncFacade returns. clearTag resets the
 * counters and sets the interval back to 90 s; the handler calls it when it cancels the task or
 * triggers an immediate sync.
 */
package com.taobao.message.sync.smartheart;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.MessageSyncFacade;

public class SmartHeartManager implements OnSyncTaskCallBack {

    private static final String TAG = "SmartHeartManager";
    private static volatile SmartHeartManager mInstance;

    private SmartHeartManager(){

    }

    public static SmartHeartManager getInstance(){
        if( mInstance == null ){
            synchronized (SmartHeartManager.class){
                if( mInstance == null ){
                    mInstance = new SmartHeartManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Current interval in milliseconds, starting at 90 s; the increase and decrease helpers move
     * it up or down by 30 s.
     */
    private int curSmartHeartFrequency = 90 * 1000;
    private int successCount = 0;
    private int continousFailcount = 0;
    private volatile boolean openSmartHeart = false;

    public void clearTag(){
        successCount = 0;
        continousFailcount = 0;
        curSmartHeartFrequency = 90 * 1000;
    }

    public boolean isOpenSmartHeart() {
        return openSmartHeart;
    }

    public void setOpenSmartHeart(boolean isOpenSmartHeart) {
        this.openSmartHeart = isOpenSmartHeart;
    }

    @Override
    public void onStart(int requestType) {

    }

    @Override
    public void onSuccess(int requestType) {
        MessageLog.e(TAG, "onSuccess() fromType:" + requestType + " isOpenSmartHeart: " + isOpenSmartHeart());
        if(!openSmartHeart) {
            return;
        }
        // A success resets the consecutive error count. The first three successes keep 90 s
        // without touching curSmartHeartFrequency. From the fourth success on, each one adds 30 s,
        // capped at 270 s. For example, the fourth success starting from 90 s schedules 120 s.
        int newSuccessCount = successCount + 1;
        successCount = newSuccessCount;
        continousFailcount = 0;
        if(newSuccessCount <= 3){
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().scheduleSmartHeartBeatFrequency(90 * 1000, 90 * 1000);
        } else{
            int frequency = getSmartHeartFrequencyIncrease(newSuccessCount - 3);
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().scheduleSmartHeartBeatFrequency(frequency , frequency);
        }
    }

    @Override
    public void onError(int requestType) {
        MessageLog.e(TAG, "onError() fromType:" + requestType + " isOpenSmartHeart: " + isOpenSmartHeart());
        if(!openSmartHeart) {
            return;
        }
        MessageLog.e(TAG, "onError() fromType:" + requestType);
        // An error resets the success count. Up to three consecutive errors each lower
        // curSmartHeartFrequency by 30 s. From the fourth error on, 45 s is scheduled and
        // curSmartHeartFrequency is left unchanged.
        int newErrorCount = continousFailcount + 1;
        continousFailcount = newErrorCount;
        successCount = 0;
        if(newErrorCount > 3){
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().scheduleSmartHeartBeatFrequency(45 * 1000, 45 * 1000);
        }else{
            int frequency = getSmartHeartFrequencyDecrease(newErrorCount);
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().scheduleSmartHeartBeatFrequency(frequency , frequency);
        }
    }

    private int getSmartHeartFrequencyIncrease(int tag){
        if(curSmartHeartFrequency >= 270 * 1000){
            curSmartHeartFrequency = 270 * 1000;
            return curSmartHeartFrequency;
        }
        curSmartHeartFrequency = Math.min(curSmartHeartFrequency + 30 * 1000, 270 * 1000);
        return curSmartHeartFrequency;
    }

    /**
     * At or below 45 s the value snaps to 45 s; otherwise 30 s is subtracted. So from 60 s one
     * error yields 30 s, and the next error yields 45 s.
     */
    private int getSmartHeartFrequencyDecrease(int tag){
        if(curSmartHeartFrequency <= 45 * 1000){
            curSmartHeartFrequency = 45 * 1000;
        }else{
            curSmartHeartFrequency = curSmartHeartFrequency - 30 * 1000;
        }
        return curSmartHeartFrequency;
    }
}
