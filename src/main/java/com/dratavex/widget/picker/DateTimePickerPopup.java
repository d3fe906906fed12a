/*
 * Shows a bottom-anchored popup with day, hour and minute wheels and a result line, and composes a
 * date-time from them. The date lives in calendar and only DateChangeListener changes it: it
 * shifts the date by the wheel's step and asks updateDayLabels to recentre the seven labels. Hours
 * and minutes are read straight from their wheels. Each change ends in updateDisplay, which
 * rebuilds the result text that the OK listener later parses and copies to the anchor view.
 */
package com.dratavex.widget.picker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;

import java.util.Calendar;

/**
 * 日期时间选择PopupWindow
 * 
 *
 */
public class DateTimePickerPopup extends PopupWindow {
	
	/**
	 * Seven labels for the day wheel, running from three days before calendar's date to three days
	 * after.
	 */
	private String[] dayLabels = new String [7];
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday must stay first.
	 */
	private String[] weekdayNames = {
			"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	
	private NumberPicker dateDayPicker;
	
	private NumberPicker.OnValueChangeListener dateListener = new DateChangeListener(this);
	NumberPicker hourPicker;
	private NumberPicker.OnValueChangeListener hourListener = new HourChangeListener(this);
	NumberPicker minutePicker;
	private NumberPicker.OnValueChangeListener minuteListener = new MinuteChangeListener(this);
	
	/**
	 * Holds the selected date; it starts at the current moment, and its time-of-day fields are
	 * never shown.
	 */
	Calendar calendar = Calendar.getInstance();
	private int year = calendar.get(Calendar.YEAR);
	private int month = calendar.get(Calendar.MONTH);
	private int day = calendar.get(Calendar.DAY_OF_MONTH);
	int hour = calendar.get(Calendar.HOUR_OF_DAY);
	int minute = calendar.get(Calendar.MINUTE);	
	
	TextView resultView;
	TextView anchorView;
	
	private String dateText, timeText;

	public DateTimePickerPopup(Context context, View anchorView) {
		super(anchorView);

		this.anchorView = (TextView) anchorView;
		
		View popupView = View.inflate(context, R.layout.item_date_time_select, null);	
		popupView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
		
		RelativeLayout timeSelectLayout = (RelativeLayout) popupView.findViewById(R.id.relativeLayout_date_time_picker);
		
		Button cancelButton = (Button) popupView.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new DateTimeCancelListener(this));
		
		Button okButton = (Button) popupView.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new DateTimeOkListener(this, context));
		
		//设置日期选择器
		dateDayPicker = (NumberPicker) popupView.findViewById(R.id.numberPicker_date);
		dateDayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//无法直接修改数字
		// Index 3 always stands for the selected day; updateDayLabels recentres the wheel there
		// after every move.
		dateDayPicker.setMaxValue(6);
		dateDayPicker.setMinValue(0);
		updateDayLabels();
		dateDayPicker.setOnValueChangedListener(dateListener);
		
		//小时选择器
		hourPicker = (NumberPicker) popupView.findViewById(R.id.numberPicker_hours);
		hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//无法直接修改数字
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);
		hourPicker.setValue(hour);
		hourPicker.setOnValueChangedListener(hourListener);
		
		//设置分钟选择器
		minutePicker = (NumberPicker) popupView.findViewById(R.id.numberPicker_minutes);
		minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);//无法直接修改数字
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		minutePicker.setValue(minute);
		minutePicker.setOnValueChangedListener(minuteListener);
		
		timeSelectLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
		
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(popupView);
		this.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		this.update();
		
		// Looked up after the popup is shown but before updateDisplay, which needs it and both
		// time wheels to be set.
		resultView = (TextView)popupView.findViewById(R.id.textView_show_time);
		updateDisplay();
	}
	
	//更新日期标签
	final void updateDayLabels() {
		// Works on a copy so that walking through the week does not move the selected date.
		Calendar dateCalendar = Calendar.getInstance(); 
		dateCalendar.setTimeInMillis(calendar.getTimeInMillis());
		
		//previous days
		dateCalendar.add(Calendar.DAY_OF_YEAR, -4);
		dateDayPicker.setDisplayedValues(null);
		// Starting four days back and stepping before each label gives offsets -3 to +3: for the
		// 10th the labels run from the 7th to the 13th, with the 10th at index 3.
		for (int i=0; i<7; ++i) {
			dateCalendar.add(Calendar.DAY_OF_YEAR, 1);           
			dayLabels[i] = (String) DateFormat.format("M月d日  EE", dateCalendar);
		}
		
		dateDayPicker.setDisplayedValues(dayLabels);
		// Resetting to 3 keeps the wheel centred, so each scroll moves relative to the current
		// date and can go past the seven labels shown.
		dateDayPicker.setValue(3);
		dateDayPicker.invalidate();
	}
	
	public void updateDisplay() {

		year = calendar.get(Calendar.YEAR); 
		month = calendar.get(Calendar.MONTH); 
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// The date comes from calendar, the time from the wheels.
		hour = hourPicker.getValue();
		minute = minutePicker.getValue();
		
		// Calendar months are zero-based, hence the +1. dateText ends in a space and another is
		// added below, so the text reads date, two spaces, weekday, space, time.
		dateText = year + "-" + padTwo(month + 1) + "-"  + padTwo(day) + " ";
		timeText = padTwo(hour) + ":" + padTwo(minute);

		resultView.setText(dateText + " " + currentWeekdayName() + " " + timeText);
	}
	
	//填充为2位数字
    public String padTwo(int n) {
        // Pads one-digit values with a leading zero: 7 gives "07" and 12 stays "12"; callers pass
        // only hour, minute, month and day values.
        String s = n + "";
        return (n < 10) ? "0" + s : s;
    }
    
    private String currentWeekdayName() {
		Calendar dateCalendar = Calendar.getInstance();
		// set replaces only year, month and day; DAY_OF_WEEK runs from 1 for Sunday to 7 for
		// Saturday, so 1 maps to index 0.
		dateCalendar.set(year, month, day);
		int date = dateCalendar.get(Calendar.DAY_OF_WEEK) - 1;
		return weekdayNames[date];
	}

}
