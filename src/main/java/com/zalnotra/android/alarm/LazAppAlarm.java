/*
 * Static entry points for reporting an alarm. Each nested class fixes one scene constant and
 * forwards the business type, client code, message and optional args to the LazAppAlarmManager
 * singleton, which registers, filters, samples and reports. The three-argument overloads take the
 * same path with args null.
 */
package com.zalnotra.android.alarm;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * App监控
 */
public class LazAppAlarm {

    /**
     * Source-retained, so it only lets lint flag bizType arguments outside the thirteen constants
     * below; at runtime any string passes unchanged.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({BIZ_TYPE_LOGIN, BIZ_TYPE_HOMEPAGE, BIZ_TYPE_ACCOUNT,BIZ_TYPE_STORE,
            BIZ_TYPE_CHECKOUT,BIZ_TYPE_PAYMENT,BIZ_TYPE_PDP,BIZ_TYPE_CART,BIZ_TYPE_ADDRESS,
            BIZ_TYPE_DELIVERY,BIZ_TYPE_COMMON, BIZ_TYPE_TEST, BIZ_TYPE_MESSAGE})
    public @interface BizType {

    }

    /**
     * These values are sent as the bizType dimension, looked up in the per-type sample config and
     * combined with the client code into blacklist and UT-check keys, so changing one changes
     * which config entries match it.
     */
    public static final String BIZ_TYPE_HOMEPAGE = "home";

    public static final String BIZ_TYPE_LOGIN = "login";

    public static final String BIZ_TYPE_ACCOUNT = "account";

    public static final String BIZ_TYPE_STORE = "store";

    public static final String BIZ_TYPE_CHECKOUT = "checkout";

    public static final String BIZ_TYPE_PAYMENT = "payment";

    public static final String BIZ_TYPE_PDP = "pdp";

    public static final String BIZ_TYPE_CART = "cart";

    public static final String BIZ_TYPE_ADDRESS = "address";

    public static final String BIZ_TYPE_DELIVERY = "delivery";

    public static final String BIZ_TYPE_MESSAGE = "message";

    public static final String BIZ_TYPE_COMMON = "common";

    public static final String BIZ_TYPE_TEST = "test";



    /**
     * 基础业务准出监控
     */
    public static final class Basic{

        /**
         * An empty bizType or clientCode makes the blacklist check drop the alarm, so both must be
         * non-empty to be reported.
         */
        static public void alarm(@NonNull @BizType String bizType, String clientCode, String clientMsg){
            LazAppAlarmManager.getInstance().alarm(LazAppAlarmManager.LAZ_APP_ALARM_SCENE_BASIC, bizType, clientCode, clientMsg);
        }

        /**
         * The args map is flattened with its toString into one dimension, and its entries also
         * become UT event properties when the key is UT-checked.
         */
        static public void alarm(@NonNull @BizType String bizType, String clientCode, String clientMsg, Map<String, String> args){
            LazAppAlarmManager.getInstance().alarm(LazAppAlarmManager.LAZ_APP_ALARM_SCENE_BASIC, bizType, clientCode, clientMsg, args);
        }
    }

    /**
     * 业务准出监控
     */
    public static final class Business{

        /**
         * Same flow as Basic, reported under the business scene.
         */
        static public void alarm(@NonNull @BizType String bizType, String clientCode, String clientMsg){
            LazAppAlarmManager.getInstance().alarm(LazAppAlarmManager.LAZ_APP_ALARM_SCENE_BUSINESS, bizType, clientCode, clientMsg);
        }

        static public void alarm(@NonNull @BizType String bizType, String clientCode, String clientMsg, Map<String, String> args){
            LazAppAlarmManager.getInstance().alarm(LazAppAlarmManager.LAZ_APP_ALARM_SCENE_BUSINESS, bizType, clientCode, clientMsg, args);
        }
    }

    /**
     * 促销准出监控
     */
    public static final class Promotion{

        /**
         * Same flow as Basic, reported under the promotion scene; the scene also becomes the UT
         * event page.
         */
        static public void alarm(@NonNull @BizType String bizType, String clientCode, String clientMsg){
            LazAppAlarmManager.getInstance().alarm(LazAppAlarmManager.LAZ_APP_ALARM_SCENE_PROMO, bizType, clientCode, clientMsg);
        }

        static public void alarm(@NonNull @BizType String bizType, String clientCode, String clientMsg, Map<String, String> args){
            LazAppAlarmManager.getInstance().alarm(LazAppAlarmManager.LAZ_APP_ALARM_SCENE_PROMO, bizType, clientCode, clientMsg, args);
        }
    }
}
