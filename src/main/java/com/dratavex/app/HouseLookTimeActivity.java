/*
 * Can prefill the form from two sources before display. loadFromEntity reads a serialized
 * HousePublishEntity when "sign" is "修改", then loadFromIntent reads plain extras when
 * "flagLookTime" is true, so the extras win when both apply. Weekdays are kept as digits "1" to
 * "7" joined by "-" and shown as day labels separated by spaces, and the confirm handler converts
 * them back. isOn changes only through toggleSwitch, and startHour through endMinute keep the last
 * parsed time to seed LayoutSelectDialog. WeekdayPopup edits the weekday set through listener
 * classes that receive both the popup and this activity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.widget.dateview.LayoutSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user set a viewing schedule: a repeat switch, weekdays, and start and end times. The
 * result goes out as a "com.dratavex.lookhousetime" broadcast.
 */
public class HouseLookTimeActivity extends Activity implements View.OnClickListener
{
	private ImageButton backButton;
	private TextView titleView;

	TextView dateView;
	TextView startTimeView;
	TextView endTimeView;

	private LinearLayout selectDateLayout;

	private RelativeLayout onOffLayout;
	private TextView onOffView;

	/**
	 * Read on confirm: false sends repeat "0" and true sends "1".
	 */
	private boolean isOn;
	/**
	 * The knob's slide distance is the layout width of on_off_tv; the animation moves one pixel
	 * past it.
	 */
	private int switchWidth;
	private TranslateAnimation switchAnimation;

	private LinearLayout confirmLayout;

	private LinearLayout startTimeLayout;
	private LinearLayout endTimeLayout;

	/**
	 * Only the value "修改" from the "sign" extra makes loadFromEntity read the entity.
	 */
	private String editMode = "";
	private HousePublishEntity entity;

	/**
	 * From the "flagLookTime" extra; when true, loadFromIntent overwrites whatever loadFromEntity
	 * set.
	 */
	private boolean isFromLookTime;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_house_time);
		editMode = getIntent().getExtras().getString("sign");
		isFromLookTime = getIntent().getExtras().getBoolean("flagLookTime");

		// initViews must run first: both loaders write into the views, and toggleSwitch needs
		// switchWidth.
		initViews();
		loadFromEntity();
		loadFromIntent();
	}

	private void loadFromIntent()
	{
		if (isFromLookTime)
		{
			String repeatString = getIntent().getExtras().getString("repeat");
			// isOn is set to the opposite of the target and then toggled. So repeat "0" ends with
			// isOn false and the knob back at offset 0, which confirm sends again as "0". Repeat
			// "1" ends with isOn true and the knob at switchWidth + 1.
			if (repeatString.equals("0"))
			{
				isOn = true;
				toggleSwitch();
			}
			else
			{
				isOn = false;
				toggleSwitch();
			}
			String dateString = getIntent().getExtras().getString("date");// 获取所有的星期数
			// Lengths above 2 are multi-day lists, e.g. "1-3-5" becomes "周一 周三 周五 " with a
			// trailing space. A single digit maps directly, and a length of 0 or 2 leaves the
			// label empty. Unmatched entries are shown as they are.
			if (dateString.length() > 2)
			{
				String[] arr = dateString.split("-");
				String temp = "";
				for (int i = 0; i < arr.length; i++)
				{
					if (arr[i].equals("1"))
					{
						arr[i] = "周一";
					}
					else if (arr[i].equals("2"))
					{
						arr[i] = "周二";
					}
					else if (arr[i].equals("3"))
					{
						arr[i] = "周三";
					}
					else if (arr[i].equals("4"))
					{
						arr[i] = "周四";
					}
					else if (arr[i].equals("5"))
					{
						arr[i] = "周五";
					}
					else if (arr[i].equals("6"))
					{
						arr[i] = "周六";
					}
					else if (arr[i].equals("7"))
					{
						arr[i] = "周日";
					}
					temp += arr[i] + " ";
				}
				dateView.setText(temp);
			}
			else if (dateString.length() == 1)
			{
				if (dateString.equals("1"))
				{
					dateString = "周一";
				}
				else if (dateString.equals("2"))
				{
					dateString = "周二";
				}
				else if (dateString.equals("3"))
				{
					dateString = "周三";
				}
				else if (dateString.equals("4"))
				{
					dateString = "周四";
				}
				else if (dateString.equals("5"))
				{
					dateString = "周五";
				}
				else if (dateString.equals("6"))
				{
					dateString = "周六";
				}
				else if (dateString.equals("7"))
				{
					dateString = "周日";
				}
				dateView.setText(dateString);
			}
			else
			{
				dateView.setText("");
			}

			String startTimeString = getIntent().getExtras().getString("starttime");
			startTimeView.setText(startTimeString);
			// An empty time keeps the previous hour and minute; otherwise the text must be
			// "hour:minute", split on ":".
			if (startTimeString.length() > 0)
			{
				String[] arr = startTimeString.split(":");

				startHour = arr[0];
				startMinute = arr[1];
			}
			String endTimeString = getIntent().getExtras().getString("endtime");
			endTimeView.setText(endTimeString);
			if (endTimeString.length() > 0)
			{
				String[] arr = endTimeString.split(":");

				endHour = arr[0];
				endMinute = arr[1];
			}

			System.out.println("HouseLookTimeActivity------------------" + repeatString + "   " + dateString
					+ "   " + startTimeString + "   " + endTimeString);
		}
	}

	private void loadFromEntity()
	{
		if (editMode.equals("修改"))
		{
			entity = (HousePublishEntity) getIntent().getExtras().getSerializable("entity");

			// The entity uses the same layout as the extras: catdate1 is the repeat flag, catdate2
			// the "-"-joined weekday digits, and catdate3 and catdate4 the start and end times,
			// each handled as in loadFromIntent.
			if (entity.getCatdate1().equals("0"))
			{
				isOn = true;
				toggleSwitch();
			}
			else
			{
				isOn = false;
				toggleSwitch();
			}

			String temp = entity.getCatdate2();// 获取所有的星期数

			if (temp.length() > 2)
			{
				String[] arr = temp.split("-");
				String fin = "";
				for (int i = 0; i < arr.length; i++)
				{
					if (arr[i].equals("1"))
					{
						arr[i] = "周一";
					}
					else if (arr[i].equals("2"))
					{
						arr[i] = "周二";
					}
					else if (arr[i].equals("3"))
					{
						arr[i] = "周三";
					}
					else if (arr[i].equals("4"))
					{
						arr[i] = "周四";
					}
					else if (arr[i].equals("5"))
					{
						arr[i] = "周五";
					}
					else if (arr[i].equals("6"))
					{
						arr[i] = "周六";
					}
					else if (arr[i].equals("7"))
					{
						arr[i] = "周日";
					}
					fin += arr[i] + " ";
				}
				dateView.setText(fin);
			}
			else if (temp.length() == 1)
			{
				if (temp.equals("1"))
				{
					temp = "周一";
				}
				else if (temp.equals("2"))
				{
					temp = "周二";
				}
				else if (temp.equals("3"))
				{
					temp = "周三";
				}
				else if (temp.equals("4"))
				{
					temp = "周四";
				}
				else if (temp.equals("5"))
				{
					temp = "周五";
				}
				else if (temp.equals("6"))
				{
					temp = "周六";
				}
				else if (temp.equals("7"))
				{
					temp = "周日";
				}
				dateView.setText(temp);
			}
			else
			{
				dateView.setText("");
			}

			String start = entity.getCatdate3();
			startTimeView.setText(start);
			if (start.length() > 0)
			{
				String[] arr = start.split(":");

				startHour = arr[0];
				startMinute = arr[1];
			}
			String end = entity.getCatdate4();
			endTimeView.setText(end);
			if (end.length() > 0)
			{
				String[] arr = end.split(":");

				endHour = arr[0];
				endMinute = arr[1];
			}

			System.out.println("HouseLookTimeActivity-----------------时间：" + temp + "  " + start + "  " + end);
		}
	}

	private void initViews()
	{
		startTimeView = (TextView) findViewById(R.id.tv_start_time);
		endTimeView = (TextView) findViewById(R.id.tv_end_time);

		confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);

		onOffView = (TextView) findViewById(R.id.on_off_tv);
		onOffLayout = (RelativeLayout) findViewById(R.id.on_off_layout);

		dateView = (TextView) findViewById(R.id.textView_selectDate);
		// Keeps a long list of day labels on one row.
		dateView.setSingleLine(true);

		selectDateLayout = (LinearLayout) findViewById(R.id.linearLayout_selectDate);

		startTimeLayout = (LinearLayout) findViewById(R.id.ll_start_time);
		endTimeLayout = (LinearLayout) findViewById(R.id.ll_end_time);

		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("我来定看房时间");

		// Read before layout, so this is the width declared for on_off_tv, not a measured one.
		switchWidth = onOffView.getLayoutParams().width;

		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);

		onOffLayout.setOnClickListener(this);
		onOffView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		selectDateLayout.setOnClickListener(this);
	}

	/**
	 * Fallback time for the dialogs when none has been loaded or picked. Field initializers run at
	 * construction, so these hold before onCreate even though they are declared after initViews.
	 */
	String startHour = "12";
	String startMinute = "30";
	String endHour = "12";
	String endMinute = "30";

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.on_off_layout:
				toggleSwitch();
				break;
			case R.id.on_off_tv:
				toggleSwitch();
				break;
			case R.id.linearLayout_selectDate:
				// The popup shows itself from its constructor, so the new instance needs no
				// reference here.
				new WeekdayPopup(HouseLookTimeActivity.this, selectDateLayout);
				break;
			case R.id.ll_start_time:
				// A time in the label wins over the stored fields. The placeholder "请选择" or an
				// empty label falls back to the last startHour and startMinute.
				if (!startTimeView.getText().toString().trim().equals("请选择")
						&& startTimeView.getText().toString().trim().length() > 0)
				{
					String selectValue = startTimeView.getText().toString().trim();
					String[] arr = selectValue.split(":");
					startHour = arr[0];
					startMinute = arr[1];
				}
				// Code 1 marks the start field and 2 the end field for
				// HouseLookTimeSelectListener.
				showTimeDialog(1, startHour, startMinute);
				break;
			case R.id.ll_end_time:
				if (!endTimeView.getText().toString().trim().equals("请选择")
						&& endTimeView.getText().toString().trim().length() > 0)
				{
					String selectValue = endTimeView.getText().toString().trim();
					String[] arr = selectValue.split(":");
					endHour = arr[0];
					endMinute = arr[1];
				}
				showTimeDialog(2, endHour, endMinute);
				break;
			case R.id.ll_confirm:
				Intent intent = new Intent("com.dratavex.lookhousetime");

				if (isOn == false)
				{
					intent.putExtra("repeat", "0");
				}
				else
				{
					intent.putExtra("repeat", "1");
				}

				if (dateView.getText().toString().equals("请选择"))
				{
					intent.putExtra("date", "");// 获取所有的星期数
				}
				else
				{
					// "周一 周三 " splits into two entries, since split drops trailing empty strings.
					// That builds "1-3-", and cutting at the last "-" gives "1-3". An empty label
					// gives [""], then "-", then "".
					String[] arr = dateView.getText().toString().split(" ");
					String temp = "";
					for (int i = 0; i < arr.length; i++)
					{
						if (arr[i].equals("周一"))
						{
							arr[i] = "1";
						}
						else if (arr[i].equals("周二"))
						{
							arr[i] = "2";
						}
						else if (arr[i].equals("周三"))
						{
							arr[i] = "3";
						}
						else if (arr[i].equals("周四"))
						{
							arr[i] = "4";
						}
						else if (arr[i].equals("周五"))
						{
							arr[i] = "5";
						}
						else if (arr[i].equals("周六"))
						{
							arr[i] = "6";
						}
						else if (arr[i].equals("周日"))
						{
							arr[i] = "7";
						}
						temp += arr[i] + "-";
					}
					temp = temp.substring(0, temp.lastIndexOf("-"));
					intent.putExtra("date", temp);
				}

				// The placeholder means no time was chosen and is sent as an empty string; any
				// other text is sent as shown.
				if (startTimeView.getText().toString().equals("请选择"))
				{
					intent.putExtra("starttime", "");
				}
				else
				{
					intent.putExtra("starttime", startTimeView.getText().toString());
				}
				if (endTimeView.getText().toString().equals("请选择"))
				{
					intent.putExtra("endtime", "");
				}
				else
				{
					intent.putExtra("endtime", endTimeView.getText().toString());
				}
				sendBroadcast(intent);
				finish();
				break;
		}
	}

	/**
	 * Passes the screen size in pixels and the given hour and minute to LayoutSelectDialog, and
	 * passes flag only to the listener; the window sits at the bottom with the dialogstyle
	 * animation.
	 */
	public void showTimeDialog(int flag, String hour, String minute)
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int x = dm.widthPixels;
		int y = dm.heightPixels;

		LayoutSelectDialog dialog = new LayoutSelectDialog(this, new HouseLookTimeSelectListener(this, flag), x, y, hour, minute,
				1);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);

		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Each call flips isOn and slides onOffView between offset 0 and switchWidth + 1 over 300 ms.
	 * fillAfter keeps the drawn position after the animation ends, since the view itself is not
	 * moved.
	 */
	private void toggleSwitch()
	{
		if (isOn)
		{
			switchAnimation = new TranslateAnimation(switchWidth + 1, 0, 0, 0);
			isOn = false;
			Logger2.debugLog("HouseLookTimeActivity-----------------------false");
		}
		else
		{
			switchAnimation = new TranslateAnimation(0, switchWidth + 1, 0, 0);
			isOn = true;
			Logger2.debugLog("HouseLookTimeActivity-----------------------true");
		}

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(switchAnimation);
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);
		onOffView.startAnimation(animationSet);
	}

	/**
	 * Maps "1" to "7" to day labels through independent checks; any other value, such as "8",
	 * comes back unchanged.
	 */
	final String toWeekdayText(String value)
	{
		String text = value;
		if (value.equals("1"))
		{
			text = "周一";
		}
		if (value.equals("2"))
		{
			text = "周二";
		}
		if (value.equals("3"))
		{
			text = "周三";
		}
		if (value.equals("4"))
		{
			text = "周四";
		}
		if (value.equals("5"))
		{
			text = "周五";
		}
		if (value.equals("6"))
		{
			text = "周六";
		}
		if (value.equals("7"))
		{
			text = "周日";
		}
		return text;
	}

	/**
	 * A full-screen popup of seven weekday checkboxes. selectedDays holds the chosen digits and
	 * reaches the listeners through the popup instance passed to them.
	 */
	public class WeekdayPopup extends PopupWindow
	{
		List<String> selectedDays = new ArrayList<String>();

		@SuppressWarnings("deprecation")
		public WeekdayPopup(Context context, View parentView)
		{
			// This constructor takes parentView as the content view; setContentView below replaces
			// it with the inflated checkbox layout.
			super(parentView);

			View view = View.inflate(context, R.layout.checkbox_date, null);
			LinearLayout ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);

			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

			CheckBox checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
			CheckBox checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
			CheckBox checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);
			CheckBox checkbox4 = (CheckBox) view.findViewById(R.id.checkbox4);
			CheckBox checkbox5 = (CheckBox) view.findViewById(R.id.checkbox5);
			CheckBox checkbox6 = (CheckBox) view.findViewById(R.id.checkbox6);
			CheckBox checkbox7 = (CheckBox) view.findViewById(R.id.checkbox7);
			LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout_1);
			LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.linearLayout_2);
			LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout_3);
			LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.linearLayout_4);
			LinearLayout linearLayout5 = (LinearLayout) view.findViewById(R.id.linearLayout_5);
			LinearLayout linearLayout6 = (LinearLayout) view.findViewById(R.id.linearLayout_6);
			LinearLayout linearLayout7 = (LinearLayout) view.findViewById(R.id.linearLayout_7);
			TextView button_cancel = (TextView) view.findViewById(R.id.button_cancel);
			TextView button_confirm = (TextView) view.findViewById(R.id.textView_confirm);

			// Pre-checks the boxes from the days now shown. selectedDays collects their digits
			// in display order.
			String[] arr = dateView.getText().toString().split(" ");
			for (int i = 0; i < arr.length; i++)
			{
				if (arr[i].equals("周一"))
				{
					checkbox1.setChecked(true);
					selectedDays.add("1");
				}
				else if (arr[i].equals("周二"))
				{
					checkbox2.setChecked(true);
					selectedDays.add("2");
				}
				else if (arr[i].equals("周三"))
				{
					checkbox3.setChecked(true);
					selectedDays.add("3");
				}
				else if (arr[i].equals("周四"))
				{
					checkbox4.setChecked(true);
					selectedDays.add("4");
				}
				else if (arr[i].equals("周五"))
				{
					checkbox5.setChecked(true);
					selectedDays.add("5");
				}
				else if (arr[i].equals("周六"))
				{
					checkbox6.setChecked(true);
					selectedDays.add("6");
				}
				else if (arr[i].equals("周日"))
				{
					checkbox7.setChecked(true);
					selectedDays.add("7");
				}
				if (selectedDays.size() > 0)
					System.out.println(selectedDays.get(selectedDays.size() - 1) + " ---- ");
			}

			// Listeners are attached only after the boxes are pre-checked, so the setChecked calls
			// above fire none of them.
			ll_pop.setOnClickListener(new HouseLookTimeDismissListener(this, HouseLookTimeActivity.this));
			checkbox1.setOnCheckedChangeListener(new HouseLookTimeCheckListener1(this, HouseLookTimeActivity.this, checkbox1));
			checkbox2.setOnCheckedChangeListener(new HouseLookTimeCheckListener2(this, HouseLookTimeActivity.this, checkbox2));
			checkbox3.setOnCheckedChangeListener(new HouseLookTimeCheckListener3(this, HouseLookTimeActivity.this, checkbox3));
			checkbox4.setOnCheckedChangeListener(new HouseLookTimeCheckListener4(this, HouseLookTimeActivity.this, checkbox4));
			checkbox5.setOnCheckedChangeListener(new HouseLookTimeCheckListener5(this, HouseLookTimeActivity.this, checkbox5));
			checkbox6.setOnCheckedChangeListener(new HouseLookTimeCheckListener6(this, HouseLookTimeActivity.this, checkbox6));
			checkbox7.setOnCheckedChangeListener(new HouseLookTimeCheckListener7(this, HouseLookTimeActivity.this, checkbox7));

			this.setWidth(LayoutParams.FILL_PARENT);
			this.setHeight(LayoutParams.FILL_PARENT);
			// The empty BitmapDrawable gives the popup a background, which PopupWindow needs on
			// older platform levels before outside touches and the back key can dismiss it.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			// Shown at the bottom of the parent's window, using the full-parent width and height
			// set above.
			this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			this.update();

			button_cancel.setOnClickListener(new HouseLookTimeCloseListener(this, HouseLookTimeActivity.this));
			button_confirm.setOnClickListener(new HouseLookTimeConfirmListener(this, HouseLookTimeActivity.this));
		}
	}
}
