/*
 * Lets the user pick a visit day within the next seven days plus an hour and minute, then
 * broadcasts the choice with the action "com.dratavex.select.time" and closes. The day labels are
 * built once in onCreate into daysOfMonth. showDatePicker opens a popup with three NumberPickers,
 * and its confirm button fills the two text views, broadcasts and finishes. The bottom button
 * sends the same broadcast from the text already shown. formatTimestamp separately turns a date
 * string in Chinese format into a seconds timestamp.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SelectTimeActivity extends Activity implements View.OnClickListener{
	private Button btn_zhongdiangong_order_select_time;
	private ImageButton imageButton_titleBarLeft;
	private TextView textView_titleBarTitle;
	TextView tv_select_time_yue;
	private TextView tv_select_time_shifen;
	private LinearLayout ll_select_time_yue;
	private LinearLayout ll_select_time_shifen;
	private String date;
	private PopupWindow popupWindow;
	//时、分、天变量
	private String dayOfMonth;
	/**
	 * Seven "M月D日" labels with today at index 0, used both as the picker's displayed values and as
	 * the chosen day text.
	 */
	String[] daysOfMonth = new String[7];
	String hourOfDay;
	String minuteOfHour;
	private String ri;
	
	/**
	 * initDaysOfMonth must run before the popup is ever shown, because the month picker displays
	 * this array.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_time);
		findViews();
		initDaysOfMonth();
		bindListeners();
		
		
	}


	public void findViews() {
		tv_select_time_yue = (TextView) findViewById(R.id.tv_select_time_yue);
		tv_select_time_shifen = (TextView) findViewById(R.id.tv_select_time_shifen);
		btn_zhongdiangong_order_select_time = (Button) findViewById(R.id.btn_zhongdiangong_order_select_time);
		textView_titleBarTitle = (TextView) findViewById(R.id.textView_titleBarTitle);
		imageButton_titleBarLeft = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		ll_select_time_yue = (LinearLayout) findViewById(R.id.ll_select_time_yue);
		ll_select_time_shifen = (LinearLayout) findViewById(R.id.ll_select_time_shifen);
		textView_titleBarTitle.setText("选择上门时间");
	}
	
	public void bindListeners() {
		btn_zhongdiangong_order_select_time.setOnClickListener(this);
		imageButton_titleBarLeft.setOnClickListener(this);
		ll_select_time_yue.setOnClickListener(this);
		ll_select_time_shifen.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		// 选择月天
		case R.id.ll_select_time_yue:
			showDatePicker();
			break;
		// 选择时分
			
		case R.id.ll_select_time_shifen:
			
			Calendar calendar=Calendar.getInstance();
			
			int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int year = calendar.get(Calendar.YEAR);
			break;
			
		case R.id.btn_zhongdiangong_order_select_time:
			
			// Hour and minute are checked first, so when both fields are empty only the "请选择时分"
			// toast appears.
			if(tv_select_time_shifen.getText().toString().equals("")){
				Toast.makeText(SelectTimeActivity.this, "请选择时分", 2000).show();
			}else if(tv_select_time_yue.getText().toString().equals("")){
				Toast.makeText(SelectTimeActivity.this, "请选择月日", 2000).show();
			}
			else{
				//将相关数据通过广播发送出去
				date = tv_select_time_yue.getText().toString()+" "+tv_select_time_shifen.getText().toString();
				// Receivers listen for the "com.dratavex.select.time" action. The "date" extra is
				// the day label, a space, then the hour and minute text.
				Intent sonIntent = new Intent("com.dratavex.select.time");
				sonIntent.putExtra("date", date);
				sonIntent.putExtra("yue", dayOfMonth);
				sonIntent.putExtra("ri", ri);
				sonIntent.putExtra("shi", hourOfDay);
				sendBroadcast(sonIntent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 时间选择器弹窗
	 */
	PopupWindow datePopupWindow=null;
	public void showDatePicker() {
		View contentView = LayoutInflater.from(SelectTimeActivity.this).inflate(
				R.layout.date_pop, null);
		NumberPicker timePickerView_month = (NumberPicker) contentView
				.findViewById(R.id.numberPicker_month);
		NumberPicker timePickerView_hour = (NumberPicker) contentView
				.findViewById(R.id.numberPicker_hour);
		NumberPicker timePickerView_minute = (NumberPicker) contentView
				.findViewById(R.id.numberPicker_minute);
		LinearLayout ll_date_pop_quxiao = (LinearLayout) contentView
				.findViewById(R.id.ll_date_pop_quxiao);
		LinearLayout ll_date_pop_queding = (LinearLayout) contentView
				.findViewById(R.id.ll_date_pop_queding);
		
		// The month picker's values are indexes 0 to 6 into daysOfMonth, shown as their labels;
		// the hour picker runs 0 to 23 and the minute picker 0 to 59.
		timePickerView_month.setDisplayedValues(daysOfMonth);
		timePickerView_month.setMinValue(0);
		timePickerView_month.setMaxValue(daysOfMonth.length - 1);
		timePickerView_hour.setMaxValue(23);
		timePickerView_hour.setMinValue(0);
		
		timePickerView_minute.setMaxValue(59);
		timePickerView_minute.setMinValue(0);
		
		// A new popup is built on every call, and the field points to the latest one so the
		// buttons dismiss that one.
		datePopupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		
		datePopupWindow.showAtLocation((View) findViewById(R.id.ll_select_time_yue), Gravity.CENTER, 0, 0);
		
	    /**
	     * 取消按钮点击监听
	     */
		ll_date_pop_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				datePopupWindow.dismiss();
			}
		});
		/**
		 * 确定按钮点击监听
		 */
		ll_date_pop_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hour and minute are not zero-padded: hour 9 and minute 5 give "9时5分", so date
				// becomes, for example, "1月29日 9时5分".
				ri = daysOfMonth[timePickerView_month.getValue()];
				hourOfDay = timePickerView_hour.getValue()+"";
				minuteOfHour = timePickerView_minute.getValue()+"";
				tv_select_time_yue.setText(daysOfMonth[timePickerView_month.getValue()]);
				tv_select_time_shifen.setText(timePickerView_hour.getValue() + "时"
						+ timePickerView_minute.getValue() + "分");
				
				//将相关数据通过广播发送出去
				date = tv_select_time_yue.getText().toString()+" "+tv_select_time_shifen.getText().toString();
				Intent sonIntent = new Intent("com.dratavex.select.time");
				sonIntent.putExtra("date", date);
				sonIntent.putExtra("yue", dayOfMonth);
				sonIntent.putExtra("ri", ri);
				sonIntent.putExtra("shi", hourOfDay);
				sendBroadcast(sonIntent);
				datePopupWindow.dismiss();
				
				// The screen closes right after the broadcast, so confirming in the popup
				// completes the selection without the bottom button.
				finish();
				
			}
		});
	}

	/**
	 * 初始化7天时间
	 */
	public void initDaysOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// 当月最大日期
		int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 获取月
		int month = calendar.get(Calendar.MONTH) + 1;
		// 获取天
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Trace for January 29 (maximum 31): i = 0 to 2 give 1月29日 to 1月31日; at i = 3, 32 > 31
		// gives (1 % 12 + 1) = 2月 and day 32 - 31 = 1. Month 12 rolls over to 1, and seven days
		// cross at most one month boundary.
		for (int i = 0; i < daysOfMonth.length; i++) {
			if (day + i > maximum) {
				// 跨月时十二月之后为一月
				daysOfMonth[i] = (month % 12 + 1) + "月" + (day + i - maximum) + "日";
			} else {
				daysOfMonth[i] = month + "月" + (day + i) + "日";
			}
		}
	}
	
	
	/**
	 * 将字符串转为时间戳
	 * @param time
	 */
	public String formatTimestamp(String time) {
		// Sets the default time zone for the whole process, so later Calendar.getInstance calls
		// also use it, as does the parser created below.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		String seconds = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		Date date;
		try {
			date = sdf.parse(time);
			long millis = date.getTime();
			String millisText = String.valueOf(millis);
			// For the usual 13-digit millisecond values, the first 10 characters equal whole
			// seconds: 1500000000123 gives "1500000000".
			seconds = millisText.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return seconds;
	}
}
