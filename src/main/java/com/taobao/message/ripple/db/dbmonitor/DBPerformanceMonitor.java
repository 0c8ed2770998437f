/*
 * Records how long one database operation took, tagged with its CRUD type and table name, as an
 * amp_db_curd stat in MsgMonitor. The stat's dimensions and measure are registered lazily on the
 * first commitStat call, once per class load, using double-checked locking on the class.
 */
package com.taobao.message.ripple.db.dbmonitor;

import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.ripple.constant.RippleMonitorConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBPerformanceMonitor {

    /**
     * Volatile, so a thread that reads true also sees the registration done before the flag was
     * set.
     */
    private static volatile boolean isInit = false;

    private static void initStat(){
        List<String> dimensionList = new ArrayList<>();
        dimensionList.add("amp_db_curd_type");
        dimensionList.add("amp_db_curd_table");
        List<String> measureList = new ArrayList<>();
        measureList.add("amp_db_time_consume");
        MsgMonitor.register("im","amp_db_curd",dimensionList,measureList);
    }

    /**
     * 提交一次数据库操作耗时（毫秒），startTimeSystem 为 System.nanoTime() 的起始值
     */
    public static void commitStat(RippleMonitorConstants.CURDType curdType, String table, long startTimeSystem){
        if (!isInit){
            synchronized (DBPerformanceMonitor.class){
                if (!isInit){
                    initStat();
                    isInit = true;
                }
            }
        }
        Map<String,String> dimensionValues = new HashMap<>();
        dimensionValues.put("amp_db_curd_type",curdType.name());
        dimensionValues.put("amp_db_curd_table",table);

        Map<String,Double> metricValues = new HashMap<>();
        // Converts the nanosecond difference into fractional milliseconds. For example, a start of
        // 1,000,000 ns and a current time of 3,500,000 ns give 2.5 ms.
        metricValues.put("amp_db_time_consume",(System.nanoTime()- startTimeSystem)/1000000.0);
        //提交
        MsgMonitor.commitStat("im","amp_db_curd",dimensionValues,metricValues);
    }




}
