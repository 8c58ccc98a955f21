package com.work.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversion.
 */
public class TimeUtils {

    public static String date2String(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" in the default time zone; -1 when it does not parse. */
    public static long string2Milliseconds(String time) {
        try {
            // A new format is made on each call, so no SimpleDateFormat is shared between threads,
            // since it is not thread-safe. A null time throws NullPointerException instead of
            // returning -1.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
