/*
 * Performs arithmetic with BigDecimal to avoid binary floating point error. Also formats numbers
 * as text with two decimals and converts between dp and pixels.
 */
package com.dratavex.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

    // 默认保留位数
    private static final int DEFAULT_SCALE = 10;

    /**
     * 提供（相对）精确的加法运算
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add2(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 + 0.2 is added as "0.1" + "0.2"
        // and returns 0.3, not 0.30000000000000004. NaN or an infinity makes the BigDecimal
        // constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * The strings are parsed as they are, so "1.10" + "2" gives 3.1. Text that is not a number
     * throws NumberFormatException.
     */
    public static double add3(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subtract2(double v1, double v2) {
        // Same conversion as add2; for example, 1.0 - 0.9 returns 0.1, not 0.09999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double subtract3(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double multiply2(double v1, double v2) {
        // Same conversion as add2; for example, 1.1 * 3 returns 3.3.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static double multiply3(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，
     * 以后的数字四舍五入。默认保留10位数字
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double divideDefaultScale(double v1, double v2) {
        // Uses scale 10, so 1 / 3 returns 0.3333333333.
        return divide2(v1, v2, DEFAULT_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double divide2(double v1, double v2, int scale) {
        // A negative scale is rejected before dividing. A zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // HALF_UP rounds the last kept digit up from 5. For example, 2 / 3 at scale 2 gives 0.67,
        // and 1 / 8 at scale 2 gives 0.13.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 将v除以自身。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v     被除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return v除以自身的商
     */
    public static double selfDivide(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v));
        // For any nonzero finite v this is 1; for v = 0, divide throws ArithmeticException.
        return b1.divide(b1, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 格式化数字，保留小数点后两位 */
    public static String formatDecimal(String number) {
        // The "#" pattern drops a leading zero, so "0.5" gives ".50" and "3" gives "3.00". Text
        // that is not a number throws NumberFormatException.
        DecimalFormat df = new DecimalFormat("#.00");
        String result = df.format(Double.parseDouble(number));
        return result;
    }

    /** 格式化数字，保留小数点后两位 */
    public static String formatMoney(Double money) {
        // Unlike formatDecimal, "0" keeps the leading zero, so 0.5 gives "0.50". DecimalFormat
        // rounds half-even by default.
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(money);
        return result;
    }

    /** dip->px */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10.3 dp at density 2.0 gives 20.6 + 0.5, which truncates to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /** px->dip */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding applies: 25 px at density 2.0 gives 12.5 + 0.5, which truncates to 13
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
