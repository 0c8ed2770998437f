/*
 * Static facade that forwards monitoring events and can trace the main thread's message queue.
 * Task start and end go to TBAPMAdapterSubTaskManager only while enableApmRecord is true; AB test,
 * business data and stage records go straight to the DataHub singleton with no flag check. The
 * Looper helpers, gated by enableApmHelperLog, either dump pending main-thread messages once or
 * install a message-logging Printer that times each message until endDumpHanlderMessageCost
 * removes it.
 */
package com.zalnotra.android.apm;

import android.os.Looper;
import android.util.Printer;

import com.ali.ha.datahub.DataHub;
import com.taobao.monitor.adapter.TBAPMAdapterSubTaskManager;
import com.taobao.monitor.logger.Logger;

import java.util.HashMap;

public class LazAPMHelper {

  public static boolean enableApmHelperLog = true;
  public static boolean enableApmRecord = true;

  public static void startTaskEvent(String taskName) {
    if (enableApmRecord) {
      TBAPMAdapterSubTaskManager.onStartTask(taskName);
    }
  }

  public static void endTaskEvent(String taskName) {
    if (enableApmRecord) {
      TBAPMAdapterSubTaskManager.onEndTask(taskName);
    }
  }

  public static void addABTest(String ABTestId, HashMap<String, String> dimension) {
    DataHub.getInstance().publishABTest(ABTestId, dimension);
  }

  public static void addBizData(String dataTypeId, HashMap<String, String> dimension) {
    DataHub.getInstance().publish(dataTypeId, dimension);
  }

  public static void addBizStage(String stageId, String bizId) {
    DataHub.getInstance().onStage(stageId, bizId);
  }

  public static void addBizStage(String stageId, String bizId, long timestamp) {
    DataHub.getInstance().onStage(stageId, bizId, timestamp);
  }

  // 打印主线程Looper中的所有消息到日志
  public static void dumpHandlerMessage(String prefix) {
    if (enableApmHelperLog) {
      Looper.getMainLooper().dump(new Printer() {
        @Override public void println(String x) {
          Logger.d("dumpHandler", x);
        }
      }, prefix);
    }
  }

  /**
   * Written on each Dispatching line and read on the next Finished line, so one message's cost is
   * the Finished time minus this value; a Dispatching at 1000 ms and a Finished at 1016 ms logs
   * costTime 16.
   */
  private static long start;
  public static void startDumpHandlerMessageCost() {
    if (enableApmHelperLog) {
      // Replaces any Printer already set on the main Looper.
      Looper.getMainLooper().setMessageLogging(new Printer() {
        @Override public void println(String x) {
          if (x.contains("Dispatching")) {
            start = System.currentTimeMillis();
            Logger.d("dumpHandlerCost", " startTime: " + start + "  " + x);
          } else if (x.contains("Finished")) {
            long current = System.currentTimeMillis();
            Logger.d("dumpHandlerCost",
                " startTime: " + start + " endTime: " + current + " costTime: " + (current - start)
                    + "  " + x);
          }
        }
      });
    }
  }

  public static void endDumpHanlderMessageCost() {
    if (enableApmHelperLog) {
      Looper.getMainLooper().setMessageLogging(null);
    }
  }
}
