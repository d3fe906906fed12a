/*
 * Static helpers turn epoch times (mostly seconds, a few milliseconds) and date strings into
 * Chinese display text: clock and date patterns, weekday names, and relative labels such as 今天 or
 * N分钟前. Most formatters build a new SimpleDateFormat on every call and pin it to the fixed GMT+8
 * zone, so their output does not follow the device zone. getWeekdayName, getTodayStart,
 * getNowString, getDaysInMonth and parseDateTime use the default zone instead. Apart from the
 * constant label arrays, no state is shared between calls. formatSmartDate combines getTodayStart
 * with DateUtils helpers to label today and tomorrow.
 */
package com.dratavex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils2 {

    public static final String weekPrefix = "星期";
    public static final String weekChar = "周";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (value 1) comes first and Saturday (value
     * 7) last.
     */
    private final static String[] dayNames = new String[] { "天", "一", "二",
            "三", "四", "五", "六" };

    /**
     * Returns the given prefix plus the day name for today in GMT+8, shifted forward by dayIndex
     * days. The parameter shadows the weekPrefix field. Only one wrap past Saturday is applied, so
     * selection stays within 1..7 only for dayIndex 0 to 6. For example, today Friday (6) with
     * dayIndex 3 gives 9, which becomes 2 after the wrap, and dayNames[1] yields prefix + "一".
     */
    public static String getWeekdayLabel(int dayIndex, String weekPrefix) {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        calendar.setTimeZone(timeZone);
        // the internal value of SUNDAY is 1 in the Calendar class,
        // so the array starts from SUNDAY
        // + day index.
        int selection = calendar.get(Calendar.DAY_OF_WEEK) + dayIndex;
        if (selection > 7)
            selection -= 7;
        return weekPrefix + dayNames[selection - 1];

    }

    /**
     * Produces today's month/day in GMT+8, a space, then 周 and the weekday, in the shape "MM/dd
     * 周一".
     */
    public static String getDateWithWeek() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String str = formatter.format(curDate);
        str += " " + getWeekdayLabel(0, weekChar);
        return str;
    }

    /**
     * 获取友好的日期文本描述
     * **/
    public static String getRelativeDay(long timeInMill) {
        // The argument is milliseconds. The calendar day numbers in GMT+8 are subtracted. A
        // difference of 0, 1 or 2 gets its own label; anything else gets "两天前", as does a zero
        // timestamp.
        String result = "";
        if (timeInMill == 0) {
            result = "两天前";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("dd");
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            format.setTimeZone(timeZone);
            Date curDate = new Date(System.currentTimeMillis());
            Date preDate = new Date(timeInMill);
            // Adding the zone offset before dividing by 86,400,000 ms turns each instant into a
            // GMT+8 day number. The switch therefore compares calendar days, not 24-hour spans:
            // 23:50 yesterday and 00:10 today differ by 1 and show 昨天.
            switch ((int) ((curDate.getTime() + timeZone.getOffset(curDate.getTime())) / 86400000
                    - (preDate.getTime() + timeZone.getOffset(preDate.getTime())) / 86400000)) {
                case 0:
                    result = "今天";
                    break;
                case 1:
                    result = "昨天";
                    break;
                case 2:
                    result = "前天";
                    break;
                default:
                    result = "两天前";
                    break;
            }
        }
        return result;
    }

    /**
     * 获取时间的毫秒数
     * @param date 格式为yyyy-MM-ddTHH:mm:ss.fffZ
     * */
    public static long parseDateTime(String date){
        long timeInMill = 0;
        try {
            String tempDate = date.substring(0, date.indexOf('.'));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date preDate = format.parse(tempDate);
            timeInMill = preDate.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInMill;

    }

    /**
     * Unlike the second-based formatters below, this takes milliseconds; it prints hour:minute in
     * GMT+8.
     */
    public static String formatTime(long timeInMill) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(timeInMill);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 获取星期 in Chinese
     * 
     * @param date
     *            Date type
     * @return in Chinese
     */
    public static String getWeekdayName(Date date) {

        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六" };
        String[] weeks = { "0", "1", "2", "3", "4", "5", "6" };

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return weekDays[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * timestamp is in seconds and now is in milliseconds, and their difference is reduced to whole
     * seconds. Math.round receives long quotients that are already truncated, so each unit is a
     * floor: 5,399 s gives 1 hour. The first matching branch wins: exactly 1 day shows "1天前", less
     * than a day shows hours, less than an hour shows minutes, and less than a minute shows
     * seconds. A difference of 0 shows "刚刚". Two or more days, or a time more than a second in the
     * future, falls through to defaultFormat in GMT+8.
     */
    public static String formatRelativeTime(long timestamp, long now,
            String defaultFormat) {
        String result = "";
        // Seconds are converted to milliseconds in place, so the fallback Date below uses the same
        // scaled value.
        timestamp *= (long) 1000;
        long timeInMill = (now - timestamp) / 1000;

        long timeInDays = Math.round(timeInMill / 86400);
        long TimeInHours = Math.round(timeInMill / 3600);
        long TimeInMins = Math.round(timeInMill / 60);
        long TimeInSecs = Math.round((float) timeInMill);

        if (timeInDays > 0 && timeInDays < 2) {
            result = timeInDays + "天前";
        } else if (timeInDays <= 0 && TimeInHours > 0) {
            result = TimeInHours + "小时前";
        } else if (TimeInHours <= 0 && TimeInMins > 0) {
            result = TimeInMins + "分钟前";
        } else if (TimeInMins <= 0 && TimeInSecs > 0) {
            result = TimeInSecs + "秒钟前";
        } else if (TimeInSecs == 0) {
            result = "刚刚";
        } else {
            SimpleDateFormat format = new SimpleDateFormat(defaultFormat);
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            format.setTimeZone(timeZone);
            Date curDate = new Date(timestamp);
            result = format.format(curDate);
        }

        return result;
    }

    /**
     * Formats a seconds timestamp with the caller's pattern in GMT+8. formatEpochSecondsPattern
     * does the same with its steps in a different order.
     */
    public static String formatEpochSeconds(long epochSeconds, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        formatter.setTimeZone(timeZone);

        epochSeconds *= (long) 1000;
        Date curDate = new Date(epochSeconds);
        return formatter.format(curDate);
    }

    /**
     * Same ladder as formatRelativeTime, but measured against the current clock, and the seconds
     * label is "秒前" instead of "秒钟前".
     */
    public static String formatTimeAgo(long timestamp, String defaultFormat) {
        String result = "";
        long now = System.currentTimeMillis();
        timestamp *= (long) 1000;
        long timeInMill = (now - timestamp) / 1000;

        long timeInDays = Math.round(timeInMill / 86400);
        long TimeInHours = Math.round(timeInMill / 3600);
        long TimeInMins = Math.round(timeInMill / 60);
        long TimeInSecs = Math.round((float) timeInMill);

        if (timeInDays > 0 && timeInDays < 2) {
            result = timeInDays + "天前";
        } else if (timeInDays <= 0 && TimeInHours > 0) {
            result = TimeInHours + "小时前";
        } else if (TimeInHours <= 0 && TimeInMins > 0) {
            result = TimeInMins + "分钟前";
        } else if (TimeInMins <= 0 && TimeInSecs > 0) {
            result = TimeInSecs + "秒前";
        } else if (TimeInSecs == 0) {
            result = "刚刚";
        } else {
            SimpleDateFormat format = new SimpleDateFormat(defaultFormat);
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            format.setTimeZone(timeZone);
            Date curDate = new Date(timestamp);
            result = format.format(curDate);
        }

        return result;
    }

    public static String formatEpochSecondsPattern(long epochSeconds,
            String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        epochSeconds *= (long) 1000;
        Date curDate = new Date(epochSeconds);
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        formatter.setTimeZone(timeZone);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Prefixes "0" only to one-character strings, so "7" becomes "07". Empty or longer strings
     * come back unchanged, and a null argument throws.
     */
    public static String padLeadingZero(String s) {
        switch (s.length()) {
            case 1:
                s = "0" + s;
                break;
        }
        return s;
    }

    /**
     * 获取格式化简短日期
     * 
     * @param timestamp
     *            seconds, not milliseconds
     * */
    public static String getShortDate(long timestamp) {
        timestamp = timestamp * 1000;
        String result = "";
        long now = System.currentTimeMillis();
        long timeInMill = (now - timestamp) / 1000;

        long TimeInHours = Math.round(timeInMill / 3600);
        if (TimeInHours > 24) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            format.setTimeZone(timeZone);
            Date curDate = new Date(timestamp);
            result = format.format(curDate);
        } else {
            result = "今天";
        }

        return result;
    }

    /**
     * 格式化成日期时间精确到分钟
     * @param second 秒级时间戳
     * */
    public static String formatDateMinute(long second) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        formatter.setTimeZone(timeZone);
        Date curDate = new Date(second * 1000);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 格式化成MM-dd HH:mm
     * */
    public static String formatShortDateTime(long second) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        formatter.setTimeZone(timeZone);
        Date curDate = new Date(second * 1000);
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 格式化成yyyy-MM-dd
     * */
    public static String formatDate(long second) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        formatter.setTimeZone(timeZone);
        Date curDate = new Date(second * 1000);// 时间戳为10位需*1000，时间戳为13位的话不需乘1000
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 格式化成yyyy-MM-dd HH:mm:ss
     * */
    public static String formatDateTime(long second) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        formatter.setTimeZone(timeZone);
        Date curDate = new Date(second * 1000);// 时间戳为10位需*1000，时间戳为13位的话不需乘1000
        String str = formatter.format(curDate);
        return str;
    }

    public static String formatClock(long second) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        formatter.setTimeZone(timeZone);
        Date curDate = new Date(second * 1000);// 时间戳为10位需*1000，时间戳为13位的话不需乘1000
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 输入秒级时间戳，获得与当前时间的时间差描述
     * */
    public static String formatRelativeFromNow(long timeInMill) {
        String result = "";
        long now = System.currentTimeMillis();
        long timestamp = timeInMill * 1000;
        timeInMill = now - timestamp;
        /*
         * 一天==86400000
         * 1小时==3600000
         * 1分钟==60000
         * 1秒钟==1000
         */
        long timeInDays = timeInMill / 86400000;
        // Hours, minutes and seconds are whole totals of the difference. For example,
        // 5,400,000 ms gives 0 days, 1 hour and 90 minutes, and shows "1小时前".
        long TimeInHours = timeInMill / 3600000;
        long TimeInMins = timeInMill / 60000;
        long TimeInSecs = timeInMill / 1000;

        if (timeInDays > 0 && timeInDays < 2) {
            result = timeInDays + "天前";
        } else if (timeInDays <= 0 && TimeInHours > 0) {
            result = TimeInHours + "小时前";
        } else if (TimeInHours <= 0 && TimeInMins > 0) {
            result = TimeInMins + "分钟前";
        } else if (TimeInMins <= 0 && TimeInSecs > 0) {
            result = TimeInSecs + "秒前";
        } else if (TimeInSecs == 0) {
            result = "刚刚";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            format.setTimeZone(timeZone);
            Date curDate = new Date(timestamp);
            result = format.format(curDate);
        }

        return result;
    }

    /**
     * 将一个字符串转为时间戳并进行时间差显示
     * 
     * @param date
     *            格式必须是yyyy-MM-dd HH:mm:ss
     * */
    public static String timeAgoFromString(String date) {
        long timeInMill = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            format.setTimeZone(timeZone);
            Date preDate = format.parse(date);
            timeInMill = preDate.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        int t = (int) ((System.currentTimeMillis() - timeInMill) / 1000);

        if (t >= 0 && t < 60) {
            return t + "秒";
        } else if (t >= 60 && t < 3600) {
            return t / 60 + "分钟前";
        } else if (t >= 3600 && t < 24 * 3600) {
            return t / 3600 + "小时前";
        } else {
            return t / (24 * 3600) + "天前";
        }
    }

    /**
     * 将一个时间戳转为友好描述的时间接口.
     *
     * @param timestamp 秒级时间戳，可带小数部分
     * @return 形如yyyy-MM-dd 星期 HH:mm格式的字符串，今天和明天显示为今天、明天.
     */
    public static String formatSmartDate(String timestamp) {
        String messageDate = "";

        try {
            if (timestamp.contains(".")) {
                timestamp = timestamp.substring(0, timestamp.indexOf("."));
            }

            long millisec = Long.valueOf(timestamp) * 1000;
            Date messageTime = new Date(millisec);
            // "*" marks where the weekday name goes; in the today and tomorrow branches, day
            // carries the same "*" so the whole date part is replaced.
            String format = "yyyy-MM-dd * HH:mm";
            String fullDate = DateUtils.formatTimestamp(timestamp, format);
            String day = DateUtils.formatTimestamp(timestamp, "yyyy-MM-dd *");
            String weekday = DateUtils.getWeekdayName(messageTime);
            // The result is treated as seconds and scaled to milliseconds. If getTodayStart
            // returns null, Long.valueOf throws NumberFormatException, and the catch below returns
            // "".
            long nowtime = Long.valueOf(DateUtils2.getTodayStart()) * 1000;

            long t = nowtime - millisec;

            long f = Math.round(t / 1000 / 3600);

            if (f < 0 && Math.abs(f) < 24) {
                messageDate = fullDate.replace(day, "今天");
            } else if (f < 0 && Math.abs(f) > 24 && Math.abs(f) < 48) {
                messageDate = fullDate.replace(day, "明天");
            } else {
                String weekDate = fullDate.replace("*", weekday);
                messageDate = weekDate;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return messageDate;
    }

    // 获取当日0点的时间戳
    static public String getTodayStart() {
        String d = null;
        try {
            Calendar cal = Calendar.getInstance();
            String midnight = cal.get(Calendar.YEAR) + "-"
                    + (cal.get(Calendar.MONTH) + 1) + "-"
                    + cal.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
            d = DateUtils.parseTimestamp(midnight, "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
        }
        return d;
    }

    // 获取当前时间的时间戳
    static public  String getNowString(){
        String d = null;
        try {
            Calendar cal = Calendar.getInstance();
            int year =cal.get(Calendar.YEAR);
            int month =cal.get(Calendar.MONTH) + 1;
            int day  = cal.get(Calendar.DAY_OF_MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);

            LogUtils.log("-year-",year+"");
            LogUtils.log("-month-",month+"");
            LogUtils.log("-day-",day+"");
            LogUtils.log("-hour-",hour+"");
            LogUtils.log("-minute-",minute+"");
            LogUtils.log("-second-",second+"");

            d = DateUtils.parseTimestamp(year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second, "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
        }

        return d;


    }
    /* 返回这个月天数
    * @param year 年
    * @param month 月（1~12）
    * @return 该年该月的天数
    */
    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 将表示时间的毫秒数转换为00：00：00格式
     * 
     * @param millisecondes
     *            时间的毫秒表示
     * @return 格式化后的时间
     */
    public static String formatDuration(Long millisecondes) {
        long h = 0;
        long sec = millisecondes / 1000;
        long min = 0;
        if (sec > 60) {
            min = sec / (long) 60;
            sec = sec % (long) 60;
        }
        if (min > 60) {
            h = min / (long) 60;
            min = min % (long) 60;
        }
        String strtime = padTwoDigits(h) + ":" + padTwoDigits(min) + ":"
                + padTwoDigits(sec);

        return strtime;
    }

    /**
     * 将数字转换为00格式
     * 
     * @param t
     *            要转化的数字
     * @return 格式化后的数字
     */
    public static String padTwoDigits(long t) {
        String str;
        str = (t < 10 ? "0" + t : "" + t);
        return str;
    }
}
