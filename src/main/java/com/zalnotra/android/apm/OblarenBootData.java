/*
 * JSON-mapped list of boot records, each holding a wall-clock start time and a duration in
 * milliseconds, read and written by CalculateBootTime. Averaging first removes records over 6000
 * ms from the list itself, so computing the average, including through toString, changes the data.
 */
package com.zalnotra.android.apm;

import com.zalnotra.android.utils.LLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OblarenBootData {


    public List<BootData> bootDataList;

    public List<BootData> getBootDataList() {
        return bootDataList;
    }

    public void setBootDataList(List<BootData> bootDataList) {
        this.bootDataList = bootDataList;
    }

    /**
     * Returns -1 for a null list; e.g. durations 1200, 1800 and 7000 drop 7000 and give 1500. If
     * every record is removed, 0/0 yields NaN, which the cast turns into 0.
     */
    public long computeAverageDuration() {
        if (null == bootDataList) {
            return -1;
        }

        Iterator<BootData> iterator = bootDataList.iterator();
        while (iterator != null && iterator.hasNext()) {
            BootData next = iterator.next();
            if (next.duration > 6000) {
                iterator.remove();
                LLog.i("OblarenBootData", "remove : " + next.toString());
            }
        }

        long sum = 0;

        for (BootData bootData : bootDataList) {
            sum += bootData.duration;
        }

        return (long) (1.0 * sum / bootDataList.size());
    }

    @Override
    public String toString() {

        // A null or empty list prints "No data" without averaging.
        if (bootDataList == null || bootDataList.isEmpty()) {
            return "No data";
        }

        long duration = computeAverageDuration();

        return String.format("Boot times: %1$s,  average duration: %2$d", bootDataList.size(), duration);
    }

    public static class BootData {
        long bootTime;
        long duration;

        public long getBootTime() {
            return bootTime;
        }

        public void setBootTime(long bootTime) {
            this.bootTime = bootTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        @Override
        public String toString() {

            // Creates a new formatter on each call, using the device's default time zone and
            // locale.
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(bootTime));
            return String.format("BootTime: %1$s, Duration: %2$d", format, duration);
        }
    }
}
