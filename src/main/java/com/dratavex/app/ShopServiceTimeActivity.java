/*
 * Picks a service time range with two 24-hour time pickers. It starts from the "serviceTime"
 * extra, written as start-end with hour:minute on each side. parseServiceTime splits that string
 * into startParts and overParts. setupTimes pushes them into the pickers and labels, or falls back
 * to 00:00. The listeners attached afterwards handle later picker changes, the complete button and
 * back.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dratavex.R;

public class ShopServiceTimeActivity extends Activity{
	/** 服务起始时间 */
	private TimePicker startPicker;
	/** 服务结束时间 */
	private TimePicker overPicker;
	TextView startHourText ;
	TextView overHourText;
	TextView startMinuteText;
	TextView overMinuteText;

	private String[] startParts;
	private String[] overParts;
	
	private ImageButton backButton;
	/** title */
	private TextView titleText;
	private TextView rightText;
	public static final String START_TIME = "startTime";
	public static final String OVER_TIME = "overTime";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_service_time);
		
		findViews();
		setupTimes();
		bindListeners();
	}
	public void findViews(){
		titleText = (TextView)findViewById(R.id.textView_titleBarTitle);
		rightText = (TextView)findViewById(R.id.textView_titleBarRight);
		backButton = (ImageButton)findViewById(R.id.imageButton_titleBarLeft);
		startHourText = (TextView) findViewById(R.id.textView_startimeHour);
		startMinuteText = (TextView) findViewById(R.id.textView_startimeMinute);
		overHourText = (TextView) findViewById(R.id.textView_overtimeHour);
		overMinuteText = (TextView) findViewById(R.id.textView_overtimeMinute);
		startPicker = (TimePicker)findViewById(R.id.tp_shop_service_time_start);
		overPicker = (TimePicker)findViewById(R.id.tp_shop_service_time_over);
		
	}
	
	public void setupTimes(){
		
		
		String timeString = getIntent().getStringExtra("serviceTime");
		parseServiceTime(timeString);
		
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(R.string.complete);
		titleText.setText("服务时间");
		startPicker.setIs24HourView(true);
		overPicker.setIs24HourView(true);
		// Both arrays must be set; e.g. "08:30-18:00" gives ["08","30"] and ["18","00"]. Labels
		// show the raw parts without padding. A non-numeric part throws inside the try, so pickers
		// set before it keep their new values and later ones keep their old values.
		if(startParts!= null && overParts!= null){
			try {
				startPicker.setCurrentHour(Integer.valueOf(startParts[0]));
				startPicker.setCurrentMinute(Integer.valueOf(startParts[1]));
				overPicker.setCurrentHour(Integer.valueOf(overParts[0]));
				overPicker.setCurrentMinute(Integer.valueOf(overParts[1]));
				startHourText.setText(startParts[0]);
				startMinuteText.setText(":"+startParts[1]);
				overHourText.setText(overParts[0]);
				overMinuteText.setText(":"+overParts[1]);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Missing or unparsable input puts both pickers and all labels at 00:00.
			startPicker.setCurrentHour(0);
			startPicker.setCurrentMinute(0);
			overPicker.setCurrentHour(0);
			overPicker.setCurrentMinute(0);
			startHourText.setText("00");
			startMinuteText.setText(":00");
			overHourText.setText("00");
			overMinuteText.setText(":00");
		}
	}
	
	public void bindListeners(){
		// Listeners are attached only after setupTimes, so setting the initial picker values does
		// not trigger them.
		startPicker.setOnTimeChangedListener(new StartTimeChangedListener(this));
		overPicker.setOnTimeChangedListener(new OverTimeChangedListener(this));
		rightText.setOnClickListener(new TimeRangeConfirmListener(this));
		backButton.setOnClickListener(new FinishClickListener2(this));
	}
	
	private void parseServiceTime(String serviceTime){
		try {
			if (serviceTime != null) {
				serviceTime = serviceTime.trim();
				// Without a "-" the split has one element, and sArray[1] throws after startParts
				// is set; overParts stays null, so setupTimes falls back to 00:00.
				String[] sArray = serviceTime.split("-");
				startParts = sArray[0].split(":");
				overParts = sArray[1].split(":");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
