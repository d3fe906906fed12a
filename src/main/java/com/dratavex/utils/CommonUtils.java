/*
 * Static helpers used across the app: date parsing and relative-time wording, string tests for
 * blanks, digits, emails and special characters, and lenient number parsing that falls back to
 * defaults. There is also stream and file conversion to text or Base64, and filling of string
 * resources where "*" marks the slot for a key. The date helpers take per-thread SimpleDateFormat
 * instances, because a SimpleDateFormat keeps mutable state while parsing and formatting.
 */
package com.dratavex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;

import com.dratavex.Manifest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 管理最基本的功能
 */
public class CommonUtils {

    /**
     * Registers a receiver of this app's own broadcasts, which no other app can send to it: from
     * API 33 it is not exported, and before that a sender must hold the app's signature permission.
     */
    public static Intent registerPrivateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return context.registerReceiver(receiver, filter, Manifest.permission.INTERNAL_BROADCAST, null);
    }

    /**
     * Matches email-shaped text: word characters, an @, and a domain with at least one dot.
     * isEmail uses it.
     */
    private static final Pattern DATE_PARSER_HOLDER = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * Each thread gets its own formatter from these holders, so no two threads share one instance
     * during parse or format.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new DateTimeFormatHolder();
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatHolder();

    /**
     * An unparsable string gives null instead of throwing, and every caller checks for that null.
     */
    public static Date parseDate(String dateInString) {
        Date ret = null;
        try {
            ret = DATE_TIME_FORMAT.get().parse(dateInString);
        } catch (ParseException e) {
        }
        return ret;
    }

    /**
     * 格式化时间
     */
    public static String formatTimeAgo(String timeStr) {
        String timeAgo = "Unknown";
        Date time = parseDate(timeStr);
        if (time == null) {
            return timeAgo;
        }

        Calendar cal = Calendar.getInstance();
        String todayDateStr = DATE_FORMAT.get().format(cal.getTime());
        String timeStrDate = DATE_FORMAT.get().format(time);
        // On the same local date, times under an hour show minutes with a floor of 1. For example,
        // 30 seconds gives "1分钟前" and 125 minutes gives "2小时前".
        if (todayDateStr.equals(timeStrDate)) {
            int hours = (int) ((cal.getTimeInMillis() - time.getTime()) / (60 * 60 * 1000));
            if (hours == 0) {
                timeAgo = Math.max(
                        (cal.getTimeInMillis() - time.getTime()) / (60 * 1000),
                        1)
                        + "分钟前";
            } else {
                timeAgo = hours + "小时前";
            }

        } else {
            // Dividing epoch millis by one day gives UTC day numbers, so ago counts UTC day
            // boundaries, which can differ from the local-date test above. An ago of 0 here reuses
            // the minute and hour wording.
            long today = cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
            long timeDateMillis = time.getTime() / (24 * 60 * 60 * 1000);

            int ago = (int) (today - timeDateMillis);
            if (ago == 0) {
                int hours = (int) ((cal.getTimeInMillis() - time.getTime()) / (60 * 60 * 1000));
                if (hours == 0) {
                    timeAgo = Math.max(
                            (cal.getTimeInMillis() - time.getTime()) / (60 * 1000),
                            1)
                            + "分钟前";
                } else {
                    timeAgo = hours + "小时前";
                }
            } else if (ago == 1) {
                timeAgo = "昨天";
            } else if (ago == 2) {
                timeAgo = "前天";
            } else if (ago > 2 && ago <= 10) {
                timeAgo = ago + "天前";
            } else if (ago > 10) {
                timeAgo = DATE_FORMAT.get().format(time);
            } else {
                timeAgo = "";
            }
        }
        return timeAgo;
    }

    /**
     * 判断时间是否是当天
     */

    public static boolean isToday(String timeStr) {
        boolean ret = false;
        // Formatted local dates are compared, so any time on today's calendar date counts; an
        // unparsable string gives false.
        Date time = parseDate(timeStr);
        Date today = new Date();
        if (time != null) {
            String todayStr = DATE_FORMAT.get().format(today);
            String timeDateStr = DATE_FORMAT.get().format(time);
            if (todayStr.equals(timeDateStr))
                ret = true;
        }
        return ret;
    }

    /**
     * 获取当天日期的数字表示，如：20140508
     */

    public static long getTodayNumber() {
        long ret = 0;
        Calendar today = Calendar.getInstance();
        // If any character other than a digit remains after the dashes are removed, parseLong
        // throws NumberFormatException.
        String todayStr = DATE_FORMAT.get().format(today.getTime())
                .replace("-", "");
        ret = Long.parseLong(todayStr);
        return ret;
    }

    public static boolean isBlank(String inputStr) {
        boolean ret = false;
        // Returns true for null, for empty text, and for text made only of spaces, tabs, CR and
        // LF. Other whitespace, such as a full-width space, counts as content.
        if (inputStr == null || "".equals(inputStr))
            ret = true;
        else {
            ret = true;
            for (int i = 0; i < inputStr.length(); i++) {
                char strChar = inputStr.charAt(i);
                if (strChar != ' '
                        && strChar != '\t'
                        && strChar != '\r'
                        && strChar != '\n') {
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }

    public static boolean isEmail(String str) {
        // The trim check rejects whitespace-only input; matches() needs the whole string to fit,
        // so surrounding spaces fail.
        return str != null && str.trim().length() != 0
                && DATE_PARSER_HOLDER.matcher(str).matches();
    }

    public static int parseIntOrDefault(String v, int defaultVal) {
        int ret = 0;
        // Catching Exception also covers null, which parseInt rejects; for example, "12a" returns
        // defaultVal.
        try {
            ret = Integer.parseInt(v);
        } catch (Exception e) {
            ret = defaultVal;
        }
        return ret;
    }

    public static int toIntSafe(Object v) {
        int ret = 0;
        if (v != null) {
            // Goes through toString, so the Integer 7 and the string "7" both give 7, while the
            // Double 7.0 gives 0 because "7.0" is not an int.
            ret = parseIntOrDefault(v.toString(), 0);
        }
        return ret;
    }

    public static long parseLongSafe(String v) {
        long ret = 0;
        try {
            ret = Long.parseLong(v);
        } catch (Exception e) {
            ret = 0;
        }
        return ret;
    }

    public static boolean parseBooleanSafe(String v) {
        boolean ret = false;
        try {
            // parseBoolean does not throw: only "true" in any letter case gives true, and null or
            // any other text gives false.
            ret = Boolean.parseBoolean(v);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 将stream转化为String
     */
    public static String readStreamToString(InputStream stream) {
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuffer result = new StringBuffer();
        isr = new InputStreamReader(stream);
        reader = new BufferedReader(isr);
        String current = "";
        try {
            // Lines are joined without their line breaks, so "a\nb" reads back as "ab". The reader
            // uses the default charset.
            current = reader.readLine();
            while (current != null) {
                result.append(current);
                current = reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                    isr.close();
                }
                if (reader != null)
                    reader.close();
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }
        return result.toString();
    }

    /**
     * 提取字符串中的数字
     */
    public static String extractDigits(String str) {
        // Keeps only ASCII 0-9, in order; for example, "a1-b23" gives "123".
        char[] chs = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char c : chs) {
            if (c <= '9' && c >= '0')
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 判断str是不是数字
     */
    public static boolean isNumeric(String str) {
        boolean ret = false;
        char[] chs = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        // Collects the leading run of ASCII digits and compares its length with the whole string,
        // so "123" is true and "12a" is false, and an empty string is true because both lengths
        // are 0.
        for (int i = 0; i < chs.length; i++) {
            char c = chs[i];
            if (c <= '9' && c >= '0') {
                sb.append(c);
            } else {
                break;
            }
        }

        if (sb.toString().length() == str.length()) {
            ret = true;
        }
        return ret;
    }

    public static DecimalFormat getDecimalFormat() {
        // The output has at least one integer digit and two to three decimals under HALF_EVEN
        // rounding; for example, 1.5 gives "1.50" and 0.12345 gives "0.123".
        DecimalFormat dformat = new DecimalFormat("0.00#");
        return dformat;
    }

    public static DecimalFormat getMoneyFormat(boolean showCent) {
        // Always two decimals and no grouping; for example, 1234.567 gives "1234.57".
        DecimalFormat dformat = new DecimalFormat("#############0.00");
        return dformat;
    }

    public static String timestampToDateTime(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The input is Unix time in seconds, scaled to milliseconds and formatted in the device's
        // default time zone; non-numeric text throws NumberFormatException.
        long lcc = Long.valueOf(timestamp);
        long time = lcc * 1000;
        String dateStr = sdf.format(new Date(time));
        return dateStr;
    }

    public static String timestampToDate(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lcc = Long.valueOf(timestamp);
        long time = lcc * 1000;
        String dateStr = sdf.format(new Date(time));
        return dateStr;
    }

    public static boolean containsSpecialChar(String str) {
        // The class lists ASCII punctuation and full-width Chinese punctuation, but not '-' or
        // '_'; for example, "ab!c" is true and "a-b_c" is false.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static String removeSpecialChars(String name)
            throws PatternSyntaxException {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        // Removes every listed character and then trims; for example, "ab!c " gives "abc".
        name = m.replaceAll("").trim();
        return name;
    }

    public static String createImageFilePath() {
        // 格式化时间
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String td = format.format(date);
        String path = Environment.getExternalStorageDirectory() + "/" + td
                + ".jpg";
        return path;
    }

    public static String fileToBase64(String imageFile) {
        if (imageFile == null)
            return "";
        String imgStr = "";
        try {
            File file = new File(imageFile);
            FileInputStream in = new FileInputStream(file);
            // The buffer is sized from the file length, and the bytes are encoded with
            // Base64.DEFAULT, which wraps lines. Any exception, including a missing file, returns
            // an empty string.
            byte[] data = new byte[(int) file.length()];
            in.read(data);
            in.close();
            imgStr = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return imgStr;
    }

    public static byte[] base64Decode(String input) {
        byte[] imgByti = Base64.decode(input, Base64.DEFAULT);
        return imgByti;

    }

    public static int parseIntOrZero(String strNum) {
        int ret = 0;
        // Null or empty text returns 0 without parsing; other unparsable text prints the trace and
        // also returns 0.
        if (strNum != null && !"".equals(strNum))
            try {
                ret = Integer.valueOf(strNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return ret;
    }

    public static Spanned getHighlightedText(Context context, String key,
                                             int formatResId) {
        String formatStr = context.getResources().getString(formatResId);
        // Every "*" becomes the key wrapped in a red font tag before Html.fromHtml renders it. The
        // key is not escaped, so markup in it is interpreted.
        formatStr = formatStr.replace("*",
                "<font color='red'>" + key + "</font>");
        return Html.fromHtml(formatStr);
    }

    public static String getFormattedString(Context context,
                                            int formatResId, String key) {
        String formatStr = context.getString(formatResId);
        // The plain-text variant: each "*" becomes the key, so "共*条" with "3" gives "共3条".
        formatStr = formatStr.replace("*", key);
        return formatStr;
    }
}
