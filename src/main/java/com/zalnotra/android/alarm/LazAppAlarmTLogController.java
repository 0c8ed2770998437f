/*
 * Uploads the device's log files, tagged with fixed feedback fields, when the tlog switch is "1"
 * and the device's utdid is in the configured whitelist, at most once per 900 seconds per process.
 * Both checks read the remote config on each call, and upload results are ignored.
 */
package com.zalnotra.android.alarm;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.upload.FileUploadListener;
import com.taobao.tao.log.upload.LogFileUploadManager;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传tlog 报警分析
 */
public class LazAppAlarmTLogController extends LazAppAlarmAbsController {

    private static final String SDK_TLOG_SWITCH_NO_VALUE = "0";

    private static volatile LazAppAlarmTLogController mTlogController;

    /**
     * Epoch seconds of the last accepted trigger; it starts at 0, so the first eligible call
     * uploads.
     */
    private static long lastTime;

    private LazAppAlarmTLogController() {

    }

    public static LazAppAlarmTLogController getInstance(){

        if (mTlogController == null){
            // Locks on LazAppAlarmBlackController's class object, so it shares that lock with that
            // class's getInstance.
            synchronized (LazAppAlarmBlackController.class){
                if (mTlogController == null){
                    mTlogController = new LazAppAlarmTLogController();
                }
            }
        }

        return mTlogController;
    }

    public void vipTlogProcess(){
        try {
            if (!isTLogSwitchOn() || !isMatchTlogWhiteList()){
                return;
            }

            long curr = System.currentTimeMillis()/1000;
            // With the last trigger at 1000 s, a call at 1500 returns because 500 < 900, and a
            // call at 1900 uploads.
            if (curr - lastTime < 900){
                return;
            }
            // Updated before the context check, so a null context still starts a new 900-second
            // window.
            lastTime = curr;

            Context context = TLogInitializer.getInstance().getContext();
            if (context != null){
                LogFileUploadManager uploadManager = new LogFileUploadManager(context);
                Map<String,String> fbContext = new HashMap<>();
                fbContext.put("title","Lazada监控预警");
                fbContext.put("content","Lazada监控预警");
                fbContext.put("feedbackID","LazadaAppAlarm");

                // Both callbacks are empty, so a failed upload is neither logged nor retried.
                uploadManager.uploadWithFilePrefix("FEEDBACK", "lazada_appalarm_feedback", fbContext, new FileUploadListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg, String file) {

                    }

                    @Override
                    public void onSucessed(String resourceId, String file) {

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isTLogSwitchOn(){
        try {
            String switchValue = getConfig(LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_NAME_SPACE,
                    LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_KEY_TLOG, SDK_TLOG_SWITCH_NO_VALUE);
            // The "0" default keeps uploads off unless the key is exactly "1".
            if (SDK_SWITCH_OPEN.equals(switchValue)){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean isMatchTlogWhiteList(){

        boolean res = false;

        try {

            String config = getConfig(LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_NAME_SPACE,
                    LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_KEY_TLOG_WHITELIST, "");
            if (TextUtils.isEmpty(config)) {
                return false;
            }

            // The application is needed to read the utdid; without it, or with an empty whitelist,
            // no upload happens.
            if (LazGlobal.sApplication == null){
                return false;
            }

            String[] array = config.split(",");

            String utdid;
            try {
                // A failure while reading the utdid counts as not whitelisted.
                utdid = UTDevice.getUtdid(LazGlobal.sApplication);
            } catch (Exception e) {
                return res;
            }

            // Entries are trimmed and compared case-insensitively against the utdid.
            return isInRange(utdid, array);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }
}
