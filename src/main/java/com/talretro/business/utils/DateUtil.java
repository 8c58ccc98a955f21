/*
 * Converts between epoch milliseconds, Date and several Chinese-labelled text forms of dates and
 * durations. Formatting and parsing use the default locale and time zone. The string parsers strip
 * ".0", try a fixed sequence of SimpleDateFormat patterns, and fall back to 0, null or the input
 * instead of throwing. getLongTime is the shared parser that the day-count, duration and month-day
 * helpers build on. Duration helpers split milliseconds into fixed-size units, and getJetLag turns
 * a timestamp into a relative label. Only getJetLag uses shared state, a per-thread formatter; the
 * rest build any formatter they need per call.
 */
package com.talretro.business.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.work.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    /**
     * Unit sizes in milliseconds, used by getDifference and the getYear(long) to getSecond(long)
     * dividers. Years are fixed at 365 days and months at 30 days. The year and month products end
     * in 1000L because 31,536,000,000 and 2,592,000,000 both exceed the int maximum of
     * 2,147,483,647.
     */
    private static final long minuteLevelValue = 60 * 1000;
    private static final long hourLevelValue = 60 * minuteLevelValue;
    private static final long yearLevelValue = 365 * 24 * 60 * 60 * 1000L;
    private static final long monthLevelValue = 30 * 24 * 60 * 60 * 1000L;
    private static final long dayLevelValue = 24 * hourLevelValue;

    private static final long secondLevelValue = 1000;
    /**
     * 86,400,000 still fits in int. Dividing epoch millis by it counts UTC days; getJetLag adds the
     * zone offset first to count local days.
     */
    private static final long DayTimeLong = 24 * 60 * 60 * 1000;

    /**
     * SimpleDateFormat 是线程不安全的，所有边使用ThreadLocal
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Runs once per thread on its first get(), so each thread that calls getJetLag formats
            // with its own instance.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    /**
     * Current calendar year, read by formatting now with pattern yyyy. This is unrelated to
     * getYear(long), which counts 365-day spans.
     */
    public static int getYear() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        return Integer.parseInt(dateFormat.format(new Date()));
    }

    /**
     * Label for a past time measured against now. Under an hour on the same local day gives
     * minutes, otherwise hours. A one-day local gap gives 昨天, 2 to 7 days gives the count with 天前,
     * and more than 7 days gives the yyyy-MM-dd date.
     */
    public static String getJetLag(long time) {
        Date dd = new Date(time);//将传进来的时间转化成date类型
        String ftime = "";
        Calendar cal = Calendar.getInstance();
        String curDate = dateFormatThreadLocal.get().format(cal.getTime());
        String paramDate = dateFormatThreadLocal.get().format(dd);
        // The same-day test compares formatted local dates, and the day count below counts local
        // days as well.
        if (curDate.equals(paramDate)) {//说明是同一天
            // Hours are truncated, so 119 minutes ago gives 1小时前.
            int hour = (int) ((cal.getTimeInMillis() - dd.getTime()) / 3600000);
            if (hour == 0) {
                // The minute count is floored at 1, so 30 seconds ago shows 1分钟前 rather than 0分钟前.
                ftime = Math.max((cal.getTimeInMillis() - dd.getTime()) / 60000, 1) + "分钟前";
            } else ftime = hour + "小时前";
            return ftime;
        }
        // Example in any zone: 23:30 one evening and 00:30 the next morning are one hour apart.
        // They fail the same-date test and fall in consecutive local day numbers, so days is 1 and
        // the label is 昨天.
        long lt = (dd.getTime() + TimeZone.getDefault().getOffset(dd.getTime())) / DayTimeLong;
        long ct = (cal.getTimeInMillis() + TimeZone.getDefault().getOffset(cal.getTimeInMillis())) / DayTimeLong;
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - dd.getTime()) / 3600000);
            if (hour == 0) {
                ftime = Math.max((cal.getTimeInMillis() - dd.getTime()) / 60000, 1) + "分钟前";
            } else {
                ftime = hour + "小时前";
            }
        } else if (days == 1) {
            ftime = "昨天";
        }
        // This test stands apart from the chain above, but its ranges never overlap 0 or 1, so it
        // only fills in larger gaps. Days 3 gives 3天前, and days 8 gives the plain date.
        if (days >= 2 && days <= 7) {
            ftime = days + "天前";
        } else if (days > 7) {
            ftime = dateFormatThreadLocal.get().format(dd);
        }
        return ftime;
    }


    /**
     * 　* 获取YYYY_MM_DD_HH_MM_SS格式
     */
    public static String getYYYY_MM_dd_HH_mm_ss(Date date) {
        // Each of these formatting helpers builds its own SimpleDateFormat per call, so none needs
        // a per-thread copy. HH gives a 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * 　* 获取YYYY_MM_dd_HH_mm格式
     */
    public static String getYYYY_MM_dd_HH_mm(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * 　* 获取YYYY-MM-dd格式
     */
    public static String getYYYY_MM_dd(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Splits period, in millis and expected to be non-negative, into 365-day years, 30-day months,
     * days, hours, minutes and seconds. The text counts all whole days (years and months folded
     * back in), then hours, minutes and seconds. For example, 40 days shows "40天…".
     */
    public static SpannableString getDifference(long period, String title) {
        // Each unit is taken from what the larger units leave. For 90,061,000 ms: year 0, month 0
        // and day 1 (86,400,000), leaving 3,661,000, so hour, minute and second are each 1. The
        // text is title + 1天1时1分1秒.
        int year = getYear(period);
        int month = getMonth(period - (yearLevelValue * year));
        int day = getDay(period - (yearLevelValue * year) - (monthLevelValue * month));
        int hour = getHour(period - (yearLevelValue * year) - (monthLevelValue * month) - (dayLevelValue * day));
        int minute = getMinute(period - (yearLevelValue * year) - (monthLevelValue * month) - (dayLevelValue * day) - (hourLevelValue * hour));
        int second = getSecond(period - (yearLevelValue * year) - (monthLevelValue * month) - (dayLevelValue * day) - (hourLevelValue * hour) - (minuteLevelValue * minute));
        // The day computed above only reduces the remainder for hour, minute and second. The
        // figure shown comes from this line.
        String days = String.valueOf(getDay(period));
        StringBuilder builder = new StringBuilder(title);
        builder.append(days).append("天").append(hour).append("时").append(minute).append("分").append(second).append("秒");

        SpannableString spannableString = new SpannableString(builder);
        // Each number is coloured red. After each number, start skips the one-character unit. The
        // day count takes as many characters as it has digits; the widths of 1 or 2 hold because
        // hour < 24, and minute and second < 60 after the subtractions above.
        int start = title.length();
        // With a two-character title and the example text, days covers [2,3) and the 天 at index 3
        // is skipped. Hour then covers [4,5), minute [6,7) and second [8,9).
        int end = start + days.length();
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + 1;
        end = hour > 9 ? start + 2 : start + 1;
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + 1;
        end = minute > 9 ? start + 2 : start + 1;
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        start = end + 1;
        end = second > 9 ? start + 2 : start + 1;
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * These dividers truncate toward zero and cast to int; getHour(3,599,999) is 0. getDifference
     * feeds them successive remainders.
     */
    public static int getYear(long period) {
        return (int) (period / yearLevelValue);
    }

    public static int getMonth(long period) {
        return (int) (period / monthLevelValue);
    }

    public static int getDay(long period) {
        return (int) (period / dayLevelValue);
    }

    public static int getHour(long period) {
        return (int) (period / hourLevelValue);
    }

    public static int getMinute(long period) {
        return (int) (period / minuteLevelValue);
    }

    public static int getSecond(long period) {
        return (int) (period / secondLevelValue);
    }


    /**
     * Null or empty input is returned unchanged. Otherwise the text is read as yyyy-MM-dd
     * HH:mm:ss, then as yyyy-MM-dd HH:mm, and its HH:mm part is returned. If neither pattern
     * matches, the result is null.
     */
    public static String getHHmm(String time) {
        if (!TextUtils.isEmpty(time)) {
            // Removing ".0" turns a trailing fraction such as …:30.0 into …:30 so that the seconds
            // pattern can match. replace acts on every occurrence, not only the one at the end.
            time = time.replace(".0", "");
            String stime = null;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date date = tempDate.parse(time);
                stime = simpleDateFormat.format(date);
            } catch (ParseException ignored) {
            }
            if (TextUtils.isEmpty(stime)) {
                try {
                    SimpleDateFormat tempDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    Date date = tempDate1.parse(time);
                    stime = simpleDateFormat.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            time = stime;
        }
        return time;
    }


    /**
     * Same attempts as getHHmm, plus a date-only one, giving MM-dd, or null when nothing matches.
     * replace is called on time with no empty check, so the argument must be non-null.
     */
    public static String getMM_dd(String time) {
        time = time.replace(".0", "");
        String stime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = tempDate.parse(time);
            stime = simpleDateFormat.format(date);
        } catch (ParseException ignored) {
        }
        if (TextUtils.isEmpty(stime)) {
            try {
                SimpleDateFormat tempDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Date date = tempDate1.parse(time);
                stime = simpleDateFormat.format(date);
            } catch (ParseException ignored) {
            }
        }
        if (TextUtils.isEmpty(stime)) {
            try {
                SimpleDateFormat tempDate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = tempDate1.parse(time);
                stime = simpleDateFormat.format(date);
            } catch (ParseException ignored) {
            }
        }
        return stime;
    }


    /**
     * Same three attempts as getMM_dd, with the output as MM月dd日. Month and day are each padded to
     * two digits.
     */
    public static String getMMdd(String time) {
        time = time.replace(".0", "");
        String stime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = tempDate.parse(time);
            stime = simpleDateFormat.format(date);
        } catch (ParseException ignored) {
        }
        if (TextUtils.isEmpty(stime)) {
            try {
                SimpleDateFormat tempDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Date date = tempDate1.parse(time);
                stime = simpleDateFormat.format(date);
            } catch (ParseException ignored) {
            }
        }
        if (TextUtils.isEmpty(stime)) {
            try {
                SimpleDateFormat tempDate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = tempDate1.parse(time);
                stime = simpleDateFormat.format(date);
            } catch (ParseException ignored) {
            }
        }
        return stime;
    }


    /**
     * Reduces a date-time to its date part. When neither timed pattern matches, the stripped input
     * is returned, so a date-only string comes back as it was. formatDayNumber relies on this
     * result when it compares dates as strings.
     */
    public static String getYYYY_MM_DD(String time) {
        time = time.replace(".0", "");
        String stime = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = tempDate.parse(time);
            stime = simpleDateFormat.format(date);
        } catch (ParseException ignored) {
        }
        if (TextUtils.isEmpty(stime)) {
            try {
                SimpleDateFormat tempDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Date date = tempDate1.parse(time);
                stime = simpleDateFormat.format(date);
            } catch (ParseException ignored) {
            }
        }
        if (stime == null)
            stime = time;
        return stime;
    }


    /**
     * Returns 0 for null, empty or unmatched text, so callers cannot tell these from the epoch
     * instant. Slashes become dashes, so yyyy/MM/dd input reaches the dash patterns.
     */
    public static long getLongTime(String time) {
        long millionSeconds = 0;
        if (TextUtils.isEmpty(time)) {
            return millionSeconds;
        }
        time = time.replace(".0", "");
        time = time.replace("/", "-");
        // Text containing 周, as getSelectTime(int, int, int) builds it, is passed through
        // StringUtils.subStr with 周 as the end marker before parsing.
        if (time.contains("周")) {
            time = StringUtils.subStr(time, "", "周", 0);
        }

        // Patterns run from most to least specific. parse(String) may stop before the end of the
        // text, so a shorter pattern tried earlier would accept a longer string and lose its
        // seconds or its time. The seconds form must therefore come before yyyy-MM-dd HH:mm, which
        // must come before yyyy-MM-dd.
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date date = tempDate.parse(time);
            millionSeconds = date.getTime();
            return millionSeconds;
        } catch (ParseException ignored) {
        }

        // Text in the yyyy年MM月dd日 form fails the dash pattern at 年 and is read here.
        tempDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        try {
            Date date = tempDate.parse(time);
            millionSeconds = date.getTime();
            return millionSeconds;
        } catch (ParseException ignored) {
        }

        try {
            SimpleDateFormat tempDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date date = tempDate1.parse(time);
            millionSeconds = date.getTime();
            return millionSeconds;
        } catch (ParseException ignored) {

        }

        try {
            SimpleDateFormat tempDate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = tempDate1.parse(time);
            millionSeconds = date.getTime();
            return millionSeconds;
        } catch (ParseException ignored) {
        }

        try {
            // Time-only text gives that clock time on the epoch day in the default zone. The
            // difference between two such results is still the elapsed time.
            SimpleDateFormat tempDate1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = tempDate1.parse(time);
            millionSeconds = date.getTime();
            return millionSeconds;
        } catch (ParseException ignored) {
        }
        return millionSeconds;
    }


    /**
     * Truncating split into days, hours and minutes; zero parts are left out and seconds never
     * appear. 90,061,000 ms gives 1天1时1分, 86,400,000 gives 1天, and anything under a minute gives
     * an empty string.
     */
    public static String formatDayHoursMinutesDuring(long millionSeconds) {
        String stime = "";
        long days = millionSeconds / (1000 * 60 * 60 * 24);
        long hours = (millionSeconds % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (millionSeconds % (1000 * 60 * 60)) / (1000 * 60);
        long second = (millionSeconds % (1000 * 60)) / 1000;
        if (days > 0) {
            stime += days + "天";
        }
        if (hours > 0) {
            stime += hours + "时";
        }
        if (minutes > 0) {
            stime = stime + minutes + "分";
        }
        return stime;
    }


    public static String formatHoursMinutesDuring(long millionSeconds) {
        String time = "";
        long hours = millionSeconds / (1000 * 60 * 60);
        // Minutes round up. 3,630,000 ms is 1 hour plus 30 s, so minutes is ceil(0.5) = 1 and the
        // text is 1时1分. Exact hours leave minutes at 0 and show only the hour part.
        long minutes = (long) Math.ceil((millionSeconds % (1000 * 60 * 60)) / (60000.0D));
        if (hours > 0) {
            time += hours + "时";
        }
        if (minutes > 0) {
            time = time + minutes + "分";
        }
        return time;
    }


    /**
     * Duration between two strings read by getLongTime. Unlike the long overload, minutes are
     * truncated here. If end is before start, both parts are zero or negative and are omitted, so
     * the result is empty.
     */
    public static String formatHoursMinutesDuring(String startTime, String endTime) {
        String time = "";
        long millionSeconds = getLongTime(endTime) - getLongTime(startTime);
        long hours = millionSeconds / (1000 * 60 * 60);
        long minutes = (millionSeconds % (1000 * 60 * 60)) / (1000 * 60);
        if (hours > 0) {
            time = hours + "时";
        }
        if (minutes > 0) {
            time = time + minutes + "分";
        }
        return time;
    }

    /**
     * Gives a suffix such as +1 when the end falls on a later date, and an empty string otherwise.
     */
    public static String formatDay(String startTime, String endTime) {
        long days = formatDayNumber(startTime, endTime);
        return days > 0 ? "+" + days : "";
    }

    /**
     * Both times are first cut to yyyy-MM-dd, so only calendar dates count. 23:00 one day and
     * 01:00 the next become midnights one day apart, giving 1 although only two hours passed.
     */
    public static long formatDayNumber(String startTime, String endTime) {
        startTime = getYYYY_MM_DD(startTime);
        endTime = getYYYY_MM_DD(endTime);
        long st = DateUtil.getLongTime(startTime);
        long et = DateUtil.getLongTime(endTime);
        long time = et - st;
        long days = time / (1000 * 60 * 60 * 24);
        // A zero or negative count gives 0 only when both date strings match, and 1 otherwise.
        if (days > 0) return days;
        return startTime.equals(endTime) ? 0 : 1;
    }

    /**
     * 格式化 小时分钟
     *
     */
    public static String formatHoursMinutes(String dateTime) {
        long newTime = getLongTime(dateTime);
        long time = System.currentTimeMillis() - newTime;
        // Java's % keeps the dividend's sign, so for a future time both parts come out negative
        // and Math.abs flips them. For example, -5,400,000 ms gives hours -1 and minutes -30,
        // shown as 1小时30分钟.
        long hours = time / (1000 * 60 * 60);
        hours = Math.abs(hours);
        long minutes = (time % (1000 * 60 * 60)) / (1000 * 60);
        minutes = Math.abs(minutes);
        String dates = "";
        if (hours > 0) {
            dates += hours + "小时";
        }
        if (minutes > 0) {
            dates += minutes + "分钟";
        }
        return dates;
    }

    /**
     * @param dateTime 格式化 天
     * @return days
     */
    public static long formatDay(String dateTime) {
        // Whole days from dateTime to now, truncated and raised to at least 1. Any future time,
        // and any past time under 48 hours, gives 1.
        long newTime = getLongTime(dateTime);
        long time = System.currentTimeMillis() - newTime;
        long days = time / (1000 * 60 * 60 * 24);
        days = days < 1 ? 1 : days;
        return days;
    }


    /**
     * Inclusive day count, so two equal times give 1 and two midnights two days apart give 3. The
     * difference is truncated with the clock part kept: 12:00 one day and 11:00 the next give 0 +
     * 1 = 1.
     */
    public static long getDayNumber(String startTime, String endTime) {
        long startMillions = getLongTime(startTime);
        long endMillions = getLongTime(endTime);
        long days = (endMillions - startMillions) / (1000 * 60 * 60 * 24);
        return days + 1;
    }


    public static String getSelectTime(int leftYear, int leftMonth, int leftDay) {
        // Month and day are padded to two digits and a trailing 周 is added. The parse below stops
        // before 周, and the weekday character is appended after it. Month is 1-based here, as
        // pattern MM reads it.
        String dateTime = leftYear + "/" + (leftMonth < 10 ? ("0" + leftMonth) : leftMonth) + "/" + (leftDay < 10 ? ("0" + leftDay) : leftDay) + "周";

        try {
            SimpleDateFormat mSimple = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            Date date = mSimple.parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so case 1 appends 日 and cases
            // 2 to 7 append 一 to 六. If the parse fails, the string keeps its bare 周.
            int i = calendar.get(Calendar.DAY_OF_WEEK);
            switch (i) {
                case 1:
                    dateTime = dateTime + "日";
                    break;
                case 2:
                    dateTime = dateTime + "一";
                    break;
                case 3:
                    dateTime = dateTime + "二";
                    break;
                case 4:
                    dateTime = dateTime + "三";
                    break;
                case 5:
                    dateTime = dateTime + "四";
                    break;
                case 6:
                    dateTime = dateTime + "五";
                    break;
                case 7:
                    dateTime = dateTime + "六";
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }


    /**
     * Reads yyyy/MM/dd from text that may carry the 周 suffix made by getSelectTime(int, int, int).
     * Returns 0 when parsing fails, as do the month and day variants below.
     */
    public static int getSelectYear(String dateTime) {
        if (dateTime.contains("周"))
            dateTime = StringUtils.subStr(dateTime, "", "周", 0);
        int year = 0;
        try {
            SimpleDateFormat mSimple = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            Date date = mSimple.parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }


    public static int getSelectMonth(String dateTime) {
        if (dateTime.contains("周"))
            dateTime = StringUtils.subStr(dateTime, "", "周", 0);
        int month = 0;
        try {
            SimpleDateFormat mSimple = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            Date date = mSimple.parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH is zero-based, so 1 is added to match the MM in the text.
            month = calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    public static int getSelectDay(String dateTime) {
        if (dateTime.contains("周"))
            dateTime = StringUtils.subStr(dateTime, "", "周", 0);
        int day = 0;
        try {
            SimpleDateFormat mSimple = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            Date date = mSimple.parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 格式化 选中的 11月10日
     */
    public static String getSelectMonthDay(String dateTime) {
        // Goes through getLongTime, so dash or slash dates, with or without a time, are accepted.
        // Unparseable text becomes instant 0 and shows the epoch date in the default zone. Month
        // and day are zero-padded by hand.
        if (dateTime.contains("周")) {
            dateTime = StringUtils.subStr(dateTime, "", "周", 0);
        }
        Date date = new Date(getLongTime(dateTime));
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        int month = cl.get(Calendar.MONTH) + 1;
        int day = cl.get(Calendar.DAY_OF_MONTH);
        return (month < 10 ? ("0" + month) : month) + "月" + (day < 10 ? ("0" + day) : day) + "日";
    }

    /**
     * 获取当前日期  11月10日
     */
    public static String getSelectMonthDay() {
        // Same layout as the overload above, taken from the current instant.
        Date date = new Date(System.currentTimeMillis());
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        int month = cl.get(Calendar.MONTH) + 1;
        int day = cl.get(Calendar.DAY_OF_MONTH);
        return (month < 10 ? ("0" + month) : month) + "月" + (day < 10 ? ("0" + day) : day) + "日";
    }


    public static String getSelectTime(String dateTime) {
        dateTime = dateTime.replace(".0", "");
        SimpleDateFormat mSimple = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat mSimple1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        // Both patterns are tried, and the second replaces the first when it matches. A date-time
        // string parses under both because parse(String) may ignore trailing text. A date-only
        // string fails the second pattern and keeps the first result.
        try {
            date = mSimple.parse(dateTime);
        } catch (Exception ignored) {
        }

        try {
            date = mSimple1.parse(dateTime);
        } catch (Exception ignored) {
        }

        // If neither parse succeeded, date is null and setTime throws. The catch then leaves
        // dateTime as the input with ".0" removed.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH) + 1;
            String mMonth = "";
            if (month < 10) {
                mMonth = "0" + month;
            } else {
                mMonth = "" + month;
            }

            int day = calendar.get(Calendar.DATE);
            String mDay = "";
            if (day < 10) {
                mDay = "0" + day;
            } else {
                mDay = "" + day;
            }
            // Output has the shape yyyy年MM月dd日 星期 followed by the weekday character, using the
            // same 1-to-7 mapping as getSelectTime(int, int, int).
            dateTime = calendar.get(Calendar.YEAR) + "年" + mMonth + "月" + mDay + "日" + " 星期";

            int i = calendar.get(Calendar.DAY_OF_WEEK);
            switch (i) {
                case 1:
                    dateTime = dateTime + "日";
                    break;
                case 2:
                    dateTime = dateTime + "一";
                    break;
                case 3:
                    dateTime = dateTime + "二";
                    break;
                case 4:
                    dateTime = dateTime + "三";
                    break;
                case 5:
                    dateTime = dateTime + "四";
                    break;
                case 6:
                    dateTime = dateTime + "五";
                    break;
                case 7:
                    dateTime = dateTime + "六";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }


    /**
     * Month-day text from getSelectMonthDay, followed by " 周" and the weekday character. Both
     * parts read date through getLongTime, so they refer to the same day. Unparseable input gives
     * the epoch day and its weekday.
     */
    public static String getSelectMonthDaySS(String date) {
        String dateTime = getSelectMonthDay(date) + " 周";
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(getLongTime(date)));
            int i = calendar.get(Calendar.DAY_OF_WEEK);
            switch (i) {
                case 1:
                    dateTime = dateTime + "日";
                    break;
                case 2:
                    dateTime = dateTime + "一";
                    break;
                case 3:
                    dateTime = dateTime + "二";
                    break;
                case 4:
                    dateTime = dateTime + "三";
                    break;
                case 5:
                    dateTime = dateTime + "四";
                    break;
                case 6:
                    dateTime = dateTime + "五";
                    break;
                case 7:
                    dateTime = dateTime + "六";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }
}
