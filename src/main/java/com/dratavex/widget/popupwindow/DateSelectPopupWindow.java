/*
 * Shows a full-screen bottom popup, opened by the constructor itself, for choosing a future date
 * and time and writing it into the TextView passed as parent. mDate holds the chosen day. A
 * seven-slot day picker is rebuilt around that day after every change and kept at its middle slot,
 * while the hour and minute pickers hold the time. Each picker change calls updateDateTime, which
 * rebuilds the preview text from mDate and the pickers. OK parses that preview back and accepts it
 * only when it is later than now.
 */
package com.dratavex.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.ToastUtil;

import java.util.Calendar;

public class DateSelectPopupWindow extends PopupWindow {

    /**
     * The day currently chosen in the day picker; only its date part is read, since the time comes
     * from the hour and minute pickers. The fields below are seeded from it once, at construction.
     */
    private Calendar mDate = Calendar.getInstance();
    private int mYear = mDate.get(Calendar.YEAR);
    /**
     * Zero-based as in Calendar, so 0 is January; updateDateTime adds 1 when formatting.
     */
    private int mMonth = mDate.get(Calendar.MONTH);
    private int mDay = mDate.get(Calendar.DAY_OF_MONTH);
    private int mHour = mDate.get(Calendar.HOUR_OF_DAY);
    private int mMinute = mDate.get(Calendar.MINUTE);
    private String date;
    private String dateTime;
    private TextView textViewShowTime;
    private NumberPicker numberPickerDate;
    private NumberPicker numberPickerHours;
    private NumberPicker numberPickerMinutes;

    /**
     * Labels for the day picker's slots 0 to 6, refilled in place by updateDateControl; the length
     * must match that range.
     */
    private String[] mDateDisplayValues = new String[7];
    /**
     * Sunday-first, so DAY_OF_WEEK minus 1 picks the label in getWeek.
     */
    private String[] week = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The anchor view passed to the constructor; OK copies the accepted text into it.
     */
    TextView textViewChooseServiceTime;

    public DateSelectPopupWindow(final Context mContext, View parent) {
        super(parent);
        // The parent must be a TextView, or this cast throws ClassCastException.
        this.textViewChooseServiceTime = (TextView) parent;

        View view = View.inflate(mContext, R.layout.item_date_time_select, null);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_ins);
        view.startAnimation(animation);

        RelativeLayout relativeLayoutDateTimePicker = (RelativeLayout) view.findViewById(R.id.relativeLayout_date_time_picker);

        Button buttonCancel = (Button) view.findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button buttonOk = (Button) view.findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty preview is ignored. Otherwise the text goes through stripWeekdayPrefix,
                // is parsed with the pattern yyyy-MM-dd HH:mm, and is compared with the current
                // time in seconds.
                if (!textViewShowTime.getText().equals("")) {
                    long nowDateTimeLong = System.currentTimeMillis() / 1000;
                    long selectedDateTimeLong = Long.parseLong(DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(textViewShowTime.getText().toString()), "yyyy-MM-dd HH:mm"));

                    // Only a strictly later time is accepted. The current minute or any past one
                    // leaves the window open and shows a toast.
                    if (selectedDateTimeLong > nowDateTimeLong) {
                        textViewChooseServiceTime.setText(textViewShowTime.getText());
                        dismiss();
                    } else {
                        ToastUtil.showMessage(mContext, R.string.select_valid_time);
                    }
                }
            }
        });

        numberPickerDate = (NumberPicker) view.findViewById(R.id.numberPicker_date);
        // Blocking descendant focus keeps the picker's text field from taking focus, so values are
        // chosen by scrolling, not typed.
        numberPickerDate.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerDate.setMaxValue(6);
        numberPickerDate.setMinValue(0);
        // Fills the seven labels around today and selects the middle one.
        updateDateControl();
        numberPickerDate.setOnValueChangedListener(mOnDateChangedListener);

        numberPickerHours = (NumberPicker) view.findViewById(R.id.numberPicker_hours);
        numberPickerHours.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerHours.setMaxValue(23);
        numberPickerHours.setMinValue(0);
        numberPickerHours.setValue(mHour);
        numberPickerHours.setOnValueChangedListener(mOnHourChangedListener);

        numberPickerMinutes = (NumberPicker) view.findViewById(R.id.numberPicker_minutes);
        numberPickerMinutes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerMinutes.setMaxValue(59);
        numberPickerMinutes.setMinValue(0);
        numberPickerMinutes.setValue(mMinute);
        numberPickerMinutes.setOnValueChangedListener(mOnMinuteChangedListener);

        Animation animationPush = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2);
        relativeLayoutDateTimePicker.startAnimation(animationPush);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // A non-null background, together with focusable and outside-touchable, lets a tap outside
        // the window or Back dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);
        // Shown from inside the constructor, so creating the object is enough to display it.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.update();

        textViewShowTime = (TextView) view.findViewById(R.id.textView_show_time);
        // Must run after textViewShowTime is found, or setText would throw NullPointerException.
        updateDateTime();
    }

    // In case the date changed.
    private NumberPicker.OnValueChangeListener mOnDateChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Shifts mDate by the slot difference. Because updateDateControl always resets the
            // picker to slot 3, moving from 3 to 5 moves mDate two days forward, and the labels
            // are then rebuilt around the new day.
            mDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            updateDateControl();
            updateDateTime();
        }
    };

    private NumberPicker.OnValueChangeListener mOnHourChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mHour = numberPickerHours.getValue();
            updateDateTime();
        }
    };

    private NumberPicker.OnValueChangeListener mOnMinuteChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            mMinute = numberPickerMinutes.getValue();
            updateDateTime();
        }
    };

    /**
     * Update the date picker's values around the current date
     */
    private void updateDateControl() {
        // Works on a copy so mDate is untouched. Starting four days back and adding one before
        // each label gives days -3 to +3: day D yields labels D-3 through D+3, with D at slot 3.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mDate.getTimeInMillis());
        cal.add(Calendar.DAY_OF_YEAR, -4);

        // The same array object is refilled and passed again, so the displayed values are cleared
        // first to make the picker take it as new.
        numberPickerDate.setDisplayedValues(null);
        for (int i = 0; i < 7; ++i) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            mDateDisplayValues[i] = (String) DateFormat.format("M月d日  EE", cal);
        }
        numberPickerDate.setDisplayedValues(mDateDisplayValues);
        // Re-centres on the chosen day after every change.
        numberPickerDate.setValue(3);
        numberPickerDate.invalidate();
    }

    public void updateDateTime() {
        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH);
        mDay = mDate.get(Calendar.DAY_OF_MONTH);
        // Hour and minute are read back from the pickers, overwriting the fields' earlier values.
        mHour = numberPickerHours.getValue();
        mMinute = numberPickerMinutes.getValue();

        // The month is shifted to 1-12 and every part is zero-padded: month index 4, day 9 and
        // 8:05 give -05-09 and 08:05. date already ends in a space and another is added below, so
        // two spaces precede the weekday.
        date = mYear + "-" + getDateFormat(mMonth + 1) + "-" + getDateFormat(mDay) + " ";
        dateTime = getDateFormat(mHour) + ":" + getDateFormat(mMinute);

        textViewShowTime.setText(date + " " + getWeek() + " " + dateTime);
    }

    /**
     * Pads single digits: 7 gives 07, while 12 stays 12.
     */
    public String getDateFormat(int time) {
        String date = time + "";
        if (time < 10) {
            date = "0" + date;
        }
        return date;
    }


    /**
     * 获取 当前周几
     *
     * @return 周几
     */
    private String getWeek() {
        // Only the date is set; the time fields keep their current values, which does not change
        // the weekday.
        Calendar calendar = Calendar.getInstance();
        calendar.set(mYear, mMonth, mDay);

        //0-6 周日 周一。。。
        int number = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return week[number];
    }
}
