/*
 * Makes subclasses of the framework CountDownTimer implement both onTick and onFinish, passing
 * duration and interval through unchanged.
 */
package com.dratavex.utils;

import android.os.CountDownTimer;

/**
 * 定时执行器
 */
public abstract class AbstractCountDownTimer extends CountDownTimer {
    public AbstractCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    abstract public void onTick(long millisUntilFinished);
    @Override
    abstract public void onFinish();
}
