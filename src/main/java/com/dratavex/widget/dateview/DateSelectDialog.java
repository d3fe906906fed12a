/*
 * A dialog that picks a year, month and day from today up to the end of next year. onCreate reads
 * today's date, sizes the layout and builds one NumericWheelAdapter per wheel. In the current year
 * the month range starts at this month, and in this month the day range starts at today. onChanged
 * rebuilds the month and day adapters when the year or month wheel moves, so the day range always
 * matches the chosen month. Confirm hands the three adapters' current texts to
 * OnDateTimeSelectedListener and closes; cancel only closes.
 */
package com.dratavex.widget.dateview;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.utils.DateUtils2;

import java.util.Calendar;

public class DateSelectDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {

	/**
	 * Dialog theme shared by every constructor's super call.
	 */
	private static int dialogStyle = R.style.myDialog;
	private Context context = null;
	
	public Button firstButton = null;
	public Button secondButton = null;
	
	private NumericWheelAdapter yearAdapter = null ;
	private NumericWheelAdapter monthAdapter = null;
	private NumericWheelAdapter dayAdapter = null;
	
	private Button confirmButton = null ;
	private Button cancelButton = null ;
	
	private WheelView yearWheel = null ;
	private WheelView monthWheel = null ;
	private WheelView dayWheel = null;
	
	private LinearLayout dateSelectLayout;
	
	private OnDateTimeSelectedListener listener;
	
	/**
	 * Today's date, set by initCurrentDate. currentMonth keeps Calendar's zero-based month
	 * (January is 0), so code adds 1 wherever it compares it with the one-based month wheel.
	 */
	private int currentYear ;
	private int currentMonth ;
	private int currentDay;
	
	private int width;
	private int height;
	
	/**
	 * Date to preselect. initialYear must be currentYear or currentYear + 1, and initialMonth is
	 * one-based, because onCreate turns these values straight into wheel indexes.
	 */
	private int initialYear;
	private int initialMonth;
	private int initialDay;
	
	
	/**
	 * 时间选择dialog
	 * 
	 * @param context
	 *            传入的组件(在xml的layout中无法使用该控件专用)
	 * @param listener
	 *            选择监听
	 * 
	 */
	public DateSelectDialog(Context context, OnDateTimeSelectedListener listener) {
		super(context, dialogStyle);
		this.context = context;
		this.listener = listener;
	}

	
	/**
	 * 自定义方法 时间选择dialog
	 * 
	 * @param context
	 *            传入的组件(在xml的layout中无法使用该控件专用)
	 * @param listener
	 *            确定后回调选中的年、月、日
	 * @param width
	 *            日期布局的宽度
	 * @param height
	 *            用于计算日期布局高度(height/3+10)
	 * @param initialYear
	 *            初始年份
	 * @param initialMonth
	 *            初始月份(1-12)
	 * @param initialDay
	 *            初始日
	 * 
	 */
	public DateSelectDialog(Context context,
			OnDateTimeSelectedListener listener,int width,int height, int initialYear,int initialMonth,int initialDay) {
		super(context, dialogStyle);
		this.context = context;
		this.listener = listener;
		this.width=width;
		this.height=height;
		this.initialYear=initialYear;
		this.initialMonth=initialMonth;
		this.initialDay=initialDay;
		
	}
	
	
	public DateSelectDialog(Context context, String dialogTitle) {
		super(context, dialogStyle);
		this.context = context;
	}

	
	/**
	 * 初始化日期，自定义PickerView的第一个值为当月当日
	 */
	private void initCurrentDate() {
		// Calendar.getInstance() uses the default time zone and locale, so "today" is the device's
		// local date.
		final Calendar calendar=Calendar.getInstance();
		currentYear=calendar.get(Calendar.YEAR);
		currentMonth=calendar.get(Calendar.MONTH);//注意月份
		currentDay=calendar.get(Calendar.DAY_OF_MONTH);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_select_wheel2);

		// Must run before the adapters below are built, since every range starts from currentYear,
		// currentMonth or currentDay.
		initCurrentDate();
		
		confirmButton = (Button) findViewById(R.id.button_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);
		
		dateSelectLayout=(LinearLayout)findViewById(R.id.date_select_layout);
		
		// The layout height comes from the passed height: for example, a height of 900 gives
		// 900/3+10 = 310 px.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(this.width, height/3+10);
		dateSelectLayout.setLayoutParams(params);
		
		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.date);
		
		cancelButton.setText("取消");
		
		// Only two years are offered, currentYear and currentYear + 1; %02d leaves four-digit
		// years unchanged.
		yearAdapter = new NumericWheelAdapter(currentYear, currentYear + 1,"%02d");
		yearWheel.setAdapter(yearAdapter);//设置出现的当前年份为第一个item
		// Item 0 is currentYear, so an initialYear of currentYear + 1 selects item 1.
		yearWheel.setCurrentItem(initialYear-currentYear);//滚轮的第一个item
		yearWheel.setVisibleItems(5);
		yearWheel.setCyclic(false);
		yearWheel.addChangingListener(this);

		// Calendar months are zero-based, so currentMonth+1 is this month as the wheel shows it;
		// earlier months of the current year are not offered.
		int firstMonth = initialYear == currentYear ? currentMonth+1 : 1;
		monthAdapter = new NumericWheelAdapter(firstMonth, 12,"%02d");
		monthWheel.setAdapter(monthAdapter);//设置出现的当前月份为第一个item
	    // In the current year the month wheel starts at the current month, so the index is initialMonth minus
	    // (currentMonth + 1). In May (currentMonth 4), an initialMonth of 7 selects item 2, shown
	    // as "07". In the next year it starts at month 1.
	    monthWheel.setCurrentItem(initialMonth-firstMonth);
		monthWheel.setVisibleItems(5);
		monthWheel.setCyclic(false);
		monthWheel.addChangingListener(this);
		
		// set current time
		int firstDay = (initialYear == currentYear && initialMonth == currentMonth+1) ? currentDay : 1;
		// Days start at today only when the preselected month is this month of this year;
		// otherwise they start at 1. With currentDay 20, an initialDay of 25 becomes item 25 - 20
		// = 5.
		dayAdapter = new NumericWheelAdapter(firstDay, DateUtils2.getDaysInMonth(initialYear,initialMonth),"%02d");
		dayWheel.setAdapter(dayAdapter);//设置出现的当天为第一个item
		dayWheel.setCurrentItem(initialDay-firstDay);
		dayWheel.setVisibleItems(5);
		dayWheel.setCyclic(false);
		dayWheel.addChangingListener(this);
	}
	
	/**
	 * Removes one leading zero before Integer.parseInt, so the wheel text "07" becomes 7.
	 */
	private int parseNumber(String str) {
		if (str.substring(0, 1).equals("0")) {
			return Integer.parseInt(str.substring(1));
		} else {
			return Integer.parseInt(str);
		}
	}

	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Dispatches on the view id, so one listener serves both the year and month wheels. The
		// day wheel is registered too, but its id falls to default and changes nothing.
		switch(wheel.getId()){
			case R.id.year:
			{
				int year=0;
				// Year item 0 is currentYear; there the month range starts at the current month,
				// while in the next year it starts at January.
				if(yearWheel.getCurrentItem()==0){
					year=currentYear;
					monthAdapter = new NumericWheelAdapter(currentMonth+1, 12,"%02d");
				}else{
					year=currentYear+1;
					monthAdapter = new NumericWheelAdapter(1, 12,"%02d");
				}
				monthWheel.setAdapter(monthAdapter);
				// The month wheel returns to its first item after every year change, since the old
				// index may point past the new range or at a different month.
				monthWheel.setCurrentItem(0);
				
				if(yearWheel.getCurrentItem()==0){
					// getItem returns the selected month's text and, as a side effect, stores it
					// as monthAdapter's current value. Right after the reset to item 0, in the
					// current year this text is currentMonth+1, so the day range starts at
					// currentDay.
					if(parseNumber((String)monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))==currentMonth+1){
						dayAdapter = new NumericWheelAdapter(currentDay, DateUtils2.getDaysInMonth(year,parseNumber((String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))),"%02d");
					}else{
						dayAdapter = new NumericWheelAdapter(1, DateUtils2.getDaysInMonth(year,parseNumber((String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))),"%02d");
					}
				}else{
					dayAdapter = new NumericWheelAdapter(1, DateUtils2.getDaysInMonth(year,parseNumber((String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))),"%02d");
				}
				
				dayWheel.setAdapter(dayAdapter);
				// The day wheel returns to item 0, the earliest day offered.
				dayWheel.setCurrentItem(0);
			}
			break;
			// A month change keeps the year and rebuilds only the day range. With currentDay 20,
			// this month gives days 20 to the month's last day; any later month starts at day 1.
			case R.id.month:
			{
				int year=0;
				if(yearWheel.getCurrentItem()==0){
					year=currentYear;
				}else{
					year=currentYear+1;
				}
				
				if(yearWheel.getCurrentItem()==0){
					if(parseNumber((String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))==currentMonth+1){
						dayAdapter = new NumericWheelAdapter(currentDay, DateUtils2.getDaysInMonth(year,parseNumber((String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))),"%02d");
				   }else{
					   dayAdapter = new NumericWheelAdapter(1, DateUtils2.getDaysInMonth(year,parseNumber((String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))),"%02d");
			      }
				}else{
					dayAdapter = new NumericWheelAdapter(1, DateUtils2.getDaysInMonth(year,parseNumber((String) monthWheel.getAdapter().getItem(monthWheel.getCurrentItem()))),"%02d");
				}
				
				dayWheel.setAdapter(dayAdapter);
				dayWheel.setCurrentItem(0);
			}
			break;
			default:
			break;
		}
		
			
	}

	
	/**
	 * Receives the chosen date as the adapters' current texts, formatted with %02d, for example
	 * "05" for May.
	 */
	public interface OnDateTimeSelectedListener {
		public void onDateSelected(String year, String month, String day);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm:

			// getCurrentValue returns the text each adapter last formatted in getItem, not an
			// index; the dialog closes after the callback.
			listener.onDateSelected(yearAdapter.getCurrentValue(),
					monthAdapter.getCurrentValue(), dayAdapter.getCurrentValue());
			dismiss();
			break;
			
		// Cancel closes without calling the listener.
		case R.id.button_cancel:
			dismiss();
			break;
	}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
