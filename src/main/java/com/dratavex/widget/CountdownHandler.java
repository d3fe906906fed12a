/*
 * Advances a CountdownTimeView by one second per message, borrowing a minute when seconds run out,
 * and reports each tick to the view's callback.
 */
package com.dratavex.widget;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final CountdownTimeView timeView;

    CountdownHandler(CountdownTimeView view) {
        super();
        timeView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // For example, 2:00 becomes 1:59 and redraws the minute frame, while 1:05 becomes 1:04.
        if (timeView.second > 0) {
            timeView.second--;
            // The decrement that lands on 0:00 shuts down the view's executor and calls onFinish,
            // and onTick(0, 0) still follows below.
            if (timeView.second == 0 && timeView.minute == 0) {
                timeView.executor.shutdown();
                if (timeView.callback != null) timeView.callback.onFinish();
            }
        } else if (timeView.minute > 0) {
            timeView.second = 59;
            timeView.minute--;
            timeView.setFrameValue(timeView.minuteFrame, timeView.minute);
        }
        if (timeView.callback != null) timeView.callback.onTick(timeView.minute, timeView.second);
        timeView.setFrameValue(timeView.secondFrame, timeView.second);
    }
}
