/*
 * Runs Play Core in-app updates, choosing between an immediate (forced) flow and a flexible flow
 * from version lists in remote config. checkNewVersion reads the config, sets isForceUpdate and
 * applies a minute-based throttle to non-forced checks using a timestamp stored in MMKV. It then
 * queries update info and may start a flow. The host activity must forward onActivityResult,
 * onResume and onDestroy. Results decide whether to finish the activity or record the throttle
 * time, resume reopens a running immediate flow or shows the restart snackbar, and destroy
 * unregisters the flexible listener.
 */
package com.oblaren.reseller.update;

import static com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE;
import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.app.Activity;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.utils.NumberUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.orange.OrangeConfig;
import com.tencent.mmkv.MMKV;

/***
 * google 应用内更新
 * */
public class GoogleUpgradeManager implements IAppUpgrade{

    private static final String TAG = "UpdateManager";

    private AppUpdateManager appUpdateManager;
    /**
     * Passed to startUpdateFlowForResult and matched in onActivityResult; results carrying other
     * request codes are ignored.
     */
    private static final int REQUEST_CODE_UPDATE = 1776;

    //检查更新间隔 1天 1440
    private long updateInterval = 1440;
    /**
     * Set to true only in checkNewVersion and never reset, so once the version code matches
     * forceUpdateVersion this instance stays in forced mode for every later callback.
     */
    private boolean isForceUpdate;

    private Activity activity;
    private View view;

    /**
     * Created only by startFlexibleUpdate; null means no listener was registered, which onDestroy
     * checks before unregistering.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    private static final String UPDATE_NAMESPACE = "update-config-android";
    private static final String UPDATE_INTERVAL = "updateInterval";

    /**
     * Minutes used as the fallback when the remote interval string is passed to
     * NumberUtils.toLong.
     */
    private static final long TIME_UPDATE_INTERVAL = 1440;

    /**
     * The update manager is created from the activity, and the activity and view are held to
     * launch flows, finish the app and anchor the snackbar.
     */
    public GoogleUpgradeManager(@NonNull Activity activity, @NonNull View view) {
        this.activity = activity;
        this.view = view;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
    }

    @Override
    public void checkNewVersion() {
        OrangeConfig orangeConfig = OrangeConfig.getInstance();
        String forceVersions = orangeConfig.getConfig(UPDATE_NAMESPACE, "forceUpdateVersion", "");
        String flexibleVersions = orangeConfig.getConfig(UPDATE_NAMESPACE, "flexibleUpdateVersion", "");
        // The config key read here is "updatesInterval", while UPDATE_INTERVAL is used only to
        // build the MMKV timestamp key.
        String updates = orangeConfig.getConfig(UPDATE_NAMESPACE, "updatesInterval", "1440");

        // The interval is in minutes: 1440 becomes 1440 * 60 * 1000 = 86,400,000 ms, one day, in
        // the throttle check below.
        updateInterval = NumberUtils.toLong(updates, TIME_UPDATE_INTERVAL);

        if(isInVersions(forceVersions)){
            isForceUpdate = true;
        }

        //非强制升级会采用间隔策略，强制升级不采用间隔策略
        if(!isForceUpdate) {
            try {
                // With no MMKV root directory, the non-forced check returns before querying Play
                // for update info.
                if(TextUtils.isEmpty(MMKV.getRootDir())){
                    return;
                }
                //时间间隔mmkv存储
                long lastCheckTime = MMKV.defaultMMKV().getLong(UPDATE_NAMESPACE + UPDATE_INTERVAL, 0);
                // Example: the last check was at T with an interval of 1440. A call at T + 10 h
                // returns early and a call at T + 25 h proceeds. A stored 0 means no time was
                // recorded, so the check always proceeds.
                if (lastCheckTime > 0 && (System.currentTimeMillis() - lastCheckTime) < updateInterval * 60 * 1000) {
                    return;
                }
            } catch (Exception e) {
                // Any exception while reading the timestamp suppresses the non-forced check
                // instead of letting it proceed.
                return;
            }
        }

        // Returns a task that you use to check for an update.
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        Log.i(TAG, "current versionCode: " + AppContext.getVersionCode());

        // Checks that the platform will allow the specified type of update.
        task.addOnSuccessListener(appUpdateInfo -> {
            traceAppUpdateInfo(appUpdateInfo);
            if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.UPDATE_AVAILABLE) {
                Log.i(TAG, String.format("Update available. forces_v2: %s  updates: %s", forceVersions, updates));
                // If forced mode is on but IMMEDIATE is not allowed, the else branch still starts
                // a flexible flow, but only when the version code is also in the flexible list.
                if(isForceUpdate && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)){
                    startImmediateUpdate(appUpdateInfo);

                }else if(appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE) && isInVersions(flexibleVersions)){
                    // Request the update.
                    startFlexibleUpdate(appUpdateInfo);
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "in-app updates failure: ", e);
            }
        });
    }

    /**
     * Parses a comma-separated list whose entries are an exact version code or an inclusive range
     * "a-b". Example: with "100,120-130", code 125 matches the range and 110 matches nothing. Null
     * or empty input gives false. Entries are not trimmed, so " 120" fails to parse. A parse
     * failure ends the scan with false even if later entries would match.
     */
    private boolean isInVersions(String versions) {
        if (versions == null || "".equals(versions)) {
            return false;
        }
        String[] parts = versions.split(",");
        int versionCode = AppContext.getVersionCode();
        try {
            for (String part : parts) {
                if(part.contains("-")){
                    String[] regions = part.split("-");
                    if(versionCode >= Integer.parseInt(regions[0]) && versionCode <= Integer.parseInt(regions[1])){
                        return true;
                    }
                }else if (versionCode == Integer.parseInt(part)) {
                    return true;
                }
            }
        }catch (Exception e){
            Log.e(TAG, "parse version error. Exception: ", e);
        }
        return false;
    }

    /**
     * 灰度升级，让用户选择升级版本
     * @param appUpdateInfo
     */
    private void startFlexibleUpdate(AppUpdateInfo appUpdateInfo) {
        // Registered before the flow starts, this listener shows the restart snackbar when the
        // flexible download reaches DOWNLOADED.
        installStateUpdatedListener = state -> {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Log.i(TAG, "startFlexibleUpdate: install downloaded");
                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                popupSnackbarForCompleteUpdate();
            }
        };

        // Each call registers a new listener and overwrites the field, so onDestroy unregisters
        // only the most recent one.
        appUpdateManager.registerListener(installStateUpdatedListener);

        try {
            // The outcome comes back through onActivityResult with REQUEST_CODE_UPDATE.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, REQUEST_CODE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "start flexibleUpdate failed. Exception: ", e);
        }
    }

    /***
     * 灰度升级,强制升级
     * @param appUpdateInfo
     */
    private void startImmediateUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,  AppUpdateType.IMMEDIATE, activity, REQUEST_CODE_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "start immediate update failed. Exception: ", e);
        }
    }

    /***
     * 弹出snackbar
     */
    private void popupSnackbarForCompleteUpdate() {
        // Without a view no snackbar is shown; onResume calls this again while the update stays
        // downloaded.
        if(view == null){
            return;
        }
        // LENGTH_INDEFINITE keeps the prompt visible until it is acted on or dismissed; the
        // action's completeUpdate installs the downloaded update and restarts the app.
        Snackbar snackbar = Snackbar.make(view, AppContext.getContext().getString(R.string.update_restart_text), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(AppContext.getContext().getString(R.string.update_restart), view -> {
            appUpdateManager.completeUpdate();
        });
        snackbar.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE_UPDATE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i(TAG, "onActivityResult -> update success. resultCode：" + resultCode);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //用户选择不升级,强行升级
                if(isForceUpdate) {
                    ToastUtils.showToast(AppContext.getContext(), AppContext.getContext().getString(R.string.update_cancel_force_update));
                    quit();
                }else {
                    //用户选择不升级，记录时间间隔
                    MMKV.defaultMMKV().putLong(UPDATE_NAMESPACE + UPDATE_INTERVAL, System.currentTimeMillis());
                }
                Log.i(TAG, "onActivityResult -> update cancel. resultCode：" + resultCode);
            }else{
                //0.对于强制升级，弹提示，并退出app
                //1.对于灰度升级，不处理
                if(isForceUpdate){
                    ToastUtils.showToast(AppContext.getContext(), AppContext.getContext().getString(R.string.update_error));
                    quit();
                }
                Log.e(TAG, "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    private void quit(){
        // Skips finish when there is no activity or it is already finishing.
        if(activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        // Update info is queried again on every resume.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            traceAppUpdateInfo(appUpdateInfo);
                            // In forced mode, an update flow already in progress is reopened as
                            // IMMEDIATE so the forced update is shown again.
                            if(isForceUpdate && appUpdateInfo.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                                Log.i(TAG, "onResume: in-app update is already running, resume the update");
                                startImmediateUpdate(appUpdateInfo);
                            }

                            // If the update is downloaded but not installed,
                            // notify the user to complete the update.
                            if (appUpdateInfo.installStatus()
                                    == InstallStatus.DOWNLOADED) {
                                Log.i(TAG, "onResume: update is downloaded but not installed");
                                popupSnackbarForCompleteUpdate();
                            }
                        });
    }

    @Override
    public void onDestroy() {
        // Null means no flexible flow started, so there is nothing to unregister.
        if(installStateUpdatedListener != null){
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * Takes an Object and logs only when it is an AppUpdateInfo; any other value is ignored.
     */
    private void traceAppUpdateInfo(Object data){
        if(data instanceof AppUpdateInfo){
            AppUpdateInfo appUpdateInfo = (AppUpdateInfo)data;

            Log.i(TAG, String.format(
                    "AppUpdateInfo availableVersionCode: %s updateAvailability: %s installStatus: %s isIMMEDIATE: %s isFLEXIBLE: %s packageName: %s",
                    appUpdateInfo.availableVersionCode(),
                    appUpdateInfo.updateAvailability(),
                    appUpdateInfo.installStatus(),
                    appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE),
                    appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE),
                    appUpdateInfo.packageName()));
        }
    }
}
