/*
 * Static helpers that convert between second-based Unix timestamps held as strings and formatted
 * dates, name or strip Chinese weekday labels, and give the current time as seconds or as a
 * compact local string.
 */
package com.dratavex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期时间处理。
 */
public class DateUtils {

    public static String formatTimestamp(String timestamp, String format) {
        // Drops any fractional part first, so "1500000000.75" becomes "1500000000" before it is
        // parsed.
        if (timestamp != null && timestamp.contains(".")) {
            timestamp = timestamp.substring(0, timestamp.indexOf("."));
        }

        String date = "";
        // Null, empty or the literal text "null" yields an empty string; any other non-numeric
        // text makes Long.valueOf throw NumberFormatException to the caller.
        if (timestamp != null && !"".equals(timestamp) && !timestamp.equals("null")) {
            if (null == format || "".equals(format)) {
                format = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            String _timestamp = timestamp;
            if (timestamp.contains(".")) {
                String _s1[] = timestamp.split("[.]");
                _timestamp = _s1[0];
            }
            // Seconds are scaled by 1000 to the milliseconds Date expects, then formatted in the
            // default time zone.
            date = sdf.format(new Date(Long.valueOf(_timestamp).longValue() * 1000));
        }
        return date;
    }

    /**
     * 把时间字符串转为时间戳
     */
    public static String parseTimestamp(String str, String format) {
        SimpleDateFormat sdf = null;
        Date d = null;
        String time = "";
        try {
            sdf = new SimpleDateFormat(format);
            // The text is read as GMT+8 wall time and the result is whole seconds; any failure,
            // including a null format or unparsable text, leaves the empty string.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            d = sdf.parse(str);
            time = String.valueOf(d.getTime() / 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    public static String stripWeekdayPrefix(String s) {
        // Each replace removes every occurrence of a label plus its trailing space anywhere in the
        // text, so "周三 10:00" becomes "10:00"; a null argument throws NullPointerException.
        s = s.replace("周日 ", "");
        s = s.replace("周一 ", "");
        s = s.replace("周二 ", "");
        s = s.replace("周三 ", "");
        s = s.replace("周四 ", "");
        s = s.replace("周五 ", "");
        s = s.replace("周六 ", "");
        return s;
    }

    public static String currentTimestamp() {
        long timeStamp = System.currentTimeMillis() / 1000; // 当前时间戳,秒为单位
        return String.valueOf(timeStamp);
    }

    public static void main(String[] args) {
        String timeStamp = currentTimestamp();// 当前时间的时间戳
        System.out.println("timeStamp=" + timeStamp);
        // 把时间戳转换成时间
        String date = formatTimestamp(timeStamp, "yyyy-MM-dd HH:mm:ss");
        System.out.println("date=" + date);

        String ts = parseTimestamp(date, "yyyy-MM-dd HH:mm:ss");
        System.out.println(ts);
    }

    public static String getWeekdayName(Date date) {
        String weekday[] = new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

        Calendar now = Calendar.getInstance();
        now.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Wednesday gives 4 - 1 = 3 and
        // "周三".
        int index = now.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) index = 0;
        return weekday[index];
    }


    /**
     * 返回当前时间（不带时区，年月日时分秒）组成的字符串。
     *
     */
    public static String currentTimeString() {
        long timeStamp = System.currentTimeMillis();
        Date d = new Date(timeStamp);
        // Uses the default time zone and yields 14 digits, year through second.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(d);
    }
}
