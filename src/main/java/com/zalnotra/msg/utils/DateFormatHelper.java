/*
 * Turns message send times into display strings through a single shared instance. That instance
 * holds a replaceable DateFormatConvertor, which defaults to DefaultConvertor. The default picks a
 * form by age. Future times get a full date and time, times under an hour old get a minutes-ago
 * string, times earlier today get a 12-hour time with AM or PM, times from yesterday get a
 * yesterday string, and older times get a date. The format objects and time constants are fields
 * of the outer class, which the inner convertor reads.
 */
package com.zalnotra.msg.utils;

import com.oblaren.reseller.R;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.msg.ui.util.LazadaTimeStampManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatHelper {


    public interface DateFormatConvertor {
         String convert(long time);
    }

    private DateFormatConvertor mConvertor = new DefaultConvertor();

    /**
     * Replaces the convertor that every caller of getConvertor on the shared instance receives
     * afterwards.
     */
    public void setDateFormatCovertor(DateFormatConvertor convertor){
        this.mConvertor = convertor;
    }

    public DateFormatConvertor getConvertor(){
        return mConvertor;
    }


    private static class SingletonHolder{
        private static DateFormatHelper instance = new DateFormatHelper();
    }


    public static DateFormatHelper getInstance() {
       return SingletonHolder.instance;
    }

    class DefaultConvertor implements DateFormatConvertor {

        @Override
        public String convert(long sendTime){
            // A send time of 0 means no time, so the result is null.
            if(sendTime == 0){
                return null;
            }
            // The current time comes from LazadaTimeStampManager, plus one second.
            long now = LazadaTimeStampManager.instance().getCurrentTimeStamp() + 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(sendTime);
            long interval = now - sendTime;
            if (interval <= 0) {
                return mDateFormat1.format(calendar.getTime());
            }
            // Adds the zone offset to get local wall-clock milliseconds. For example, at UTC+8
            // with local time 10:30, timeZone % ONE_DAY is 10.5 hours, so currentDate lands on
            // local midnight.
            long timeZone = now + TimeZone.getDefault().getOffset(now);
            // start of the current local day
            long currentDate = now - timeZone % ONE_DAY;
            if (interval < ONE_HOUR) {
                int minutes = (int) (interval / ONE_MINUS);
                // Intervals under a minute would give 0, so they are shown as 1 minute.
                if (minutes <= 0) {
                    minutes = 1;
                }

                return String.format(LazGlobal.sApplication.getResources().getString(R.string.laz_msg_sendTime_x_minutes_ago),
                        minutes);
            } else if (sendTime - currentDate >= 0) {
                String amPm = calendar.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM";

                return mDateFormat4.format(calendar.getTime()) + amPm;
            } else if (currentDate - sendTime < ONE_DAY) {
                return LazGlobal.sApplication.getResources().getString(R.string.laz_msg_senttime_yesterday);

            } else {
                return mDateFormat5.format(calendar.getTime());

            }
        }
    }

    SimpleDateFormat mDateFormat1 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

    SimpleDateFormat mDateFormat2 = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());

    SimpleDateFormat mDateFormat3 = new SimpleDateFormat("HH:mm", Locale.getDefault());

    SimpleDateFormat mDateFormat4 = new SimpleDateFormat("hh:mm", Locale.getDefault());

    SimpleDateFormat mDateFormat5 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    /**
     * One minute in milliseconds; the other constants build on it.
     */
    public static final long ONE_MINUS = 60 * 1000L;
    public static final long ONE_HOUR = 60 * ONE_MINUS;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    public static final long ONE_WEEK = 7 * ONE_DAY;
    public static final long ONE_YEAR = 365 * ONE_DAY;

}
