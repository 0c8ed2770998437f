/*
 * Registers six monitoring points under the "im" category by passing each point's dimension names
 * and measure names to MsgMonitor.register. That call does nothing when no monitor adapter is
 * configured. Warning-level logs mark the start and end of the run so both show in ordinary logs.
 * Each point gets one dimension and one measure, except the loadmore point, which has two
 * measures.
 */
package com.taobao.message.kit.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔兔注册
 */

public class MsgKitMonitor {

    public static void init(){
        MessageLog.w("MsgKitMonitor","开始注册魔兔埋点");
        //初始化SDK 埋点
        List<String> dimenList = new ArrayList<String>();
        dimenList.add("im_monitor_dimen_imsdk_init");
        List<String> measureList = new ArrayList<String>();
        measureList.add("im_monitor_measure_imsdk_init_time");
        // Every point here shares the "im" category. The second argument is the point name that
        // later commits refer to.
        MsgMonitor.register("im","im_monitor_point_imsdk_init",dimenList,measureList);

        //ui 初始化绘制
        dimenList = new ArrayList<String>();
        dimenList.add("im_monitor_dimen_message_ui_init");
        measureList = new ArrayList<String>();
        measureList.add("im_monitor_measure_message_ui_init");
        MsgMonitor.register("im","im_monitor_point_message_ui_init",dimenList,measureList);

        //拉取消息数据，记录拉消息的耗时
        dimenList = new ArrayList<String>();
        dimenList.add("im_monitor_dimen_message_pull");
        measureList = new ArrayList<String>();
        measureList.add("im_monitor_measure_message_cost_time");
        MsgMonitor.register("im","im_monitor_point_message_pull",dimenList,measureList);

        //会话列表初始化绘制
        dimenList = new ArrayList<String>();
        dimenList.add("im_monitor_dimen_conversation_ui_init");
        measureList = new ArrayList<String>();
        measureList.add("im_monitor_measure_conversation_ui_init");
        MsgMonitor.register("im","im_monitor_point_conversation_ui_init",dimenList,measureList);

        //会话刷新数据
        dimenList = new ArrayList<String>();
        dimenList.add("im_monitor_dimen_conversation_refresh");
        measureList = new ArrayList<String>();
        measureList.add("im_monitor_measure_conversation_refresh_all");
        MsgMonitor.register("im","im_monitor_point_conversation_refresh",dimenList,measureList);

        //loadmore 加载会话列表，区分db和全部的耗时
        dimenList = new ArrayList<String>();
        dimenList.add("im_monitor_dimen_conversation_loadmore");
        measureList = new ArrayList<String>();
        // Loadmore is the only point with two measures, database time and total time, so one
        // commitStat for it can report both in a single record.
        measureList.add("im_monitor_measure_conversation_loadmore_db");
        measureList.add("im_monitor_measure_conversation_loadmore_all");
        MsgMonitor.register("im","im_monitor_point_conversation_loadmore",dimenList,measureList);
        MessageLog.w("MsgKitMonitor","魔兔埋点注册完成");
    }
}
