/*
 * Lets the user pick a service length of 2 to 5 hours. onCreate reads the minimum from the
 * "length" extra, and initViews hides the rows below it. Each visible row broadcasts a
 * "service_time" intent with a display label and the hour count, then closes the screen.
 * ServiceOrderInfoActivity's receiver consumes that broadcast.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

import java.util.ArrayList;

/**
 *选择服务时长
 */
public class ServiceTimeActivity  extends Activity  implements View.OnClickListener {

	private LinearLayout twoHourLayout;
	private LinearLayout threeHourLayout;
	private LinearLayout fourHourLayout;
	private LinearLayout fiveHourLayout;
	private TextView titleText;
	private ImageButton backButton;
	/**
	 * Minimum hours as a string. It must parse as an integer, or initViews throws
	 * NumberFormatException.
	 */
	private String serviceLength;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_time);
		serviceLength=getIntent().getStringExtra("length");
		initViews();
		bindListeners();
	}
	
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("选择服务时长");
		twoHourLayout=(LinearLayout) findViewById(R.id.ll_service_time_2);
		threeHourLayout=(LinearLayout) findViewById(R.id.ll_service_time_3);
		fourHourLayout=(LinearLayout) findViewById(R.id.ll_service_time_4);
		fiveHourLayout=(LinearLayout) findViewById(R.id.ll_service_time_5);
		 // List index i stands for i + 2 hours, matching the order in which the rows are added
		 // below.
		 ArrayList layouts = new ArrayList();
         
         layouts.add(twoHourLayout);
         layouts.add(threeHourLayout);
         layouts.add(fourHourLayout);
         layouts.add(fiveHourLayout);
         
		// 隐藏少于起步小时数的选项
		for(int i=0;i<layouts.size();i++){
			// A row is hidden when its hours fall below the minimum. With length "4", indexes 0
			// and 1 (2 and 3 hours) are hidden, while 4 and 5 stay. A minimum of 2 or less hides
			// none.
			if (i + 2<Integer.parseInt(serviceLength) ) {
				((LinearLayout) layouts.get(i)).setVisibility(View.GONE);
			}
		}
		
	}
	
	public void bindListeners() {
		twoHourLayout.setOnClickListener(this);
		threeHourLayout.setOnClickListener(this);
		fourHourLayout.setOnClickListener(this);
		fiveHourLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		
		case R.id.ll_service_time_2://代表2小时
			// "time" is the label shown on the order form, and "le" is the number used there to
			// multiply the price. The screen closes after sending.
			Intent intent=new Intent("service_time");
			intent.putExtra("time", "2小时");
			intent.putExtra("le", "2");
			sendBroadcast(intent);
			finish();
			break;
		case R.id.ll_service_time_3:
			Intent threeHourIntent=new Intent("service_time");
			threeHourIntent.putExtra("time", "3小时");
			threeHourIntent.putExtra("le", "3");
			sendBroadcast(threeHourIntent);
			finish();
			break;
		case R.id.ll_service_time_4:
			Intent fourHourIntent=new Intent("service_time");
			fourHourIntent.putExtra("time", "4小时");
			fourHourIntent.putExtra("le", "4");
			sendBroadcast(fourHourIntent);
			finish();
			break;
		case R.id.ll_service_time_5:
			Intent fiveHourIntent=new Intent("service_time");
			fiveHourIntent.putExtra("time", "5小时");
			fiveHourIntent.putExtra("le", "5");
			sendBroadcast(fiveHourIntent);
			finish();
			break;
		}
	}
}
