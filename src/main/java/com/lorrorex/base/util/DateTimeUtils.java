/*
 * Turns dates, epoch timestamps and durations into display strings, mostly Chinese labels, and
 * parses ISO 8601 and patterned text back into dates. Every method is static and works only from
 * its arguments, the clock and the default time zone, apart from three shared formatters held in
 * fields. Some methods delegate to others: the timestamp helpers multiply seconds by 1000 and call
 * the Date-based methods, formatStudyReportTime uses getWeek and getCurrentTimeStrHourMinute,
 * formatPostTime uses getTimesNight and isThisYear, countDownFormat uses getHHMMSS, and
 * isBetweenTargetTime uses getCurrentTimeStr and date2TimeStamp. Units differ between methods
 * (seconds or milliseconds), so callers must pass the unit each one divides by.
 */
package com.lorrorex.base.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static helpers and is never meant to have instances.
 */
public class DateTimeUtils {

    /**
     * Throwing here means even a reflective call to the private constructor cannot produce an
     * instance.
     */
    private DateTimeUtils() {
        throw new AssertionError();
    }

    /**
     * Interval lengths in milliseconds; the largest, 86,400,000, still fits in int arithmetic
     * before widening to long.
     */
    public static final long ONE_MINUTES_INTERVAL = 60 * 1000;
    public static final long ONE_HOUR_INTERVAL = 60 * 1000 * 60;
    public static final long ONE_DAY_INTERVAL = 60 * 1000 * 60 * 24;

    /**
     * Used by javaDateToTimeSpan for dates in the current year. Locale.US keeps the digits ASCII,
     * and 月 and 日 are not pattern letters, so they are printed as literal text.
     */
    private static final SimpleDateFormat MONTH_DATE_FORMAT = new SimpleDateFormat("MM月dd日",
            Locale.US);
    /**
     * Used by javaDateToTimeSpan for dates in another calendar year.
     */
    private static final SimpleDateFormat YEAR_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日",
            Locale.US);
    /**
     * Each thread gets its own formatter because SimpleDateFormat keeps mutable parse and format
     * state. Z writes and reads offsets such as +0800, with no colon.
     */
    private static final ThreadLocal<DateFormat> ISO8601Format = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        }
    };

    /**
     * Yields "现在", then seconds, minutes, hours or days ago for past dates under a week, and a
     * month-day or full date otherwise. For example, 90 seconds ago gives deltaSeconds 90,
     * deltaMinutes 1, and so "1分钟前".
     */
    public static String javaDateToTimeSpan(Context context, Date date) {
        if (date == null) {
            return "";
        }

        long timestamp = date.getTime();
        long now = System.currentTimeMillis();

        // Integer division truncates toward zero, so any gap under one second in either direction
        // becomes 0 and yields "现在".
        long deltaSeconds = (now - timestamp) / 1000;
        // A date further in the future gives a negative delta, skips every relative label and is
        // shown as a date.
        if (deltaSeconds >= 0) {
            if (deltaSeconds == 0) {
                return "现在";
            } else if (deltaSeconds < 60) { // 一分钟内
                return Long.toString(deltaSeconds) + "秒前";
            }

            long deltaMinutes = deltaSeconds / 60;
            if (deltaMinutes < 60) { // 1小时内
                return Long.toString(deltaMinutes) + "分钟前";
            }

            long deltaHours = deltaMinutes / 60;
            if (deltaHours < 24) { // 1天内
                return Long.toString(deltaHours) + "小时前";
            }

            long deltaDays = deltaHours / 24;
            if (deltaDays < 7) { // 1周内
                return Long.toString(deltaDays) + "天前";
            }
        }

        // 超过1周，日期形式(`"月日"或`"年月日"')
        Calendar c1 = Calendar.getInstance();
        // Both years are read in the default time zone; the same Calendar is reused for the
        // current time.
        c1.setTime(date);
        int year1 = c1.get(Calendar.YEAR);

        c1.setTime(new Date());
        int year2 = c1.get(Calendar.YEAR);

        if (year1 == year2) { // 同年, `"MM月dd日"' 格式, 如: "07月07日".
            // 当年, 省略年份
            return MONTH_DATE_FORMAT.format(date);
        } else {
            // 跨年, `"yyyy年MM月dd日"' 格式, 如: "2014年04月09日".
            return YEAR_DATE_FORMAT.format(date);
        }
    }

    /**
     * 从ISO8601格式的字符串解析返回java date
     *
     * @return 解析成功返回java date, 解析失败返回null
     */
    public static Date iso8601ToJavaDate(String iso8601Str) {
        // Each call uses the calling thread's own formatter; text the pattern cannot parse gives
        // null instead of an exception.
        try {
            return ISO8601Format.get().parse(iso8601Str);
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * java date转ISO8601格式的字符串
     *
     * @return date 为null是返回空字符串
     */
    public static String javaDateToIso8601(Date date) {
        // A null date gives "" rather than reaching the formatter.
        if (date == null) {
            return "";
        }

        return ISO8601Format.get().format(date);
    }

    /**
     * 返回当前UTC时间，这不是系统时间
     */
    public static Date nowUTC() {
        // The result is the current instant shifted by the local offset, not the system clock
        // value itself.
        return localDateToUTC(new Date());
    }

    /**
     * 将本地时间转成UTC
     *
     * @return localDate为null时返回null, 否则返回UTC时间
     */
    public static Date localDateToUTC(Date localDate) {
        // Null passes straight through.
        if (localDate == null)
            return null;

        // The offset is the raw zone offset plus the DST saving when localDate falls in daylight
        // time. In UTC+8, 12:00 local becomes an instant eight hours earlier, so formatting it in
        // the local zone shows the UTC wall-clock time.
        TimeZone curTZ = TimeZone.getDefault();
        int offset = curTZ.getRawOffset()
                + (curTZ.inDaylightTime(localDate) ? curTZ.getDSTSavings() : 0);
        return new Date(localDate.getTime() - offset);
    }

    /**
     * 计算时间date1和date2之间的差多少分钟
     *
     * @param date1 时间1
     * @param date2 时间2
     */
    public static int minutesBetween(Date date1, Date date2) {
        // Delegates to millisecondsBetween, so argument order and nulls do not matter. The
        // division truncates: 119,999 ms gives 1.
        long ms = millisecondsBetween(date1, date2);

        // Covers the null case and equal dates; the division below would also give 0.
        if (ms == 0) {
            return 0;
        }

        // The long quotient is narrowed to int.
        return (int) (ms / ONE_MINUTES_INTERVAL);
    }

    /**
     * 计算时间date1和date2之间的差多少秒
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return date1和date2之间的秒差，如果date1或date2为null，就返回0
     */
    public static int secondsBetween(Date date1, Date date2) {
        // Truncates to whole seconds: 1,999 ms gives 1.
        long ms = millisecondsBetween(date1, date2);

        if (ms == 0) {
            return 0;
        }

        return (int) (ms / 1000);
    }

    /**
     * 计算时间date1和date2之间的差多少毫秒
     *
     * @param date1 时间1
     * @param date2 时间2
     * @return date1和date2之间的毫秒差，如果date1或date2为null，就返回0
     */
    public static long millisecondsBetween(Date date1, Date date2) {
        // A null on either side gives 0, which cannot be told apart from two equal dates.
        if (date1 == null || date2 == null) {
            return 0;
        }

        // The absolute value makes the result independent of argument order.
        return Math.abs(date1.getTime() - date2.getTime());
    }

    /**
     * 从ISO8601格式的字符串解析返回timestamp
     */
    public static long iso8601ToTimestamp(String iso8601Str) {
        // Returns whole epoch seconds; a parse failure gives 0, the same as the epoch itself.
        Date date = iso8601ToJavaDate(iso8601Str);
        if (date == null) {
            return 0;
        }

        // Truncates milliseconds away.
        return date.getTime() / 1000;
    }

    /**
     * 格式化输出时间为例：1:27:53
     * 
     * @param duration 秒
     */
    public static String formatHourMinuteSecond(long duration) {
        // The input is in seconds. 5,273 gives hour 1, minute 27 and second 53, so "1:27:53"; 45
        // gives "00:45". Hours are unpadded and left out when zero, while minutes and seconds
        // always take two digits.
        long hour = duration / 60 / 60;
        long minute = duration / 60 % 60;
        long second = duration % 60;
        StringBuffer stringBuffer = new StringBuffer("");
        if (hour > 0) {
            stringBuffer.append(hour);
            stringBuffer.append(":");
        }

        if (minute > 0) {
            if (minute >= 10) {
                stringBuffer.append(minute);
                stringBuffer.append(":");
            } else {
                stringBuffer.append("0");
                stringBuffer.append(minute);
                stringBuffer.append(":");
            }
        } else {
            stringBuffer.append("00:");
        }

        if (second > 0) {
            if (second >= 10) {
                stringBuffer.append(second);
            } else {
                stringBuffer.append("0");
                stringBuffer.append(second);
            }
        } else {
            stringBuffer.append("00");
        }

        return stringBuffer.toString();
    }

    /**
     * @param s 秒
     */
    public static String formatSeconds(int s) {
        // Negative input gives ""; otherwise 12 gives 12 followed by a double-quote mark.
        if (s < 0)
            return "";
        return s + "\"";
    }

    /**
     * @param s 秒
     */
    public static String formatMinuteSeconds(int s) {
        // The % 3600 drops whole hours before minutes are taken, so 3,675 seconds shows like 75.
        // With 75 the result is 1' then 15"; 5 gives 5" with no leading zero; 0 or exactly 3,600
        // gives "".
        long minute = s % 3600 / 60;
        long second = s % 60;
        StringBuffer stringBuffer = new StringBuffer("");

        if (minute > 0) {
            stringBuffer.append(minute);
            stringBuffer.append("'");
        }

        if (second > 0) {
            if (second >= 10) {
                stringBuffer.append(second);
                stringBuffer.append("\"");
            } else {
                // The zero pad is added only when a minute part comes before the seconds.
                if (minute > 0)
                    stringBuffer.append("0");
                stringBuffer.append(second);
                stringBuffer.append("\"");
            }
        } else {
            if (minute > 0)
                stringBuffer.append("00\"");
        }

        return stringBuffer.toString();
    }

    /**
     * The argument is in epoch seconds and is scaled to milliseconds.
     */
    public static Date timestampToDate(long timestamp) {
        return new Date(timestamp * 1000);
    }

    public static String timestampToIso8601Str(long timestamp) {
        return javaDateToIso8601(timestampToDate(timestamp));
    }

    /**
     * Converts the seconds timestamp and then applies the relative-label rules of
     * javaDateToTimeSpan.
     */
    public static String timestampToTimeSpan(Context context, long timestamp) {
        return javaDateToTimeSpan(context, timestampToDate(timestamp));
    }

    /**
     * Both times are epoch millis. The calendar date of endtime is compared with today's. The same
     * date gives 今天, the previous date gives 昨天, and anything else gives the weekday name, followed by the start-end
     * HH:mm range.
     */
    public static String formatStudyReportTime(Context context, long startTime, long endtime) {
        // endtime and startTime are epoch milliseconds, and every calendar field is read in the
        // default zone.
        Date date = new Date(endtime);
        int day1;
        StringBuffer reportTime = new StringBuffer();

        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        // year * 1000 + DAY_OF_YEAR gives one key per calendar day because a day of year never
        // exceeds 366: the last day of 2023 becomes 2023365.
        day1 = c1.get(Calendar.YEAR) * 1000 + c1.get(Calendar.DAY_OF_YEAR);
        c1.setTime(new Date());
        int day2 = c1.get(Calendar.YEAR) * 1000 + c1.get(Calendar.DAY_OF_YEAR);
        // Calendar.add rolls over the year boundary, so on 1 January the key for yesterday is the
        // previous year's last day.
        c1.add(Calendar.DAY_OF_YEAR, -1);
        int day3 = c1.get(Calendar.YEAR) * 1000 + c1.get(Calendar.DAY_OF_YEAR);

        // No locale is passed, so the default locale is used; the month and day of endtime always
        // lead the result.
        reportTime.append(new SimpleDateFormat("MM月dd日").format(date));
        if (day1 == day2) {
            reportTime.append("  " + "今天" + "  ");
        } else if (day1 == day3) {
            reportTime.append("  " + "昨天" + "  ");
        } else {
            reportTime.append("  " + getWeek(endtime) + "  ");
        }

        // Gives text such as "03月05日  今天  09:00-09:45"; only endtime decides the day label.
        reportTime.append(getCurrentTimeStrHourMinute(startTime) + "-"
                + getCurrentTimeStrHourMinute(endtime));
        return reportTime.toString();
    }

    /**
     * Shows the full date for another year, month-day for another month, "昨天" when the day of
     * month is exactly one less, month-day for earlier days, and only the time for today.
     */
    public static String formatDate(Context context, Date date) {
        if (date == null) {
            return "";
        }

        int year1, month1, day1;
        int year2, month2, day2;

        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        year1 = c1.get(Calendar.YEAR);
        month1 = c1.get(Calendar.MONTH);
        day1 = c1.get(Calendar.DAY_OF_MONTH);
        c1.setTime(new Date());
        year2 = c1.get(Calendar.YEAR);
        month2 = c1.get(Calendar.MONTH);
        day2 = c1.get(Calendar.DAY_OF_MONTH);

        String time = null;
        if (year1 != year2) {
            time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
        } else if (month1 != month2) {
            time = new SimpleDateFormat("MM月dd日 HH:mm").format(date);
        } else if (day1 != day2) {
            // Because months are compared first, this test only ever sees two days in the same
            // month, so the last day of the previous month falls into the month-day branch.
            if (day1 + 1 == day2) { // 昨天
                time = "昨天" + new SimpleDateFormat(" HH:mm").format(date);
            } else {
                time = new SimpleDateFormat("MM月dd日 HH:mm").format(date);
            }
        } else { // 今天
            time = new SimpleDateFormat("HH:mm").format(date);
        }

        return time;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getHHMMSSTimeStr(long timeStr) {
        // The input is in seconds: 3,725 gives "01 : 02 : 05", and 125 gives "02 : 05", with
        // spaces around each colon.
        long hour = (timeStr) / (60 * 60);
        long minute = (timeStr) % (60 * 60) / 60;
        long second = timeStr % 60;
        String formatStr = "";
        if (hour > 0) {
            formatStr = String.format("%02d", hour) + " : "
                    + String.format("%02d", minute) + " : "
                    + String.format("%02d", second);
        } else {
            formatStr =
                    String.format("%02d", minute) + " : "
                            + String.format("%02d", second);
        }
        return formatStr;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getYYMMDDTimeStr(Long timeStr) {
        // Takes a boxed Long, so a null argument throws NullPointerException on unboxing.
        Date date = new Date(timeStr);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
    @SuppressLint("SimpleDateFormat")
    public static String getYYMMDDStr(Long timeStr) {
        Date date = new Date(timeStr);
        return new SimpleDateFormat("yyyy.MM.dd").format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getHHMMStr(long timeStr) {
        // The argument is in epoch milliseconds and is formatted in the default zone.
        Date date = new Date(timeStr);
        return new SimpleDateFormat("HH:mm").format(date);
    }

    @SuppressLint("SimpleDateFormat") public static String getCurrentTimeStr(long date) {
        Date date1 = new Date(date);
        String format = "yyyy-MM-dd HH:mm:ss";
        // Gives 24-hour text with seconds; isBetweenTargetTime depends on this pattern putting the
        // year before the first '-'.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date1);
    }
    
    @SuppressLint("SimpleDateFormat") public static String getCurrentTimeStrHourMinute(long date) {
        Date date1 = new Date(date);
        String format = "HH:mm";
        // Gives the 24-hour clock time of an epoch-millisecond value, as used by
        // formatStudyReportTime.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date1);
    }

    @SuppressLint("SimpleDateFormat") public static String getTimeStr(long date) {
        Date date1 = new Date(date);
        String format = "yyyy年MM月dd日 HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date1);
    }
    
    /**
     * The clock part uses the 24-hour pattern HH, so an afternoon value reads like "2024-05-01
     * 下午14:30".
     */
    public static String getYYMMDDAPMTimeStr(long time) {
        Date date = new Date(time);
        String date1 = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String date3 = new SimpleDateFormat("HH:mm").format(date);
        String newDate2 = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // AM_PM is 0 before noon and 1 from noon on.
        int i = calendar.get(Calendar.AM_PM);// 0上午 1下午
        if (i == 0) {
            newDate2 = date1 + "  上午" + date3;
        } else {
            newDate2 = date1 + "  下午" + date3;
        }

        return newDate2;
    }

    public static String getCurrentTime() {
        // Epoch seconds as decimal text, truncated.
        long nowlong = (System.currentTimeMillis() / 1000);
        return String.valueOf(nowlong);
    }

    public static String getCurrentTime13() {
        // Epoch milliseconds as decimal text.
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTenTime(long dateTime) {
        // Converts milliseconds to whole seconds as text.
        return String.valueOf(dateTime / 1000);
    }

    public static String getWeek(long time) {
        Date date = new Date(time);
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one lines up with
        // the array, which starts at 星期日.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) w = 0;

        return weekDays[w];
    }

    /**
     * Rounds the seconds up to whole minutes. 30 gives "1分钟", 61 gives 2 minutes, and 3,661 gives
     * 62 minutes, which is 1 hour 2 minutes, so "1小时2分钟". Zero or negative input gives "0秒".
     */
    public static String secToTime(long time) {

        String timeStr = null;
        int hour = 0, minute = 0;
        if (time <= 0)
            return "0秒";
        else {

            float minuteFloat = time / 60f;
            minute = (int) Math.ceil(minuteFloat);
            if (minute < 60) {
                long second = time % 60;
                timeStr = unitFormat(minute) + "分钟";
            } else {
                hour = minute / 60;
                // Any rounded duration of 100 hours or more is capped at this fixed text.
                if (hour > 99) return "99小时59分钟";
                minute = minute % 60;
                timeStr = unitFormat(hour) + "小时" + unitFormat(minute) + "分钟";
            }
        }
        return timeStr;
    }

    /**
     * Both branches give the plain decimal text, so 5 becomes "5" with no padding.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "" + i;
        } else {
            retStr = "" + i;
        }

        return retStr;
    }

    /**
     * Six days in milliseconds, added to the time elapsed today by formatPHPTime.
     */
    private final static long sixDays = 6L * 24 * 3600 * 1000;

    /**
     * sytime is how much time in milliseconds has passed since local midnight. It returns 0 when
     * addTime falls after today's midnight, 1 for the six days before that, and 2 for anything
     * older. At 10:00 sytime is 36,000,000, so a post 11 hours old (39,600,000) gives 1. A future
     * addTime gives a negative gap and therefore 0.
     */
    public static int formatPHPTime(Long addTime) {
        long currentTime = System.currentTimeMillis();

        Calendar ca = Calendar.getInstance();
        long sytime =
                ca.get(Calendar.HOUR_OF_DAY) * 3600 + ca.get(Calendar.MINUTE) * 60
                        + ca.get(Calendar.SECOND);
        // Scales seconds to milliseconds to match the gap computed from currentTimeMillis.
        sytime *= 1000;

        if (((currentTime - addTime)) < sytime) {
            return 0;
        } else if (((currentTime - addTime)) < sytime + sixDays) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 获取时间
     * 
     * @return yyyy-MM-dd
     */
    public static String getTimeStrYMD(long time) {
        Date date = new Date(time);
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 获取时间
     * 
     * @return MM月dd日 HH:mm:ss
     */
    public static String getTimeStrMDHMS(long time) {
        Date date = new Date(time);
        String format = "MM月dd日 HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * 获取时间，由时间戳转换成时间
     * 
     * @return MM月dd日 HH:mm
     */
    public static String getTimeStrMDHM(long date) {
        Date date1 = new Date(date);
        String format = "MM月dd日 HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date1);
    }

    /**
     * 获取时间，由时间戳转换成时间
     * 
     * @return MM月dd日
     */
    public static String getTimeStrMD(long date) {
        Date date1 = new Date(date);
        String format = "MM月dd日";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date1);
    }

    /**
     * 获取时间
     * 
     * @return yyyy年MM月
     */
    public static String getTimeStrYM(long time) {
        Date date = new Date(time);
        String format = "yyyy年MM月";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * The input is in milliseconds. 90,061,000 gives day 1, hour 1, min 1 and s 1, so "剩 1天
     * 01:01:01"; the day part appears only when at least one day remains.
     */
    public static String getSurplusTimeStr(long time) {
        try {
            long day = time / (24 * 60 * 60 * 1000);
            long hour = (time / (60 * 60 * 1000) - day * 24);
            long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s =
                    (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("剩 ");
            if (day > 0) {
                stringBuffer.append(day);
                stringBuffer.append("天  ");
            }
            if (hour < 10) {
                stringBuffer.append("0" + hour);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(hour);
                stringBuffer.append(":");
            }

            if (min < 10) {
                stringBuffer.append("0" + min);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(min);
                stringBuffer.append(":");
            }

            if (s < 10) {
                stringBuffer.append("0" + s);
            } else {
                stringBuffer.append(s);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化时间（返回格式化后的天 时 分 秒）
     * 
     * @return [0] 0天、[1] 00时、[2] 00分、[3] 00秒
     */
    public static String[] getFormatTimeStr(long time) {
        // Uses the same split as getSurplusTimeStr but returns the parts separately; the day part
        // is unpadded and the rest take two digits.
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time / (60 * 60 * 1000) - day * 24);
        long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        String days = String.valueOf(day);
        String hours = hour < 10 ? "0" + hour : hour + "";
        String mins = min < 10 ? "0" + min : min + "";
        String ss = s < 10 ? "0" + s : s + "";

        return new String[] {days, hours, mins, ss};
    }

    public static String gethourAndminTimeStr(long time) {
        try {
            // Hours are not folded into days, so 90,000,000 ms gives "25:00:00".
            long hour = time / (60 * 60 * 1000);
            long min = (time / (60 * 1000) - hour * 60);
            long s = (time / 1000 - hour * 60 * 60 - min * 60);
            StringBuffer stringBuffer = new StringBuffer();
            if (hour < 10) {
                stringBuffer.append("0" + hour);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(hour);
                stringBuffer.append(":");
            }

            if (min < 10) {
                stringBuffer.append("0" + min);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(min);
                stringBuffer.append(":");
            }

            if (s < 10) {
                stringBuffer.append("0" + s);
            } else {
                stringBuffer.append(s);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 剩余时间 显示天数
     */
    public static String getRemainTimeStr(long time) {
        // One is added to the truncated day count: 0 ms gives "1天" and exactly 86,400,000 ms gives
        // "2天".
        long day = time / (24 * 60 * 60 * 1000);
        return day + 1 + "天";
    }

    /**
     * 剩余时间 超过一天显示天数和小时，否则显示时:分:秒
     */
    public static String getCountTimeStr(long time) {
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time / (60 * 60 * 1000) - day * 24);
        long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // Once a day remains, minutes and seconds are dropped and the hour is unpadded, as in
        // "1天2小时".
        if (day > 0) {
            return day + "天" + hour + "小时";
        } else {
            String tempHour = "" + hour;
            String tempMin = "" + min;
            String tempS = "" + s;
            tempHour = hour < 10 ? "0" + tempHour : tempHour;
            tempMin = min < 10 ? "0" + tempMin : tempMin;
            tempS = s < 10 ? "0" + tempS : tempS;
            return tempHour + ":" + tempMin + ":" + tempS;
        }
    }

    /**
     * Converts a 24-hour time to a 12-hour label with unpadded hours: 12 stays "12 … PM", 13
     * becomes "1 … PM", and hour 0 stays "0 … AM". Minutes under 10 get one leading zero.
     */
    public static String formatTime(int hour, int miniute) {
        String time;
        String H, m;
        m = "" + miniute;
        if (hour < 12) {
            H = hour + "";
            time = H + ":" + (miniute < 10 ? "0" + m : m) + " AM";
        } else {
            if (hour == 12) {
                H = hour + "";
                time = H + ":" + (miniute < 10 ? "0" + m : m) + " PM";
            } else {
                H = hour - 12 + "";
                time = H + ":" + (miniute < 10 ? "0" + m : m) + " PM";
            }

        }
        return time;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        SimpleDateFormat format = null;
        if (time / (1000 * 60) >= 60) {
            format = new SimpleDateFormat("HH:mm:ss");
        } else {
            if (time > 0 && time < 1000) {
                return "00:01";
            }
            format = new SimpleDateFormat("mm:ss");
        }
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return format.format(calendar.getTime());
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimeStampToDate(long timeStamp) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timeStamp);
        return sdr.format(date);
    }

    @SuppressLint("SimpleDateFormat")
    public static String millis2String(String pattern, long millis) {
        // The pattern comes from the caller and is applied in the default locale and zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * Anything under a minute, including future times whose gap is negative, gives "刚刚". Then come
     * whole minutes up to an hour, the time for earlier today, "昨天" plus the time for the day
     * before, month-day within this year, and the full date otherwise. At 10:00, a post at 08:30
     * is 90 minutes old and falls between today's and tomorrow's midnights, so it shows "08:30".
     */
    public static String formatPostTime(long time) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - time < 1 * 60 * 1000) {
            return "刚刚";
        } else if (currentTimeMillis - time < 1 * 60 * 60 * 1000) {
            // Minutes are truncated, so 150 seconds gives "2分钟前".
            return ((currentTimeMillis - time) / 1000 / 60 == 0 ? 1 : (currentTimeMillis - time) / 1000 / 60) + "分钟前";
        } else if (currentTimeMillis - time < 1 * 24 * 60 * 60 * 1000 &&
                time < getTimesNight() &&
                time > getTimesNight() - 1 * 24 * 60 * 60 * 1000) {
            // 今天
            return new SimpleDateFormat("HH:mm").format(time);
        } else if (time > getTimesNight() - 2 * 24 * 60 * 60 * 1000 &&
                time < getTimesNight() - 1 * 24 * 60 * 60 * 1000) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(time);
        } else if (isThisYear(time)) {
            return new SimpleDateFormat("MM月dd日").format(time);
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日").format(time);
        }
    }

    /**
     * Compares four-digit year strings computed in the default time zone.
     */
    private static boolean isThisYear(long time) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String curYear = format.format(time);
        String sysYear = format.format(System.currentTimeMillis());
        return curYear.equals(sysYear);
    }

    /**
     * The Calendar is lenient, so setting hour 24 rolls over to 00:00 of the next day; the result
     * is the coming midnight in milliseconds.
     */
    public static long getTimesNight() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Returns today's local midnight in seconds, not milliseconds.
     */
    private static long getTimesMorning() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (cal.getTimeInMillis()) / 1000;
    }

    /**
     * Gives "今" for today, "明" for tomorrow and "--" for anything else, past dates included. Only
     * dates in the same calendar year count, so 31 December followed by 1 January gives "--".
     */
    public static String isTodayOrTomorrow(long time) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar now = Calendar.getInstance();
        Date nowdate = new Date(time);
        now.setTime(nowdate);
        String format = "--";
        if (now.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = now.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                format = "今";
            }
            if (diffDay == 1) {
                format = "明";
            }
        }
        return format;
    }

    public static String getTimeStrYerMonDatMinSec(long date) {
        Date date1 = new Date(date);
        String format = "yyyy.MM.dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date1);
    }

    public static String getTimeStrYerMonDat(long date) {
        Date date1 = new Date(date);
        String format = "yyyy.MM.dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date1);
    }

    /**
     * Days are folded into the hour count: 90,061,000 ms gives "25:01:01".
     */
    public static String getHHMMSS(long timeStr) {
        try {
            long day = timeStr / (24 * 60 * 60 * 1000);
            long hour = (timeStr / (60 * 60 * 1000) - day * 24);
            long min = ((timeStr / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s =
                    (timeStr / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            StringBuffer stringBuffer = new StringBuffer();
            if (day > 0) {
                hour = hour + day * 24;
            }

            if (hour < 10) {
                stringBuffer.append("0" + hour);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(hour);
                stringBuffer.append(":");
            }

            if (min < 10) {
                stringBuffer.append("0" + min);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(min);
                stringBuffer.append(":");
            }

            if (s < 10) {
                stringBuffer.append("0" + s);
            } else {
                stringBuffer.append(s);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * With at least a day left it returns only days and unpadded hours, as in "1天1小时"; otherwise
     * it returns zero-padded HH:mm:ss.
     */
    public static String getDayHHMMSS(long timeStr) {

        try {
            long day = timeStr / (24 * 60 * 60 * 1000);
            long hour = (timeStr / (60 * 60 * 1000) - day * 24);
            long min = ((timeStr / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s =
                    (timeStr / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            StringBuffer stringBuffer = new StringBuffer();
            if (day > 0) {
                stringBuffer.append(day);
                stringBuffer.append("天");
                if (hour < 10) {
                    stringBuffer.append(hour);
                    stringBuffer.append("小时");
                } else {
                    stringBuffer.append(hour);
                    stringBuffer.append("小时");
                }
                return stringBuffer.toString();
            }

            if (hour < 10) {
                stringBuffer.append("0" + hour);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(hour);
                stringBuffer.append(":");
            }

            if (min < 10) {
                stringBuffer.append("0" + min);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(min);
                stringBuffer.append(":");
            }

            if (s < 10) {
                stringBuffer.append("0" + s);
            } else {
                stringBuffer.append(s);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Like getDayHHMMSS, but with days left it keeps the full clock part, as in "1天01:01:01".
     */
    public static String getNewCommonProductDayHHMMSS(long timeStr) {

        try {
            long day = timeStr / (24 * 60 * 60 * 1000);
            long hour = (timeStr / (60 * 60 * 1000) - day * 24);
            long min = ((timeStr / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s =
                    (timeStr / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            StringBuffer stringBuffer = new StringBuffer();
            if (day > 0) {
                stringBuffer.append(day);
                stringBuffer.append("天");

                if (hour < 10) {
                    stringBuffer.append("0" + hour);
                    stringBuffer.append(":");
                } else {
                    stringBuffer.append(hour);
                    stringBuffer.append(":");
                }

                if (min < 10) {
                    stringBuffer.append("0" + min);
                    stringBuffer.append(":");
                } else {
                    stringBuffer.append(min);
                    stringBuffer.append(":");
                }

                if (s < 10) {
                    stringBuffer.append("0" + s);
                } else {
                    stringBuffer.append(s);
                }
                return stringBuffer.toString();
            }

            if (hour < 10) {
                stringBuffer.append("0" + hour);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(hour);
                stringBuffer.append(":");
            }

            if (min < 10) {
                stringBuffer.append("0" + min);
                stringBuffer.append(":");
            } else {
                stringBuffer.append(min);
                stringBuffer.append(":");
            }

            if (s < 10) {
                stringBuffer.append("0" + s);
            } else {
                stringBuffer.append(s);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRtmTimeOutString(long ms) {
        // Whole seconds, truncated.
        return "倒计时:　" + ms / 1000 + "s";

    }

    /**
     * Whole days are removed before getHHMMSS so its hour count stays under 24: 90,061,000 ms
     * gives "距离开售还有1天 01:01:01". The 24L literal keeps that product in long arithmetic.
     */
    public static String countDownFormat(long leftTime) {
        int day = (int) (leftTime / (1000 * 60 * 60 * 24));
        if (day > 0) {
            String time =
                    getHHMMSS(leftTime - day * 24L * 60 * 60 * 1000);
            return String.format(Locale.getDefault(), "距离开售还有%s天 %s", day, time);
        } else {
            return String.format(Locale.getDefault(), "距离开售还有 %s", getHHMMSS(leftTime));
        }
    }

    public static long date2TimeStamp(String date_str, String format) {
        try {
            // Parses in the default locale and zone. Any failure, a null string included, prints
            // the stack trace and falls through to 0.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static boolean isBetweenTargetTime(long dateTime){
        // The year is the text before the first '-' of getCurrentTimeStr's yyyy-MM-dd output, read
        // in the default zone.
        String currentDate = getCurrentTimeStr(dateTime);
        int i = currentDate.indexOf("-");
        String year = currentDate.substring(0,i);
        String startDate = year+"-07-01 00:00:00";
        String endDate = year+"-09-01 23:59:59";
        long startTime = date2TimeStamp(startDate,"yyyy-MM-dd HH:mm:ss");
        long endTime = date2TimeStamp(endDate,"yyyy-MM-dd HH:mm:ss");
        // The range is inclusive, from 1 July 00:00:00 to 1 September 23:59:59 of the same year as
        // dateTime.
        return dateTime >= startTime && dateTime <= endTime;
    }
}
