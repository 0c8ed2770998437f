/*
 * Registers three MsgMonitor stat schemas under the im module in one init call: db_cost,
 * send_message_cost and amp_db_curd, each with its dimension names and measure names. The
 * amp_db_curd schema matches the one DBPerformanceMonitor registers lazily on first use.
 */
package com.taobao.message.ripple.db.dbmonitor;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.ArrayList;
import java.util.List;

public class RippleMonitor {

    public static void init(){
        MessageLog.w("RippleMonitor","开始注册魔兔埋点");
        List<String> dimensionList = new ArrayList<>();
        dimensionList.add("type");
        List<String> measureList = new ArrayList<>();
        measureList.add("count");
        measureList.add("timeCost");
        MsgMonitor.register("im","db_cost",dimensionList,measureList);

        /**
         * 消息发送
         */
        List<String> dimensionList1 = new ArrayList<>();
        // Send stats are split by message type and attachment size, measuring total and attachment
        // time.
        dimensionList1.add("messageType");
        dimensionList1.add("attachmentSize");

        List<String> measureList1 = new ArrayList<>();
        measureList1.add("timeCost");
        measureList1.add("attachmentTimeCost");
        MsgMonitor.register("im","send_message_cost",dimensionList1,measureList1);

        List<String> dimensionListDB = new ArrayList<>();
        dimensionListDB.add("amp_db_curd_type");
        dimensionListDB.add("amp_db_curd_table");
        List<String> measureListDB = new ArrayList<>();
        measureListDB.add("amp_db_time_consume");
        MsgMonitor.register("im","amp_db_curd",dimensionListDB,measureListDB);
        MessageLog.w("RippleMonitor","魔兔埋点注册完成");
    }

}
