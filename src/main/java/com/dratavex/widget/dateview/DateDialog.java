/*
 * A date picker dialog with three numeric wheels for year, month and day, shown with the myDialog
 * style. onCreate loads the layout, sizes the wheel area and gives each wheel its own fixed range:
 * the current year through 2037, 1 to 12, and 1 to 31. It then scrolls each wheel to the date
 * given to the constructor. Confirm hands the three adapters' getValues strings to the
 * PriorityListener and closes the dialog; cancel only closes it.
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

import java.util.Calendar;

/**
 * 关于时间选择的对话框
 */
public class DateDialog extends Dialog implements
		android.view.View.OnClickListener {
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

	public DateDialog(Context context, String birthDate) {
		super(context, theme);
		this.context = context;
	}

	public DateDialog(Context context, PriorityListener d) {
		super(context, theme);
		this.context = context;
		this.lis = d;
	}

	/**
	 * Only this constructor sets the size and the starting date; curM and curD are 1-based, since
	 * onCreate subtracts 1 from them to get a wheel index.
	 */
	public DateDialog(Context context, PriorityListener d,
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
	
	// 获得当前年
	private void getYear() {
		// setY takes the current year from the device calendar; it is both the first entry of the
		// year wheel and the offset used to turn curY into an index.
		Calendar c = Calendar.getInstance();
		setY = c.get(Calendar.YEAR);
	}
	
	@TargetApi(11)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_select_wheel);
		// This has to run before the year adapter is built, because setY is read there as the
		// lower bound.
		getYear();
		btn_confirm = (Button) this.findViewById(R.id.button_confirm);// 确认按钮定义
		btn_confirm.setOnClickListener(this);
		btn_time = (Button) this.findViewById(R.id.button_cancel);// 取消
		btn_time.setOnClickListener(this);
		date_layout = (LinearLayout) this.findViewById(R.id.date_select_layout);
		// The wheel area takes the passed width and a third of the passed height plus 10 pixels;
		// for example, height 1200 gives 410.
		LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(
				width, height / 3 + 10);
		date_layout.setLayoutParams(lparams_hours);
		yearview = (WheelView) this.findViewById(R.id.year);
		monthview = (WheelView) this.findViewById(R.id.month);
		dateview = (WheelView) this.findViewById(R.id.date);
		btn_time.setText("设置时间");
		year_adapter = new NumericWheelAdapter(setY, 2037, "%02d");
		yearview.setAdapter(year_adapter);// 设置'年'的数据
		// The index is the year minus the first year, so a curY two years after setY selects item
		// 2.
		yearview.setCurrentItem(curY-setY);
		yearview.setVisibleItems(5);// 可见5个
		// With cyclic wheels, scrolling past the last entry wraps back to the first.
		yearview.setCyclic(true);
		month_adapter = new NumericWheelAdapter(1, 12, "%02d");// 设置'月'的数据
		monthview.setAdapter(month_adapter);// 设置'月'的数据
		monthview.setCurrentItem(curM-1);//数字为实际月份
		monthview.setVisibleItems(5);// 可见
		monthview.setCyclic(true);
		date_adapter = new NumericWheelAdapter(1, 31, "%02d");// 设置'日'的数据
		dateview.setAdapter(date_adapter);
		// The day wheel always holds 1 to 31 whatever the month, so curD 15 maps to item 14.
		dateview.setCurrentItem(curD-1);
		dateview.setVisibleItems(5);// 可见5个
		dateview.setCyclic(true);
	}

	public interface PriorityListener {
		void refreshPriorityUI(String year, String month, String date);
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// 取消按钮
		case R.id.button_cancel:
			this.dismiss();
			break;
		// 确认按钮
		case R.id.button_confirm:
			// lis must be non-null here, which holds when the dialog was built with a listener.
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
