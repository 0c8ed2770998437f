/*
 * Decides whether an alarm is dropped before it is reported, using a blacklist read as a
 * comma-separated remote config list and a per-bizType count cap read from a JSON map or a global
 * fallback. The manager runs isMatchBlackListMonitorDot first and calls sample only for alarms it
 * lets through, so blacklisted alarms never advance the counters. The counts live as long as the
 * singleton and are never reset here.
 */
package com.zalnotra.android.alarm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.alarm.entity.LazAppAlarmKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 针对LazAppAlarm黑名单控制
 */

public class LazAppAlarmBlackController extends LazAppAlarmAbsController {

    /**
     * Default for the main switch when the key is absent, so reporting is on unless config says
     * otherwise.
     */
    private static final String SDK_SWITCH_NO_VALUE = "1";

    private static final String ALL_SAMPLE = "global_sample";

    private static final String BIZ_SAMPLE = "biz_sample";

    private static final String BIZTYPE_SAMPLE_NO_VALUE = "-1";

    private static final int BIZTYPE_SAMPLE_DEFAULT_VALUE = -1;

    private static volatile LazAppAlarmBlackController mBlackControlle;

    /**
     * Counts calls per bizType; guarded by locking on the map itself.
     */
    private Map<String, Integer> bizSampleMap = new HashMap<>();

    /**
     * Parsed once from biz_sample and then kept; while it is still null, because the value was
     * empty or unparsable, each call retries the read.
     */
    private static JSONObject globalSample = null;

    private LazAppAlarmBlackController(){

    }

    public static LazAppAlarmBlackController getInstance(){

        if (mBlackControlle == null){
            synchronized (LazAppAlarmBlackController.class){
                if (mBlackControlle == null){
                    mBlackControlle = new LazAppAlarmBlackController();
                }
            }
        }

        return mBlackControlle;
    }

    /**
     * The counter starts at 0 and is compared after each increment, so a cap of N lets N+1 alarms
     * pass. With a cap of 2, calls one to three get 0, 1 and 2 and return true; the fourth gets 3
     * and returns false. A cap below 1, including the -1 default, means no cap. An empty bizType
     * is dropped, and any error lets the alarm through.
     */
    public boolean sample(String bizType) {
        boolean res = true;
        try {
            if (TextUtils.isEmpty(bizType)) {
                return false;
            }

            int globalSampleNum = getSampleConfig(bizType);
            if (globalSampleNum < 1) {
                return res;
            }

            synchronized (bizSampleMap) {
                int sampleValue = 0;
                if (bizSampleMap.containsKey(bizType)) {
                    sampleValue = bizSampleMap.get(bizType) + 1;
                }
                bizSampleMap.put(bizType, sampleValue);
                return sampleValue <= globalSampleNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A non-empty per-type value in biz_sample wins; otherwise global_sample is used, and an
     * unparsable number yields -1, which means no cap.
     */
    private int getSampleConfig(String bizType){
        try {
            if (TextUtils.isEmpty(bizType)) {
                return BIZTYPE_SAMPLE_DEFAULT_VALUE;
            }

            if (globalSample == null){
                String bizSample = getConfig(LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_NAME_SPACE, BIZ_SAMPLE, "");
                if (!TextUtils.isEmpty(bizSample)){
                    try {
                        globalSample = JSON.parseObject(bizSample);
                    }catch (Exception e){

                    }
                }
            }

            String bizTypeSample = "";
            if (globalSample != null && globalSample.containsKey(bizType)){
                bizTypeSample = globalSample.getString(bizType);
            }

            String sampleConfig = TextUtils.isEmpty(bizTypeSample) ? getConfig(LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_NAME_SPACE, ALL_SAMPLE, BIZTYPE_SAMPLE_NO_VALUE) : bizTypeSample;
            return Integer.parseInt(sampleConfig);
        }catch (Exception e){
            e.printStackTrace();
            return BIZTYPE_SAMPLE_DEFAULT_VALUE;
        }
    }

   /**
    *  check if is match blacklist, if is blacklist will not collect and submit the data
    */
   public boolean isMatchBlackListMonitorDot(String bizType, String clientCode) {
      // Returns true to drop the alarm when bizType or clientCode is empty or the main switch is
      // off; an empty blacklist or an error keeps the alarm.
      try {

         if (TextUtils.isEmpty(bizType) || TextUtils.isEmpty(clientCode)){
             return true;
         }

         if (!getMainSwitch()){
             return true;
         }

         String bizDotBlackList = getConfig(LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_NAME_SPACE,
                 LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_KEY_BLACK_LIST, "");
         if (TextUtils.isEmpty(bizDotBlackList)) {
            return false;
         }

         String[] array = bizDotBlackList.split(",");
         // match by the key built from bizType and clientCode
         String dot = LazAppAlarmKey.getKey(bizType, clientCode);
         return isInRange(dot, array);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return false;
   }

    public boolean getMainSwitch(){
        try {

            String switchValue = getConfig(LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_NAME_SPACE,
                    LazAppAlarmManager.LAZ_APP_ALARM_ORANGE_KEY_SWITCH, SDK_SWITCH_NO_VALUE);
            // Only the exact value "1" counts as on; "0" or any other text turns every alarm off.
            if (SDK_SWITCH_OPEN.equals(switchValue)){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
