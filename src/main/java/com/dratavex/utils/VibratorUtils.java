/*
 * Two helpers fetch the system Vibrator through an Activity and start either a pattern vibration
 * or a single timed pulse.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 *手机震动
 * */
public class VibratorUtils {

    /**
     * 手机震动
     *
     * @param pattern 交替的等待和震动时长，毫秒为单位
     * @param repeat 是否从pattern下标1开始重复震动
     * **/
    public static void vibratePattern(Activity activity,long[] pattern,boolean repeat){
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat ? 1 : -1);
    }

    /**
     * 手机震动
     *
     * @param  milliseconds 震动时长,毫秒为单位
     * **/
    public static void vibrate4(Activity activity,long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }


}
