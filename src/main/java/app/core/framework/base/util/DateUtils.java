/*
 * parse and formatTime each build a new SimpleDateFormat per call in the default locale, so
 * results follow the device's locale and time zone.
 */
package app.core.framework.base.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses and formats the server's times.
 */
public class DateUtils {

    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    public static String format(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * A time in epoch seconds as people read it: 刚刚, n分钟前, n小时前, n天前, then the date.
     */
    public static String formatTime(long seconds) {
        // Example: a time 125 s ago gives 125/60 = 2, shown as "2分钟前", and 90000 s ago gives
        // "1天前". Seven days or more shows the date. A time in the future makes ago negative, so it
        // falls into the first branch.
        long ago = System.currentTimeMillis() / 1000 - seconds;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            return ago / 60 + "分钟前";
        } else if (ago < 86400) {
            return ago / 3600 + "小时前";
        } else if (ago < 86400 * 7) {
            return ago / 86400 + "天前";
        }
        return format(seconds * 1000, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }
}
