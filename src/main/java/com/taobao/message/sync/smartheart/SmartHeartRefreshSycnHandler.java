/*
 * Runs a periodic heartbeat sync for one identifier on a daemon Timer and reacts to screen, app
 * foreground/background and connectivity broadcasts. startSyncTask(String) must come first: it
 * turns on the SmartHeartManager switch, registers the receiver and creates the timer with a 90 s
 * task. SmartHeartManager later calls scheduleSmartHeartBeatFrequency to replace that task on the
 * same timer. cancelSyncTask clears the identifier, stops the timer and unregisters the receiver.
 * Every method apart from the constructor is synchronized on the handler, so broadcast callbacks
 * and reschedules share identifier, mTimer and mTimeTask under one lock.
 */
package com.taobao.message.sync.smartheart;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.EnvParamsProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.NetworkUtil;
import com.taobao.message.sync.MessageSyncFacade;

import java.util.Timer;
import java.util.TimerTask;

public class SmartHeartRefreshSycnHandler {

    private static final String TAG = "SmartHeartRefreshSycnHandler";
    /**
     * These two actions are matched in onReceive; the receiver is registered both globally and
     * with LocalBroadcastManager.
     */
    private final String APP_FROM_BACKGROUND_TO_FOREGROUND = "APP_FROM_BACKGROUND_TO_FOREGROUND";
    private final String APP_FROM_FOREGROUND_TO_BACKGROUND = "APP_FROM_FOREGROUND_TO_BACKGROUND";
    private String identifier;
    private Timer mTimer;
    private TimerTask mTimeTask;
    private BroadcastReceiver receiver;
    /**
     * When the app is in the background, every reschedule is forced to 270 s. isNetWorkError
     * remembers a lost connection so that the first available connection triggers one immediate
     * sync.
     */
    private boolean isAppForeground = true;
    private boolean isNetWorkError = false;

    public SmartHeartRefreshSycnHandler(){

    }

    /**
     * The identifier is stored first because reschedules and broadcast-triggered syncs read it
     * from this field.
     */
    public synchronized void startSyncTask(String identifier){
        this.identifier = identifier;
        openSmartHeartController();
        realStartSyncTask(identifier);
    }

    private synchronized void openSmartHeartController(){
        SmartHeartManager.getInstance().setOpenSmartHeart(true);
    }

    private synchronized void realStartSyncTask(final String identifier) {
        // With an empty identifier the switch is still on, but no timer or receiver is set up.
        if(TextUtils.isEmpty(identifier)){
            MessageLog.e(TAG, "identifier is null");
            return;
        }
        MessageLog.i(TAG, "start sync task");
        // Only runs when no timer exists, so repeated calls keep the running timer and task.
        // Unregistering first drops any receiver left over from earlier.
        if(mTimer == null){
            unRegisterReceiver();
            registerReceiver();
            mTimer = new Timer(true);
            mTimeTask = new TimerTask() {
                // run checks this flag, so the task does nothing once it has been cancelled.
                boolean isCancel = false;

                @Override
                public boolean cancel() {
                    isCancel = super.cancel();
                    return isCancel;
                }

                @Override
                public void run() {
                    if(!isCancel){
                        // Skips the tick while the identifier is not logged in. Type 2 is the
                        // request type that GlobalSynStatusListener passes on at start.
                        if(!ConfigManager.getInstance().getLoginAdapter().isLogin(identifier)){
                            return;
                        }
                        MessageSyncFacade.getInstance().syncByIdentifier(identifier, 2);
                    }
                }
            };
            mTimer.schedule(mTimeTask, 90 * 1000, 90 * 1000);
        }
    }

    /**
     * Both arguments are in milliseconds: the initial delay and the period. Only the task is
     * replaced, not the timer. After onlyCancelSyncTask has nulled mTimer, the new task is built
     * but never scheduled.
     */
    public synchronized void scheduleSmartHeartBeatFrequency(long milliseconds1, long milliseconds2) {
        if(!SmartHeartManager.getInstance().isOpenSmartHeart()){
            MessageLog.i(TAG, "智能心跳任务开关没有打开");
            return;
        }
        if(!isAppForeground){
            milliseconds1 = 270 * 1000;
            milliseconds2 = 270 * 1000;
        }
        if(mTimeTask != null){
            mTimeTask.cancel();
        }
        mTimeTask = new TimerTask() {
            boolean isCancel = false;

            @Override
            public boolean cancel() {
                isCancel = super.cancel();
                return isCancel;
            }

            @Override
            public void run() {
                if(!isCancel){
                    // This task checks the network rather than login. If there is no application,
                    // or the check throws, the sync still goes ahead.
                    Application application = Env.getApplication();
                    if(application != null) {
                        try {
                            if (!NetworkUtil.isNetworkAvailable(application)) {
                                return;
                            }
                        } catch (Exception e) {

                        }
                    }
                    MessageSyncFacade.getInstance().syncByIdentifier(identifier, 2);
                }
            }
        };
        if(mTimer != null) {
            mTimer.schedule(mTimeTask, milliseconds1, milliseconds2);
        }
    }

    public synchronized void cancelSyncTask(){
        // The smart heart switch is left on; only the identifier, the timer, the manager counters
        // and the receiver are reset.
        identifier = null;
        onlyCancelSyncTask();
        unRegisterReceiver();
    }

    /**
     * Cancels and nulls the timer while keeping the receiver registered, so screen-off events stop
     * the heartbeat and later broadcasts still arrive.
     */
    private synchronized void onlyCancelSyncTask(){
        MessageLog.i(TAG, "cancel sync task");
        if(mTimeTask != null) {
            mTimeTask.cancel();
        }
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        SmartHeartManager.getInstance().clearTag();
    }

    /**
     * Performs one immediate sync and resets the manager's counters, without recreating the timer.
     */
    private synchronized void startSyncTask(){
        if(!SmartHeartManager.getInstance().isOpenSmartHeart()){
            MessageLog.i(TAG, "智能心跳任务开关没有打开");
            return;
        }
        MessageSyncFacade.getInstance().syncByIdentifier(identifier, 2);
        SmartHeartManager.getInstance().clearTag();
    }

    private synchronized void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            // Used only for the debug log at the end of onReceive.
            private boolean screenOn = false;
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(Intent.ACTION_SCREEN_OFF.equals(action)){
                    screenOn = false;
                    onlyCancelSyncTask();
                }else if(Intent.ACTION_SCREEN_ON.equals(action)){
                    screenOn = true;
                    startSyncTask();
                }else if(APP_FROM_BACKGROUND_TO_FOREGROUND.equals(action)){
                    isAppForeground = true;
                    startSyncTask();
                }else if(APP_FROM_FOREGROUND_TO_BACKGROUND.equals(action)){
                    isAppForeground = false;
                    scheduleSmartHeartBeatFrequency(270 * 1000, 270 * 1000);
                }else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                    if(!NetworkUtil.isNetworkAvailable(context)){
                        isNetWorkError = true;
                    }else {
                        if(isNetWorkError){
                            isNetWorkError = false;
                            startSyncTask();
                        }
                    }
                }
                MessageLog.d(TAG, "onReceive | screenOn:", screenOn);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(APP_FROM_BACKGROUND_TO_FOREGROUND);
        filter.addAction(APP_FROM_FOREGROUND_TO_BACKGROUND);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same filter is registered both with the application context and with
        // LocalBroadcastManager. If there is no provider or no application, nothing is registered,
        // yet receiver stays set, so later registerReceiver calls return early.
        EnvParamsProvider envParamsProvider = ConfigManager.getInstance().getEnvParamsProvider();
        if(envParamsProvider != null) {
            Context application = envParamsProvider.getApplication();
            if (application != null) {
                application.registerReceiver(receiver, filter);
                LocalBroadcastManager.getInstance(application).registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * Unregisters from both places. If that throws, the exception is swallowed and receiver stays
     * non-null, because the null assignment is skipped.
     */
    public synchronized void unRegisterReceiver() {
        try {
            if (receiver == null) {
                return;
            }
            EnvParamsProvider envParamsProvider = ConfigManager.getInstance().getEnvParamsProvider();
            if(envParamsProvider != null){
                Context application = envParamsProvider.getApplication();
                if (application != null) {
                    LocalBroadcastManager.getInstance(application).unregisterReceiver(receiver);
                    application.unregisterReceiver(receiver);
                }
            }
            receiver = null;
        } catch (Exception e) {

        }
    }

}
