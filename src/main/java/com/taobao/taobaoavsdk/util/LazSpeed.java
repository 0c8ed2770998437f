/*
 * Estimates network read throughput from reported reads. Each calculate call adds a read's
 * duration and byte count to running totals, and each time at least 3,145,728 bytes have
 * accumulated, one rate sample is stored with a timestamp and the totals restart. getSpeed prunes
 * samples older than a window, two minutes by default, and returns the rounded average of the
 * rest. Every calculate call is also forwarded to registered ReadBufferListeners. The running
 * totals are plain static fields with no locking, while the sample and listener lists are
 * synchronized.
 */
package com.taobao.taobaoavsdk.util;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LazSpeed {

    public static String TAG = "LazSpeed";

    /**
     * 默认的统计窗口时间，单位：毫秒
     */
    private static final long BASE_UNIT_TIME = 1000 * 120;

    /**
     * 到达指定网络流量时计算一次
     */
    private static final long BASE_UNIT_SIZE = 1024 * 1024 * 3;

    /**
     * 网络读取的流量
     */
    private static int sizeTotal = 0;

    /**
     * 网络读取的耗时，单位：秒
     */
    private static double msTotal = 0;

    /**
     * 平均速率
     */
    private static final List<Unit> listSpeed = Collections.synchronizedList(new ArrayList<Unit>());

    private static final List<ReadBufferListener> readBufferListeners = Collections.synchronizedList(new ArrayList<ReadBufferListener>());

    /**
     * 注册监听器
     *
     * @param readBufferListener
     */
    public static void registerReadBufferListener(@NonNull ReadBufferListener readBufferListener) {
        readBufferListeners.add(readBufferListener);
    }

    /**
     * 注销监听器
     *
     * @param readBufferListener
     */
    public static void unRegisterReadBufferListener(@NonNull ReadBufferListener readBufferListener) {
        readBufferListeners.remove(readBufferListener);
    }

    /**
     * @param usTime 微秒
     * @param size   字节数
     */
    public static void calculate(long usTime, int size) {
        innerCalculate(usTime, size);
        // Listeners get the raw arguments after the totals update, including zero or negative
        // sizes that innerCalculate ignores.
        notifyReadBufferListeners(usTime, size);
    }

    private static void innerCalculate(long usTime, int size) {
        if (size > 0) {
            // Microseconds are divided by 1,000,000, so this total is in seconds despite its name.
            msTotal += (usTime / 1000000d);
            sizeTotal += size;

            if (sizeTotal >= BASE_UNIT_SIZE) {
                // For example, 3,145,728 bytes over 2 s gives 3145728 / 2 / 1024 * 1000 =
                // 1,536,000.
                double speed = sizeTotal / msTotal / 1024d * 1000d;
                listSpeed.add(new Unit(speed, System.currentTimeMillis()));
                sizeTotal = 0;
                msTotal = 0;
            }
        }
    }

    private static void notifyReadBufferListeners(long usTime, int size) {
        // Iterating a snapshot array means the list lock is not held while listeners run. It also
        // means a listener may register or unregister during notify without breaking the loop.
        for (ReadBufferListener listener : readBufferListeners.toArray(new ReadBufferListener[0])) {
            listener.notify(usTime, size);
        }
    }

    public static double getSpeed() {
        return getSpeed(BASE_UNIT_TIME);
    }

    /**
     * @param date 读取指定窗口时间的speed,即前N毫秒内的.
     */
    public static double getSpeed(long date) {
        try {
            double speed = speed(date);
            // This case covers no samples in the window and an average of zero, and rounding is
            // skipped.
            if (speed <= 0) {
                return 0d;
            }

            BigDecimal b = new BigDecimal(speed);
            // HALF_UP at scale 2 turns, for example, 1234.5678 into 1234.57.
            double value = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            return value;
        } catch (Throwable e) {
        }

        return 0d;
    }

    private static double speed(long date) {
        int count = 0;
        double all = 0;
        List<Unit> listRemove = new ArrayList<>();
        // Pruning and averaging both run under the list's own monitor, as synchronizedList
        // requires for manual iteration, so calculate cannot add a sample mid-loop.
        synchronized (listSpeed) {
            for (Unit unit : listSpeed) {
                // Removal is permanent, so a later call with a longer window cannot see these
                // samples again.
                if (System.currentTimeMillis() - unit.currentTime > date) {
                    listRemove.add(unit);
                }
            }
            listSpeed.removeAll(listRemove);

            for (Unit unit : listSpeed) {
                all += unit.speed;
                count++;
            }
        }

        // For example, samples 100 and 300 within the window average to 200.
        return all > 0 && count > 0 ? all / count : 0d;
    }

    /**
     * One recorded rate with the wall-clock millisecond time it was stored, which speed compares
     * against the window.
     */
    private static class Unit {
        public double speed;
        public long currentTime;

        public Unit(double speed, long time) {
            this.speed = speed;
            this.currentTime = time;
        }

        @Override
        public String toString() {
            return "Unit{" +
                    "speed=" + speed +
                    ", currentTime=" + currentTime +
                    '}';
        }
    }

    /**
     * Called on the thread that invoked calculate, once per call, with that call's unchanged
     * arguments.
     */
    public interface ReadBufferListener {
        /**
         * @param usTime 微秒
         * @param size   字节数
         */
        public void notify(long usTime, int size);
    }
}
