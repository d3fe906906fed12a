/*
 * Builds a request signature by joining two CryptoUtils.encrypt outputs: one over the current
 * month and day plus the password, and one over the year and hour plus sid. The result therefore
 * changes as the clock moves.
 */
package com.dratavex.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Sign算法
 */
public class SignUtils {

    /**
     * Sign算法
     */
    public static String buildSign(String password, String sid) {
        return hashWithDate(password) + hashWithHour(sid);
    }

    public static String hashWithDate(String password) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return CryptoUtils.encrypt("" + month + day + password);
    }

    private static String hashWithHour(String sid) {
        Calendar cale = Calendar.getInstance();
        int year = cale.get(Calendar.YEAR);
        Date now = new Date();
        int hour = now.getHours();
        return CryptoUtils.encrypt(year + "" + hour + sid);
    }

}
