/*
 * Shows an in-app update prompt on a live activity and sends the user to the store. showDialog
 * builds an UpdateReport, then showUpdateSuggest picks the dialog shape by update type, gates
 * non-forced prompts on Wi-Fi and a persisted last-shown time, and registers for lifecycle events
 * while the dialog is up. The singleton shares updateDialog, lazDialogInfo, mReporter and three
 * close flags across the click, show and dismiss listeners. The listeners use the flags to tell
 * button or programmatic closes from outside taps.
 */
package com.zalnotra.android.core.updater;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.lifecycle.ILifecycleCallback;
import com.zalnotra.android.lifecycle.LifecycleManager;
import com.zalnotra.android.report.core.LazReportSys;
import com.zalnotra.android.report.core.ReportParam;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.SharedPrefUtil;
import com.zalnotra.core.Config;
import com.zalnotra.core.R;
import com.zalnotra.core.utils.LazDialogGeneric;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class LazAppUpdater implements ILifecycleCallback {

    private static final String TAG = "LazAppUpdater";
    public static final String UPDATE_TYPE = "update_type";
    public static final String NOTIFY_INTERVAL = "notify_interval";

    public static final String BROADCAST_ACTION_UPDATE = "lazada.intent.action.UPDATE";
    public static final String CONFIG_DIALOG = "dialog";
    public static final String CONFIG_TITLE = "title";
    public static final String CONFIG_CONTENT = "content";
    public static final String CONFIG_CANCEL = "cancel";
    public static final String CONFIG_CONFIRM = "confirm";
    public static final String CONFIG_VERSION = "version";

    public static final String DEFAULT_TITLE = "Installation";
    public static final String DEFAULT_CONTENT = "The latest LAZADA is ready for installation.";
    public static final String DEFAULT_CANCEL = "Cancel";
    public static final String DEFAULT_CONFIRM = "Install";

    /**
     * The key varies with the version name's hash, so a time stored under another version is not
     * read; clearAll before each write drops such old keys.
     */
    private static final String KEY_LAST_DIALOG_SHOW = "key_last_dialog_show_" + Config.VERSION_NAME.hashCode();
    public static final SharedPrefUtil sSharePrefUtil = new SharedPrefUtil(LazGlobal.sApplication, "laz_update_dialog_sp");

    private static final LazAppUpdater sInstance = new LazAppUpdater();
    private LazDialogGeneric updateDialog;
    /**
     * Set by the click paths, showUpdateDialog and dismissPrevDialog before a close, so the
     * dismiss listener can skip the CLOSE_OUT_SIDE report; that listener resets all three.
     */
    private boolean closeFromBtnYes = false;
    private boolean closeFromBtnNo = false;
    private boolean closeFromInvoke = false;
    private LazDialogInfo lazDialogInfo;
    /**
     * Set by showDialog; while it is null, doReport only logs the code.
     */
    private IReport mReporter;

    private LazAppUpdater() {

    }

    public static LazAppUpdater getInstance() {
        return sInstance;
    }

    public static final String CONFIG_VALUE_DISMISS = "dismiss";
    public static final String CONFIG_VALUE_SHOW = "show";
    public static final String CONFIG_DIALOG_ADDFIX = "_cmd";

    public boolean isShowingUpdateDialog() {
        return updateDialog != null
            && updateDialog.alertDialog != null
            && updateDialog.alertDialog.isShowing();
    }

    /**
     * Forced updates always show. Other types show only on Wi-Fi once notifyInterval seconds have
     * passed since the last show. Each path of types 1 to 3 reports exactly one IReport code.
     */
    public void showUpdateSuggest(final Context context, LazDialogInfo dialogInfo) {
        LLog.d(TAG, "showUpdateSuggest() called with: context = [" + context + "], dialogInfo = [" + dialogInfo + "]");
        lazDialogInfo = dialogInfo;
        // 之前的对话框，显示新对话框前需要关闭
        LazDialogGeneric prevDialog = updateDialog;

        long preTime = sSharePrefUtil.getLong(KEY_LAST_DIALOG_SHOW);
        final int updateType = dialogInfo.updateType;
        int notifyInterval = dialogInfo.notifyInterval;
        String title = dialogInfo.title;
        String content = dialogInfo.content;
        String cancelText = dialogInfo.cancelText;
        String confirmText = dialogInfo.confirmText;

        if (TextUtils.isEmpty(title)) {
            title = DEFAULT_TITLE;
        }
        if (TextUtils.isEmpty(content)) {
            content = DEFAULT_CONTENT;
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelText = DEFAULT_CANCEL;
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmText = DEFAULT_CONFIRM;
        }

        // Negative intervals fall back to one day; zero is kept and lets every call on Wi-Fi show.
        if (notifyInterval < 0) {
            notifyInterval = LazDialogInfo.DEFAULT_NOTIFY_INTERVAL;
        }

        DialogInterface.OnClickListener onCancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LLog.i(TAG, "Cancel update");
                // Marks this as a button close, so a following dismiss does not also report
                // CLOSE_OUT_SIDE.
                closeFromBtnNo = true;
                doReport(IReport.BTN_NO);
            }
        };

        final DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LLog.i(TAG, "Agree update.");
                doOnDialogYesClick(context);
            }
        };

        //默认可点击
        boolean cancelAble = true;
        // Type 1 gets both buttons, and types 2 and 3 get only confirm. Any other type, including
        // 0, returns here with only lazDialogInfo changed.
        if (updateType == LazDialogInfo.UPDATE_TYPE_SUGGEST) {
            //选择更新(正常更新) - 可点击外部消失
            updateDialog = LazDialogGeneric.newInstance(context, title, content,
                cancelText, confirmText, null, resId);
        } else if (updateType == LazDialogInfo.UPDATE_TYPE_FORCE_SUGGEST) {
            //选择更新(强更提示) - 无取消按钮，可点击外部消失
            updateDialog = LazDialogGeneric.newInstance(context, title, content,
                null, confirmText, null, resId);
            onCancel = null;
        } else if (updateType == LazDialogInfo.UPDATE_TYPE_FORCE) {
            //强制更新 - 点击确认后，保持对话框显示，禁用取消按钮
            cancelAble = false;
            updateDialog = LazDialogGeneric.newInstance(context, title, content,
                null, confirmText, null, resId);
            updateDialog.setCancelable(false);
            onCancel = null;
        } else {
            LLog.w(TAG, "unknown update type, do nothing.");
            return;
        }
        updateDialog.setOnClickListener(onCancel, onConfirm);
        //外部点击
        final boolean finalCancelAble = cancelAble;
        updateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = updateDialog != null ?
                    updateDialog.alertDialog : null;
                // Reads the updateDialog field at show time; if it was cleared or its AlertDialog
                // is not showing, only an error is logged.
                if (alertDialog != null && alertDialog.isShowing()) {
                    Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    if (button != null) {
                        button.setFocusable(true);
                        button.setFocusableInTouchMode(true);
                        button.requestFocus();
                        if (updateType == LazDialogInfo.UPDATE_TYPE_FORCE) {
                            // For forced updates this View listener replaces the AlertDialog
                            // button handling that dismisses after a click, so the dialog stays
                            // open and every tap opens the store again.
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LLog.v(TAG, "Agree update. Keep dialog open.");
                                    doOnDialogYesClick(context);
                                }
                            });
                        }
                    }
                    // Type 3 passes false and types 1 and 2 pass true, so only non-forced dialogs
                    // close on an outside tap.
                    alertDialog.setCanceledOnTouchOutside(finalCancelAble);
                } else {
                    LLog.e(TAG, "onShow(). dialog is disposed, return.");
                }
            }
        });
        long now = System.currentTimeMillis();
        //强制更新
        if (updateType == LazDialogInfo.UPDATE_TYPE_FORCE) {
            LLog.w(TAG, "UPDATE_TYPE_FORCE.");
            showUpdateDialog(prevDialog);
            // Clearing first leaves only this version's timestamp in the preference file.
            sSharePrefUtil.clearAll();
            sSharePrefUtil.putLong(KEY_LAST_DIALOG_SHOW, now);
            doReport(IReport.SHOW);
        } else {
            //非强制更新
            if (!NetworkUtil.isWifi(LazGlobal.sApplication)) {
                LLog.w(TAG, "not wifi, do noting.");
                doReport(IReport.ERROR_NOT_WIFI);
                // Puts the previous dialog back, so the new, never-shown instance is dropped and
                // the older one stays tracked.
                updateDialog = prevDialog;
                return;
            }
            // Elapsed whole seconds; e.g. a show 90,000,000 ms ago gives 90000, which is at least
            // the default 86400, so the dialog shows again.
            long diff = (now - preTime) / 1000;
            if (diff >= notifyInterval) {
                LLog.i(TAG, "out of interval, can show dialog.");
                showUpdateDialog(prevDialog);
                //这里需要明确清掉
                sSharePrefUtil.clearAll();
                sSharePrefUtil.putLong(KEY_LAST_DIALOG_SHOW, now);
                doReport(IReport.SHOW);
            } else {
                LLog.w(TAG, "call in interval, do nothing.");
                doReport(IReport.ERROR_IN_INTERVAL);
                updateDialog = prevDialog;
                return;
            }
        }
        // Reached only on the shown paths, since both skip paths returned above.
        if (null != updateDialog && updateDialog.alertDialog != null) {
            LifecycleManager.getInstance().addLifecycleListener(this,false);
            updateDialog.alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dismiss of a dialog other than the current one, such as the old dialog
                    // closed in showUpdateDialog, only clears closeFromInvoke and keeps the
                    // lifecycle listener registered.
                    if (updateDialog != null && updateDialog.alertDialog != dialog) {
                        closeFromInvoke = false;
                        return;
                    }
                    LifecycleManager.getInstance().removeLifecycleListener(LazAppUpdater.this);
                    lazDialogInfo = null;
                    // With no flag set, neither a button nor code closed the dialog, so it counts
                    // as an outside close.
                    if (!closeFromBtnYes && !closeFromBtnNo && !closeFromInvoke) {
                        doReport(IReport.CLOSE_OUT_SIDE);
                    }
                    closeFromBtnYes = false;
                    closeFromBtnNo = false;
                    closeFromInvoke = false;
                }
            });
        }
    }

    private void showUpdateDialog(LazDialogGeneric dialog) {
        if (dialog != null && dialog.isShowing()) {
            LLog.d(TAG, "close old dialog.");
            closeFromInvoke = true;
            dialog.dismiss();
        }
        LLog.d(TAG, "showUpdateDialog() called");
        updateDialog.show();
    }

    private void doOnDialogYesClick(Context context) {
        closeFromBtnYes = true;
        // Reports BTN_YES before launching the store; the flag keeps the later dismiss from also
        // reporting CLOSE_OUT_SIDE.
        doReport(IReport.BTN_YES);
        secureAppStoreLaunch(context);
    }

    private void doReport(int action) {
        // Without a reporter the code is only logged, e.g. when showUpdateSuggest is called before
        // any showDialog.
        if (mReporter != null) {
            mReporter.report(action);
        } else {
            LLog.e(TAG, "doReport." + action);
        }
    }

    public void dismissPrevDialog() {
        if (updateDialog != null) {
            LLog.d(TAG, "dismissPrevDialog() called");
            // The flag is set before dismiss so the listener treats this as a programmatic close;
            // clearing the field makes isShowingUpdateDialog return false.
            closeFromInvoke = true;
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    @StyleRes
    private static final int resId = R.style.Lazada_AlertDialogHighLightYesStyle;


    private void secureAppStoreLaunch(final Context context){
        String appPkg = context.getPackageName();
        String marketPkg = "com.android.vending";
        String url = "market://details?id=" + appPkg;//用于启动判定
        String urlBackup = "https://play.google.com/store/apps/details?id=" + appPkg;//用于拉起浏览器
        boolean marketAvailable = false;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        PackageManager packageManager = context.getPackageManager();
        // Looks for a market-scheme handler from the Play Store package. If one is found, the
        // intent is pinned to that activity and started; otherwise the web details URL is opened
        // with a plain VIEW intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(marketIntent, 0);
        for (ResolveInfo info : list){
            if(info.activityInfo.applicationInfo.packageName.equals(marketPkg)){
                marketAvailable = true;
                ActivityInfo a = info.activityInfo;
                ComponentName comp = new ComponentName(a.applicationInfo.packageName, a.name);
                // NEW_TASK lets the launch work even when context is not an Activity.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                marketIntent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                marketIntent.setComponent(comp);
                context.startActivity(marketIntent);
                break;
            }
        }

        if(!marketAvailable){
            marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(urlBackup));
            context.startActivity(marketIntent);
        }
    }

    public static class UpdateReport implements IReport {
        /**
         * One list is sent on every report and only actionParam changes, so the other values stay
         * those of the dialogInfo passed at construction.
         */
        private final ArrayList<ReportParam> list = new ArrayList<>();
        public static final String REPORT_POINT = "ui_explore_click";
        public static final String REPORT_MODULE = "app_update_notify";
        public static final String TAG = "LazAppUpdater.report";
        private final ReportParam actionParam = new ReportParam("action", "0");

        public UpdateReport(LazDialogInfo dialogInfo) {
            list.add(new ReportParam(UPDATE_TYPE, String.valueOf(dialogInfo.updateType)));
            list.add(new ReportParam(NOTIFY_INTERVAL, String.valueOf(dialogInfo.notifyInterval)));
            list.add(new ReportParam(CONFIG_VERSION, String.valueOf(dialogInfo.updateVersion)));
            list.add(actionParam);
        }

        @Override
        public void report(int action) {
            LLog.v(TAG, "report with code:" + action);
            // Mutates the shared parameter in place, e.g. report(IReport.SHOW) sends action "1".
            actionParam.value = String.valueOf(action);
            LazReportSys.getDefaultExecutor().report(REPORT_MODULE, REPORT_POINT, list);
        }
    }

    /**
     *  当app从后台进入到前台的时候执行。
     */
    @Override
    public void onSwitchToForeground() {
        //are we necessary to update?
        if(lazDialogInfo == null || lazDialogInfo.updateType !=3 || updateDialog == null){
            // The refresh is skipped only while a type 3 prompt is current and its dialog is still
            // tracked.
            OrangeConfig.getInstance().forceCheckUpdate();
        }
        //if yes, keep the fearsome dialog, no need to do any check.
    }

    @Override
    public void onSwitchToBackground() {

    }

    @Override
    public void onAppExit() {
        // Exit goes through dismissPrevDialog, so it counts as a programmatic close and reports no
        // CLOSE_OUT_SIDE.
        dismissPrevDialog();
    }

    public void showDialog(LazDialogInfo dialogInfo){
        // The reporter is replaced even when no activity qualifies and nothing is shown.
        mReporter = new UpdateReport(dialogInfo);
        List<Activity> activityTasks = LifecycleManager.getInstance().getActivityTasks();
        if(activityTasks.size()>0){
            // Walks the task list from its end and uses the first non-finishing activity as the
            // dialog's context; if there is none, nothing is shown.
            for(int i=activityTasks.size()-1;i>=0;--i){
                Activity activity = activityTasks.get(i);
                if(activity!=null && !activity.isFinishing()){
                    showUpdateSuggest(activity,dialogInfo);
                    break;
                }
            }
        }
    }
}
