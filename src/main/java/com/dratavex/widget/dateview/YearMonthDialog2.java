/*
 * Shows a year and month picker, with the day wheel hidden. onCreate reads the current year, sizes
 * the layout and fills two NumericWheelAdapters: years from 1970 to the current year, and months 1
 * to 12. The wheels do not depend on each other, so no change listener is registered. Confirm
 * passes both adapters' current texts to OnYearMonthSelectedListener and closes; cancel only
 * closes.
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

import java.util.Calendar;

public class YearMonthDialog2 extends Dialog implements View.OnClickListener {

	private static int dialogStyle = R.style.myDialog;
	private Context context = null;

	public Button firstButton = null;
	public Button secondButton = null;

	private NumericWheelAdapter yearAdapter = null;
	private NumericWheelAdapter monthAdapter = null;

	private Button confirmButton = null;
	private Button cancelButton = null;

	private WheelView yearWheel = null;
	private WheelView monthWheel = null;
	private WheelView dayWheel = null;

	private LinearLayout dateSelectLayout;

	private OnYearMonthSelectedListener listener;

	private int currentYear;

	private int width;
	private int height;

	/**
	 * Values to preselect. initialYear must lie between 1970 and the current year, and
	 * initialMonth between 1 and 12, since both become wheel indexes directly.
	 */
	private int initialYear;
	private int initialMonth;

	/**
	 * 时间选择dialog
	 * 
	 * @param context
	 *            传入的组件(在xml的layout中无法使用该控件专用)
	 * @param listener
	 *            确定后回调选中的年、月
	 * @param width
	 *            日期布局的宽度
	 * @param height
	 *            用于计算日期布局高度(height/3+10)
	 * @param initialYear
	 *            初始年份
	 * @param initialMonth
	 *            初始月份(1-12)
	 * 
	 */
	public YearMonthDialog2(Context context, OnYearMonthSelectedListener listener,
			int width, int height, int initialYear, int initialMonth) {
		super(context, dialogStyle);
		this.context = context;
		this.listener = listener;
		this.width = width;
		this.height = height;
		this.initialYear = initialYear;
		this.initialMonth = initialMonth;
	}

	/**
	 * 初始化当前年份
	 */
	private void initCurrentYear() {
		final Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_select_wheel);

		initCurrentYear();

		confirmButton = (Button) findViewById(R.id.button_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);

		dateSelectLayout = (LinearLayout) findViewById(R.id.date_select_layout);

		// For example, a height of 600 gives a layout height of 600/3+10 = 210 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.width, height / 3 + 10);
		dateSelectLayout.setLayoutParams(params);

		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.date);

		// 只选年月，隐藏天的滚轮
		dayWheel.setVisibility(View.GONE);

		cancelButton.setText("设置时间");

		// The range ends at the current year, so future years cannot be picked; %02d leaves
		// four-digit years as they are.
		yearAdapter = new NumericWheelAdapter(1970, currentYear, "%02d");
		yearWheel.setAdapter(yearAdapter);
		// The index is the offset from 1970: a year 25 after 1970 selects item 25.
		yearWheel.setCurrentItem(initialYear - 1970);// 滚轮的第一个item
		yearWheel.setVisibleItems(5);
		yearWheel.setCyclic(true);

		monthAdapter = new NumericWheelAdapter(1, 12, "%02d");
		monthWheel.setAdapter(monthAdapter);
		// The wheel's months are one-based, so initialMonth 3 selects item 2, shown as "03".
		monthWheel.setCurrentItem(initialMonth - 1);
		monthWheel.setVisibleItems(5);
		monthWheel.setCyclic(true);
		
	}

	/**
	 * Receives the selected year and month as formatted texts, such as "03" for March.
	 */
	public interface OnYearMonthSelectedListener {
		public void onYearMonthSelected(String year, String month);
	}

	/** The same callback under the name the bill screen uses. */
	public interface OnDatePickedListener extends OnYearMonthSelectedListener {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_confirm:

			// Each value is the text the adapter last produced in getItem.
			listener.onYearMonthSelected(yearAdapter.getCurrentValue(),
					monthAdapter.getCurrentValue());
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
