/*
 * Turns epoch-millisecond timestamps into short display strings relative to now: time only for
 * today, "Yesterday" for the previous local day, day and month for earlier this year, and a full
 * date before that. One lazily created shared instance holds five SimpleDateFormat patterns and
 * two convertors: a message one that keeps the clock time alongside dates, and a conversation-list
 * one that drops it. Both lock the instance because the formatters are shared and SimpleDateFormat
 * is not thread-safe.
 */
package com.taobao.message.platform.convert;

import com.taobao.message.kit.util.TimeStamp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatHelper {
    /**
     * Millisecond spans; ONE_DAY is also the modulus used to find local midnight.
     */
    public static final long ONE_MINUS = 1000L * 60;
    public static final long ONE_HOUR = 1000L * 60 * 60;
    public static final long ONE_DAY = 1000L * 60 * 60 * 24;
    public static final long ONE_WEEK = 1000L * 60 * 60 * 24 * 7;
    public static final long ONE_YEAR = 1000L * 60 * 60 * 24 * 365;

    public static final String YESTERDAY = "Yesterday";

    public interface DateFormatConvertor {
        String convert(long time);
    }

    SimpleDateFormat mDateFormat1 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    SimpleDateFormat mDateFormat2 = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());
    SimpleDateFormat mDateFormat3 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    SimpleDateFormat mDateFormat4 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    SimpleDateFormat mDateFormat5 = new SimpleDateFormat("dd/MM", Locale.getDefault());

    private DateFormatConvertor mConvertor = new DefaultConvertor();
    private DateFormatConvertor mConversationConvertor = new DefaultConversationConvertor();

    public static DateFormatHelper getInstance() {
        return DateFormatHelper.SingletonHolder.instance;
    }

    /**
     * Holder-class idiom: the instance is created the first time getInstance loads this class.
     */
    private static class SingletonHolder {
        private static DateFormatHelper instance = new DateFormatHelper();
    }

    /**
     * Replaces only the message convertor; the conversation convertor cannot be swapped.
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

    class DefaultConversationConvertor implements DateFormatConvertor {


        @Override
        public String convert(long timeStamp) {
            synchronized (DateFormatHelper.this) {
            if (timeStamp == 0) {
                return null;
            }
            // One second is added to now, so a timestamp up to a second ahead of the clock still
            // counts as past rather than future.
            long currentTimeStamp = TimeStamp.getCurrentTimeStamp() + 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            long diff = currentTimeStamp - timeStamp;
            // Future times within one minute show as HH:mm; further ahead they show the full
            // dd/MM/yyyy HH:mm.
            if (diff < 0) {
                if (diff > -ONE_MINUS) {
                    return mDateFormat3.format(calendar.getTime());
                } else {
                    return mDateFormat1.format(calendar.getTime());
                }
            }
            // start of the current local day
            long todayStart = currentTimeStamp - (currentTimeStamp + TimeZone.getDefault().getOffset(currentTimeStamp)) % ONE_DAY;
            // todayStart is now minus the milliseconds elapsed since local midnight; with a +8 h
            // offset and a local time of 10:00, the modulus gives 36,000,000, so todayStart is now
            // minus ten hours.
            diff = timeStamp - todayStart;
            if (diff >= 0) {
                return mDateFormat3.format(calendar.getTime());
            }
            diff = todayStart - timeStamp;
            // Anything before today's midnight but less than one day before it is yesterday.
            if (diff < ONE_DAY) {
                return YESTERDAY;
            }
            calendar.setTimeInMillis(currentTimeStamp);
            int currentYear = calendar.get(Calendar.YEAR);

            // Clearing before setting only the year gives 00:00 on 1 January of the current year
            // in the default zone.
            calendar.clear();
            calendar.set(Calendar.YEAR, currentYear);
            long yearMills = calendar.getTimeInMillis();
            calendar.setTimeInMillis(timeStamp);
            diff = timeStamp - yearMills;
            if (diff >= 0) {
                return mDateFormat5.format(calendar.getTime());
            } else {
                return mDateFormat4.format(calendar.getTime());
            }
            }

        }
    }

    class DefaultConvertor implements DateFormatConvertor {
        @Override
        public String convert(long timeStamp) {
            synchronized (DateFormatHelper.this) {
            if (timeStamp == 0) {
                return null;
            }
            long currentTimeStamp = TimeStamp.getCurrentTimeStamp() + 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            long diff = currentTimeStamp - timeStamp;
            // Unlike the conversation convertor, any future time, even one second ahead, gets the
            // full date and time.
            if (diff < 0) {
                return mDateFormat1.format(calendar.getTime());
            }
            // start of the current local day
            long todayStart = currentTimeStamp - (currentTimeStamp + TimeZone.getDefault().getOffset(currentTimeStamp)) % ONE_DAY;
            diff = timeStamp - todayStart;
            if (diff >= 0) {
                return mDateFormat3.format(calendar.getTime());
            }
            diff = todayStart - timeStamp;
            if (diff < ONE_DAY) {
                // Yesterday keeps its clock time, e.g. "Yesterday 09:15".
                return YESTERDAY + " " + mDateFormat3.format(calendar.getTime());
            }
            calendar.setTimeInMillis(currentTimeStamp);
            int currentYear = calendar.get(Calendar.YEAR);

            calendar.clear();
            calendar.set(Calendar.YEAR, currentYear);
            long yearMills = calendar.getTimeInMillis();
            calendar.setTimeInMillis(timeStamp);
            diff = timeStamp - yearMills;
            if (diff >= 0) {
                return mDateFormat2.format(calendar.getTime());
            } else {
                return mDateFormat1.format(calendar.getTime());
            }
            }

        }
    }

}
