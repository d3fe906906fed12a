/*
 * A date picker dialog that allows dates from today up to the end of next year. The year wheel
 * holds only this year and the next. The month and day wheels start at the current month and day
 * while the current year and month are selected, and the day wheel ends at the month length from
 * TimeUtil.getMaxDayByYearMonth. onCreate builds the wheels from the constructor's date, and
 * onChanged rebuilds the month and day adapters as the year or month wheel moves, resetting them
 * to their first item. Confirm passes the adapters' getValues strings to the listener; cancel only
 * closes the dialog.
 */
package com.dratavex.widget.dateview;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.utils.TimeUtil;

import java.util.Calendar;

/**
 * 关于时间选择的对话框
 */
public class DateDialog2 extends Dialog implements
		android.view.View.OnClickListener, OnWheelChangedListener {
	private Context context = null;
	public Button softInfo = null;
	public Button softInfoButton = null;
	private NumericWheelAdapter year_adapter = null;
	private NumericWheelAdapter month_adapter = null;
	private NumericWheelAdapter date_adapter = null;
	private Button btn_confirm = null;
	private Button btn_time = null;
	private WheelView yearview = null;
	private WheelView monthview = null;
	private WheelView dateview = null;
	private LinearLayout date_layout;
	private int setY;
	private int setM;
	private int setD;
	private int width;// 宽度
	private int height;// 屏高度
	private PriorityListener lis;
	/**
	 * 选中的年
	 */
	private int curY;
	/**
	 * 选中的月
	 */
	private int curM;
	/**
	 * 选中的日
	 */
	private int curD;
	//样式
	private static int theme = R.style.myDialog;

	public DateDialog2(Context context, String birthDate) {
		super(context, theme);
		this.context = context;
	}

	public DateDialog2(Context context, PriorityListener d) {
		super(context, theme);
		this.context = context;
		this.lis = d;
	}
	/**
	 * curM is 1-based here, because the code compares it with setM + 1.
	 */
	public DateDialog2(Context context, PriorityListener d,
		int width, int height, int currentY,int currentM,int currentD) {
		super(context, theme);
		this.context = context;
		this.lis = d;
		this.width = width;
		this.height = height;
		this.curY =currentY;
		this.curM =currentM;
		this.curD =currentD;
	}

	// 获得当前年月日
	private void getYear() {
		// Calendar.MONTH is 0-based, so setM is one less than the month number; every comparison
		// with a wheel month therefore adds 1.
		Calendar c = Calendar.getInstance();
		setY = c.get(Calendar.YEAR);
		setM = c.get(Calendar.MONTH);
		setD = c.get(Calendar.DAY_OF_MONTH);
	}

	@TargetApi(11)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_select_wheel2);
		// This must run before any adapter is built, since setY, setM and setD set the wheels'
		// lower bounds.
		getYear();
		btn_confirm = (Button) this.findViewById(R.id.button_confirm);// 确认按钮定义
		btn_confirm.setOnClickListener(this);
		btn_time = (Button) this.findViewById(R.id.button_cancel);// 取消
		btn_time.setOnClickListener(this);
		date_layout = (LinearLayout) this.findViewById(R.id.date_select_layout);
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height / 3 + 10);
		date_layout.setLayoutParams(lparams_hours);
		yearview = (WheelView) this.findViewById(R.id.year);
		monthview = (WheelView) this.findViewById(R.id.month);
		dateview = (WheelView) this.findViewById(R.id.date);
		btn_time.setText("取消");
		// 基础时间加一年，作为最大时间
		year_adapter = new NumericWheelAdapter(setY, setY + 1, "%02d");
		yearview.setAdapter(year_adapter);// 设置'年'的数据
		yearview.setCurrentItem(curY - setY);
		yearview.setVisibleItems(5);// 可见5个
		// With non-cyclic wheels, the user cannot wrap from next year back to a month or day
		// before today.
		yearview.setCyclic(false);
		// Registering this dialog routes year and month changes to onChanged, which keeps the
		// lower wheels consistent.
		yearview.addChangingListener(this);// 设置监听
		// In the current year the month wheel opens at the current month, so curM 5 with setM 2 selects item 2.
		int monthStart = curY == setY ? setM + 1 : 1;
		month_adapter = new NumericWheelAdapter(monthStart, 12, "%02d");// 设置'月'的数据
		monthview.setAdapter(month_adapter);// 设置'月'的数据
		monthview.setCurrentItem(curM - monthStart);
		monthview.setVisibleItems(5);// 可见
		monthview.setCyclic(false);
		monthview.addChangingListener(this);
		// In the current month days start at today's day, otherwise at 1, and end at the length of
		// the passed month; curD 20 with setD 15 selects item 5.
		int dayStart = (curY == setY && curM == setM + 1) ? setD : 1;
		// The last day comes from the passed year and month; for a 30-day month with dayStart 15
		// the wheel holds 15 to 30.
		date_adapter = new NumericWheelAdapter(dayStart, TimeUtil.getMaxDayByYearMonth(
				curY, curM), "%02d");// 最大值为选中年月的天数
		dateview.setAdapter(date_adapter);
		dateview.setCurrentItem(curD - dayStart);
		dateview.setVisibleItems(5);// 可见5个
		dateview.setCyclic(false);
		dateview.addChangingListener(this);
	}

	public interface PriorityListener {
		void refreshPriorityUI(String year, String month, String date);

	}

	/**
	 * String 转换为 int
	 * 
	 * @param month
	 *            形如"02"
	 * @return int 形如 2
	 */
	private int selectMonth(String month) {
		// A leading zero is stripped before parsing, so "02" becomes 2 and "11" is parsed
		// directly.
		return month.substring(0, 1).equals("0") ? Integer.parseInt(month
				.substring(1)) : Integer.parseInt(month);
	}

	/**
	 * The switch has cases only for the year and month wheels, so turning the day wheel changes
	 * nothing here.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int y;
		switch (wheel.getId()) {
		case R.id.year:
			// Item 0 is the current year and item 1 is the next; y is the year passed to
			// getMaxDayByYearMonth.
			if (yearview.getCurrentItem() == 0) {
				// The year handed to getMaxDayByYearMonth is setY for item 0 and setY + 1
				// otherwise.
				y = setY;
				month_adapter = new NumericWheelAdapter(setM + 1, 12, "%02d");

			} else {
				y = setY + 1;
				month_adapter = new NumericWheelAdapter(1, 12, "%02d");
			}
			monthview.setAdapter(month_adapter);
			// After the reset, item 0 in the current year is month setM + 1, so the check below
			// makes the day wheel start at setD.
			monthview.setCurrentItem(0);
			if (yearview.getCurrentItem() == 0) {
				if (selectMonth(monthview.getAdapter().getItem(
						monthview.getCurrentItem())) == setM + 1) {
					date_adapter = new NumericWheelAdapter(setD,
							TimeUtil.getMaxDayByYearMonth(
									y,
									selectMonth(monthview.getAdapter().getItem(
											monthview.getCurrentItem()))),
							"%02d");
				} else {
					date_adapter = new NumericWheelAdapter(
							1,
							TimeUtil.getMaxDayByYearMonth(
									y,
									selectMonth(monthview.getAdapter().getItem(
											monthview.getCurrentItem()))),
							"%02d");
				}
			} else {
				date_adapter = new NumericWheelAdapter(1,
						TimeUtil.getMaxDayByYearMonth(y,
								selectMonth(monthview.getAdapter().getItem(
										monthview.getCurrentItem()))), "%02d");
			}
			// Resetting the day wheel to item 0 stops it from keeping an index that may be past
			// the end of the new, shorter range.
			dateview.setAdapter(date_adapter);
			dateview.setCurrentItem(0);
			break;
		case R.id.month:
			if (yearview.getCurrentItem() == 0) {
				y = setY;
			} else {
				y = setY + 1;
			}
			if (yearview.getCurrentItem() == 0) {
				// The day wheel starts at today only for the current month of the current year;
				// for example, with setM 2, choosing "03" gives days setD to 31.
				if (selectMonth(monthview.getAdapter().getItem(
						monthview.getCurrentItem())) == setM + 1) {
					date_adapter = new NumericWheelAdapter(setD,
							TimeUtil.getMaxDayByYearMonth(
									y,
									selectMonth(monthview.getAdapter().getItem(
											monthview.getCurrentItem()))),
							"%02d");
				} else {
					date_adapter = new NumericWheelAdapter(
							1,
							TimeUtil.getMaxDayByYearMonth(
									y,
									selectMonth(monthview.getAdapter().getItem(
											monthview.getCurrentItem()))),
							"%02d");
				}
			} else {
				date_adapter = new NumericWheelAdapter(1,
						TimeUtil.getMaxDayByYearMonth(y,
								selectMonth(monthview.getAdapter().getItem(
										monthview.getCurrentItem()))), "%02d");
			}
			dateview.setAdapter(date_adapter);
			dateview.setCurrentItem(0);
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 取消按钮
		case R.id.button_cancel:
			this.dismiss();
			break;
		// 确认按钮
		case R.id.button_confirm:
			// The values sent are whatever the three adapters' getValues return; lis must be
			// non-null here.
			lis.refreshPriorityUI(year_adapter.getValues(),
					month_adapter.getValues(), date_adapter.getValues());
			this.dismiss();

			break;
		default:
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
