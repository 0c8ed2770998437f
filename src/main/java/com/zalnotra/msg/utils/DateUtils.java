package com.zalnotra.msg.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /** Start (00:00 local time) of the day seven days before today. */
    public static Date getSevenDayAgoDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
