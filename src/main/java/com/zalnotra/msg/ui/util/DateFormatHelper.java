/*
 * Turns millisecond timestamps into short display strings relative to now, through two converters
 * held by a lazily created singleton. The message converter shows only the time for today, a
 * localized "yesterday" plus the time, day/month plus the time within the current year, and the
 * full date and time before that. The conversation converter uses the same day and year boundaries
 * but drops the time for older entries, and shows the full date and time for future timestamps.
 * Both converters share the SimpleDateFormat fields owned by the helper.
 */
package com.zalnotra.msg.ui.util;

import com.oblaren.reseller.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.TimeStamp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatHelper {
    public static final long ONE_HOUR = 3600000;
    public static final long ONE_DAY = 86400000;
    public static final long ONE_YEAR = ONE_DAY * 365;

    public static final long ONE_WEEK = ONE_DAY * 7;
    public static final long ONE_MINUS = 60 * 1000;

    /**
     * These formats take the default locale when the helper is built; a later locale change does
     * not affect them.
     */
    SimpleDateFormat mDateFormat1 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

    SimpleDateFormat mDateFormat2 = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());

    SimpleDateFormat mDateFormat3 = new SimpleDateFormat("HH:mm", Locale.getDefault());

    SimpleDateFormat mDateFormat4 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    SimpleDateFormat mDateFormat5 = new SimpleDateFormat("dd/MM", Locale.getDefault());

    private DateFormatConvertor mConvertor = new DefaultConvertor();

    private DateFormatConvertor mConversationConvertor = new DefaultConversationConvertor();

    /**
     * The holder class delays creating the single instance until the first call, relying on class
     * initialization.
     */
    public static DateFormatHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Replaces only the message converter returned by getConvertor; the conversation converter has
     * no setter.
     */
    public void setDateFormatCovertor(DateFormatConvertor convertor) {
        mConvertor = convertor;
    }

    public DateFormatConvertor getConvertor() {
        return mConvertor;
    }

    public DateFormatConvertor getConversationConvertor() {
        return mConversationConvertor;
    }

    class DefaultConvertor implements DateFormatConvertor {

        @Override
        public String convert(long time) {
            //premise: time cant be 0.
            if (time == 0) {
                return null;
            }
            long currentTime = TimeStamp.getCurrentTimeStamp();
            currentTime += 1000;
            Calendar calendar = Calendar.getInstance();

            calendar.setTimeInMillis(time);

            // start of the current local day
            int flag = TimeZone.getDefault().getOffset(currentTime);
            // Worked example: with a +8h offset and now at 18:00 UTC (02:00 local on the next
            // day), the remainder is 2h, so zero is 16:00 UTC, which is local midnight.
            long zero = currentTime - (flag + currentTime) % ONE_DAY;
            if (time - zero >= 0) {
                return mDateFormat3.format(calendar.getTime());
            } else if ((zero - time) < ONE_DAY) {
                return Env.getApplication().getResources().getString(R.string.lazada_im_yesterday) + " " + mDateFormat3.format(calendar.getTime());
            } else {
                // Builds January 1st, 00:00 of the current year in the default zone: clear()
                // resets every field, so only YEAR stays set. The calendar is then pointed back at
                // the message time for formatting.
                calendar.setTimeInMillis(currentTime);
                int year = calendar.get(Calendar.YEAR);
                calendar.clear();
                calendar.set(Calendar.YEAR, year);
                long yearTime = calendar.getTimeInMillis();
                calendar.setTimeInMillis(time);

                if (time - yearTime >= 0) {
                    return mDateFormat2.format(calendar.getTime());
                } else {
                    return mDateFormat1.format(calendar.getTime());
                }
            }
        }
    }

    class DefaultConversationConvertor implements DateFormatConvertor {

        @Override
        public String convert(long time) {
            //premise: time cant be 0.
            if (time == 0) {
                return null;
            }
            long currentTime = TimeStamp.getCurrentTimeStamp();
            currentTime += 1000;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);

            // Times more than one second ahead of the clock land here, because of the second added
            // above, and show the full date with time.
            if (currentTime-time<0){
                return mDateFormat1.format(calendar.getTime());
            }

            // start of the current local day
            int flag = TimeZone.getDefault().getOffset(currentTime);
            long zero = currentTime - (flag + currentTime) % ONE_DAY;
            if (time - zero >= 0) {
                return mDateFormat3.format(calendar.getTime());
            } else if ((zero - time) < ONE_DAY) {
                return Env.getApplication().getResources().getString(R.string.lazada_im_yesterday);
            } else {
                calendar.setTimeInMillis(currentTime);
                int year = calendar.get(Calendar.YEAR);
                calendar.clear();
                calendar.set(Calendar.YEAR, year);
                long yearTime = calendar.getTimeInMillis();
                calendar.setTimeInMillis(time);

                if (time - yearTime >= 0) {
                    return mDateFormat5.format(calendar.getTime());
                } else {
                    return mDateFormat4.format(calendar.getTime());
                }
            }
        }
    }

    public interface DateFormatConvertor {
        public String convert(long time);
    }

    private static class SingletonHolder {
        private static DateFormatHelper instance = new DateFormatHelper();
    }

}
