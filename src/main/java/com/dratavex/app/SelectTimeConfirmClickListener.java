/*
 * Confirms the time chosen in SelectTimeActivity's popup. The hour and minute picker values are
 * zero-padded, and the day label comes from daysOfMonth at the period picker's value. The results
 * go to activity fields and the label before the popup closes. Two debug lines log the composed
 * text and its formatTimestamp result.
 */
package com.dratavex.app;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.NumberPicker;

import com.dratavex.utils.Logger2;

/**
 * 选择时间   点击完成事件
 */
class SelectTimeConfirmClickListener implements OnClickListener {

    final SelectTimeActivity activity;
    final NumberPicker hourPicker;
    final NumberPicker minutePicker;
    final NumberPicker periodPicker;

    SelectTimeConfirmClickListener(SelectTimeActivity activity, NumberPicker hourPicker,
                                   NumberPicker minutePicker, NumberPicker periodPicker) {
        this.activity = activity;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.periodPicker = periodPicker;
    }

    @Override
    public void onClick(View v) {
        String timeStr1;
        String timeStr2;
        // Values under 10 get a leading zero, so hour 7 and minute 5 give "07" and "05", while 12
        // stays "12".
        if (hourPicker.getValue() >= 10) {
            timeStr1 = hourPicker.getValue() + "";
        } else {
            timeStr1 = "0"
                    + hourPicker.getValue();
        }
        if (minutePicker.getValue() >= 10) {
            timeStr2 = minutePicker
                    .getValue() + "";
        } else {
            timeStr2 = "0"
                    + minutePicker
                    .getValue();
        }

        // hourOfDay keeps the unpadded hour ("7"), while minuteOfHour holds the padded pair
        // "07:05".
        activity.hourOfDay = hourPicker.getValue() + "";
        activity.minuteOfHour = timeStr1 + ":"
                + timeStr2;
        // periodPicker's value indexes daysOfMonth directly, so its range must stay within the
        // array's bounds.
        activity.tv_select_time_yue.setText(activity.daysOfMonth[periodPicker.getValue()]
                + " " + timeStr1 + " : " + timeStr2);
        // The logged text puts a fixed year in front, uses Chinese hour and minute markers and
        // fixes the seconds at 00. It feeds only the debug log.
        Logger2.debugLog("2014年"
                + activity.daysOfMonth[periodPicker.getValue()]
                + timeStr1 + "时"
                + timeStr2 + "分00秒");
        Logger2.debugLog(activity.formatTimestamp("2014年"
                + activity.daysOfMonth[periodPicker.getValue()]
                + timeStr1 + "时"
                + timeStr2 + "分00秒"));
        activity.datePopupWindow.dismiss();
    }

}
