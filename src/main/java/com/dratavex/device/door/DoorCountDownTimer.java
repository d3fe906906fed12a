/*
 * Countdown used by AutoOpenDoorService: ticks are ignored, and when time runs out it clears the
 * stored timer flag and posts the service's handlerRunnable.
 */
package com.dratavex.device.door;

import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.LogUtils;

/** 倒计时时间超时时回调*/
class DoorCountDownTimer extends AbstractCountDownTimer{
    final AutoOpenDoorService autoOpenDoorService;

    DoorCountDownTimer(AutoOpenDoorService autoOpenDoorService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.autoOpenDoorService = autoOpenDoorService;
    }

    /**
     * Intermediate ticks need no action; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        LogUtils.debug("","倒计时时间到");
        autoOpenDoorService.userPrefs.setTimerFlag(0);//复位flag
        autoOpenDoorService.handler.post(autoOpenDoorService.handlerRunnable);
    }
}
