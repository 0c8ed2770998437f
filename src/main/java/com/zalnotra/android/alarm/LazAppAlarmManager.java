/*
 * Runs every alarm through one pipeline. It registers the monitor point's dimensions once, drops
 * the alarm if blacklisted, applies the per-type sample cap, commits the values as an AppMonitor
 * stat, and then sends a UT custom event for keys listed in the UT-check config. Registration
 * happens before filtering, so the point is registered even when the first alarm is dropped. The
 * blacklist runs before sampling, so dropped alarms do not use up the sample budget.
 */
package com.zalnotra.android.alarm;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import java.util.Map;

/**
 *  APP Alarm内部对接类
 */

public class LazAppAlarmManager {

    /**
     * ！！！！！ 埋点模块相关定义，不要修改
     */
    public static final String LAZ_APP_ALARM_MODULE = "Lazada_Alarm";
    public static final String LAZ_APP_ALARM_MONITOR_POINT = "Common_Alarm_Monitor";

    /**
     * ！！！！！ 埋点维度相关定义，不要修改
     */
    public static final String LAZ_APP_ALARM_SCENE_BASIC = "bizScene_Basic";
    public static final String LAZ_APP_ALARM_SCENE_BUSINESS = "bizScene_Business";
    public static final String LAZ_APP_ALARM_SCENE_PROMO = "bizScene_Promotion";
    /**
     * Dimension names registered in registerModule and filled in alarm; the two lists must stay in
     * step.
     */
    public static final String LAZ_APP_ALARM_DIMEN_SCENE = "bizScene";
    public static final String LAZ_APP_ALARM_DIMEN_TYPE = "bizType";
    public static final String LAZ_APP_ALARM_DIMEN_CLIENT_CODE = "clientCode";
    public static final String LAZ_APP_ALARM_DIMEN_CLIENT_MSG = "clientMsg";
    public static final String LAZ_APP_ALARM_DIMEN_ARGS = "bizArgs";

    /**
     * ！！！！！ Orange配置的nameSpace组
     */
    public static final String LAZ_APP_ALARM_ORANGE_NAME_SPACE = "lazada_alarm_config";

    /**
     * ！！！！！ 开关，只能为0或1；1，代表打开；0，代表全局关闭，默认为1
     */
    public static final String LAZ_APP_ALARM_ORANGE_KEY_SWITCH = "switch";

    /**
     * ！！！！！ 黑名单管理，用以关闭特定的监控点。黑名单(bizDotBlackList)以逗号分隔，每项为由bizType和clientCode生成的LazAppAlarmKey
     */
    public static final String LAZ_APP_ALARM_ORANGE_KEY_BLACK_LIST = "bizDotBlackList";

    /**
     * ！！！！！ utChecker 配置在orange上的key,该功能默认为关闭
     */
    public static final String LAZ_APP_ALARM_ORANGE_KEY_UT_CHECKER = "utChecker";

    /**
     * ！！！！！ VIP上传tlog file开关，默认为0
     */
    public static final String LAZ_APP_ALARM_ORANGE_KEY_TLOG = "tlog";

    /**
     * ！！！！！ VIP白名单，utdid在白名单里才能check，默认为空
     */
    public static final String LAZ_APP_ALARM_ORANGE_KEY_TLOG_WHITELIST = "tlogWhiteList";

    /**
     * Set before registering, inside the synchronized method, so concurrent first calls register
     * only once and a register call that throws is not retried.
     */
    private volatile boolean mHasRegistered = false;

    private static volatile LazAppAlarmManager sAppAlarm;

    private LazAppAlarmManager() {

    }

    public static LazAppAlarmManager getInstance() {

        if (null == sAppAlarm) {
            synchronized(LazAppAlarmManager.class) {
                if (null == sAppAlarm) {
                    sAppAlarm = new LazAppAlarmManager();
                }
            }
        }
        return sAppAlarm;
    }

    private synchronized void registerModule() {

        if (!mHasRegistered) {
            mHasRegistered = true;
            DimensionSet dimensions = DimensionSet.create();
            dimensions.addDimension(LAZ_APP_ALARM_DIMEN_SCENE);
            dimensions.addDimension(LAZ_APP_ALARM_DIMEN_TYPE);
            dimensions.addDimension(LAZ_APP_ALARM_DIMEN_CLIENT_CODE);
            dimensions.addDimension(LAZ_APP_ALARM_DIMEN_CLIENT_MSG);
            dimensions.addDimension(LAZ_APP_ALARM_DIMEN_ARGS);
            // The null argument means no measures are declared; this point carries only the five
            // dimensions.
            AppMonitor.register(LAZ_APP_ALARM_MODULE, LAZ_APP_ALARM_MONITOR_POINT, null, dimensions, false);
        }
    }

    /**
     * Same path with no extra arguments, so the args dimension is null.
     */
    public void alarm(String bizScene, String bizType, String clientCode, String clientMsg) {

        alarm(bizScene, bizType, clientCode, clientMsg, null);
    }

    public void alarm(String bizScene, String bizType, String clientCode, String clientMsg, Map<String, String> args) {
        registerModule();

        if (LazAppAlarmBlackController.getInstance().isMatchBlackListMonitorDot(bizType, clientCode)) {
            return;
        }

        if(LazAppAlarmBlackController.getInstance().sample(bizType)){
            DimensionValueSet value = DimensionValueSet.create();
            value.setValue(LAZ_APP_ALARM_DIMEN_SCENE, bizScene);
            value.setValue(LAZ_APP_ALARM_DIMEN_TYPE, bizType);
            value.setValue(LAZ_APP_ALARM_DIMEN_CLIENT_CODE, clientCode);
            value.setValue(LAZ_APP_ALARM_DIMEN_CLIENT_MSG, clientMsg);
            // A non-null map is sent in its toString form, such as {k=v}, as one dimension.
            value.setValue(LAZ_APP_ALARM_DIMEN_ARGS, args != null ? args.toString() : null);
            // No measure values are committed; the UT check that follows runs only for alarms that
            // passed sampling.
            AppMonitor.Stat.commit(LAZ_APP_ALARM_MODULE, LAZ_APP_ALARM_MONITOR_POINT, value, null);

            // utChecker
            LazAppAlarmUTChecker.utChecker(bizScene, bizType, clientCode, clientMsg, args);
        }
    }

}
