/*
 * Static front that forwards each monitoring call to the monitor adapter held by the ConfigManager
 * singleton. Every method first looks the adapter up and returns at once when it is null.
 * Otherwise it passes its arguments to the adapter method of the same name unchanged. Callers can
 * therefore report from anywhere without checking whether monitoring is set up. register declares
 * a point's dimension and measure names, while the commit methods report stats, successes,
 * failures and counts.
 */
package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;

import java.util.List;
import java.util.Map;

public class MsgMonitor {

    public static void register(String categoryMonitor,String eventType,List<String> dimens,List<String> measures){
        // With no adapter configured, every method here is a no-op: nothing is stored for later,
        // and nothing is reported.
        if(null==ConfigManager.getInstance().getMonitorAdapter()){
            return ;
        }
        ConfigManager.getInstance().getMonitorAdapter().register(categoryMonitor, eventType, dimens, measures);
    }


    /**
     * Dimension values travel as strings and measure values as doubles, each keyed by name in its
     * map.
     */
    public static void commitStat(String categoryMonitor,String eventType,
                                   Map<String, String> dimens, Map<String,Double> measures){
        if(null==ConfigManager.getInstance().getMonitorAdapter()){
            return ;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitStat(categoryMonitor, eventType, dimens, measures);
    }

    public static void commitSuccess(String categoryMonitor,String pointMonitor){
        if(null==ConfigManager.getInstance().getMonitorAdapter()){
            return ;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitSuccess(categoryMonitor, pointMonitor);
    }

    /**
     * Same as the two-argument form, plus an extra string argument that is passed through to the
     * adapter.
     */
    public static void commitSuccess(String categoryMonitor,String pointMonitor,String arg){
        if(null==ConfigManager.getInstance().getMonitorAdapter()){
            return ;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitSuccess(categoryMonitor, pointMonitor, arg);
    }


    /**
     * Reports a failure of a point with an error code and message. Nothing is checked or changed
     * here.
     */
    public static void commitFail(String categoryMonitor, String pointMonitor, String errorCode,
                          String errorMsg){
        if(null==ConfigManager.getInstance().getMonitorAdapter()){
            return ;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitFail(categoryMonitor, pointMonitor, errorCode, errorMsg);
    }


    /**
     * Failure overload that also carries the extra arg string, in front of the error code and
     * message.
     */
    public static void commitFail(String categoryMonitor, String pointMonitor,String arg, String errorCode,
                                  String errorMsg){
        if(null==ConfigManager.getInstance().getMonitorAdapter()){
            return ;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitFail(categoryMonitor, pointMonitor,arg, errorCode, errorMsg);
    }
    //次数统计
    public static void commitCount(String categoryMonitor, String pointMonitor,double time){
        if(null==ConfigManager.getInstance().getMonitorAdapter()){
            return ;
        }
        // The double named time is forwarded as the value for the count point; this method does
        // not read or convert it.
        ConfigManager.getInstance().getMonitorAdapter().commitCount(categoryMonitor, pointMonitor, time);
    }

    public static void commitCount(String categoryMonitor, String pointMonitor,String arg,double time){
        if(null==ConfigManager.getInstance().getMonitorAdapter()){
            return ;
        }
        // Count overload that also carries the extra arg string ahead of the value.
        ConfigManager.getInstance().getMonitorAdapter().commitCount(categoryMonitor, pointMonitor, arg,time);
    }
}
