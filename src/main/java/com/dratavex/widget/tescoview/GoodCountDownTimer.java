/*
 * Counts down the time left on a ConfirmOrderGoodView. At the end it writes the end text into the
 * view's tvTime and reports a zero item-money change, with the view's postage, to its listener.
 */
package com.dratavex.widget.tescoview;

import com.dratavex.R;
import com.dratavex.utils.AbstractCountDownTimer;
import com.dratavex.utils.DateUtils2;

class GoodCountDownTimer extends AbstractCountDownTimer {
    final ConfirmOrderGoodView goodView;
    /**
     * resldueTime is the total duration and countDown the tick interval; both are passed on to
     * AbstractCountDownTimer.
     */
    GoodCountDownTimer(ConfirmOrderGoodView goodView, long resldueTime, long countDown) {
        super(resldueTime, countDown);
        this.goodView = goodView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String formated = DateUtils2.formatDuration(millisUntilFinished);
        String str[] = formated.split(":");
        String hour = "", min = "", seconds = "";
        if(str.length >= 1)
            hour = str[0];
        if(str.length >= 2)
            min = str[1];
        if(str.length >= 3)
            seconds = str[2];
    }

    @Override
    public void onFinish() {
        goodView.tvTime.setText(goodView.context.getString(R.string.for_the_end));
        // An item change of 0 leaves the shop's cost as it is, and the shop adds the postage only
        // when it is positive.
        if(goodView.goodMoneyChangeListener != null)
            goodView.goodMoneyChangeListener.onGoodMoneyChanged(goodView, 0, goodView.postage);
    }


}
