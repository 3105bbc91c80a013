/*
 * Date helpers on top of commons-lang3 DateUtils: format and parse with a given pattern, and count
 * calendar days between two dates in the server's time zone.
 */
package vip.forwe.am.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Date helpers; isSameDay comes from commons-lang3.
 */
public class DateUtils extends org.apache.commons.lang3.time.DateUtils {
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static Date getNowDate() {
        return new Date();
    }

    public static String parseDateToStr(String format, Date date) {
        // A new SimpleDateFormat is built per call because the class is not thread-safe.
        return new SimpleDateFormat(format).format(date);
    }

    public static Date dateTime(String format, String ts) {
        try {
            return new SimpleDateFormat(format).parse(ts);
        } catch (ParseException e) {
            // Unparsable text becomes an unchecked IllegalArgumentException with the
            // ParseException as its cause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Whole calendar days from the first date to the second.
     */
    public static Long dateInterval(Date from, Date to) {
        ZoneId zone = ZoneId.systemDefault();
        // Times of day are dropped first: 23:59 on one day to 00:01 the next gives 1, and a to
        // earlier than from gives a negative count.
        return ChronoUnit.DAYS.between(from.toInstant().atZone(zone).toLocalDate(), to.toInstant().atZone(zone).toLocalDate());
    }
}
