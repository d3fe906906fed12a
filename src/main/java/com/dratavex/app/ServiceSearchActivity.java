/*
 * Holds a four-field filter for service staff: address, age, time and salary. Tapping a row opens
 * SearchTypeActivity for that field. The chosen value returns as a
 * "com.dratavex.service.search.user" broadcast, and SearchUpdateReceiver writes it into the
 * matching label. Tapping "完成" broadcasts all four labels as
 * "com.dratavex.service.select.userinfo" and closes the screen. The receiver is created in
 * initViews, registered last in onCreate and unregistered in onDestroy.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.Manifest;
import com.dratavex.R;

/**
 * 服务筛选界面
 */
public class ServiceSearchActivity extends Activity implements View.OnClickListener {

	private TextView rightText;
	private TextView titleText;
	private ImageButton backButton;
	private LinearLayout addressLayout;
	private LinearLayout ageLayout;
	private LinearLayout timeLayout;
	private LinearLayout  salaryLayout;
	private TextView  addressText;
	private TextView  ageText;
	private TextView  timeText;
	private  TextView salaryText;
	/**
	 * Holds the one receiver instance that is both registered and unregistered, so both calls act
	 * on the same object.
	 */
	private SearchUpdateReceiver receiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_select);
		// initViews must run first: setupTitle and bindListeners use the views it finds, and
		// registerSearchReceiver uses the receiver it creates.
		initViews();
		setupTitle();
		bindListeners();
		registerSearchReceiver();
	
	}
	public void initViews() {
		receiver=new SearchUpdateReceiver();
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		rightText = (TextView) findViewById(R.id.textView_titleBarRight);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		addressText=(TextView) findViewById(R.id.tv_service_search_address);
		ageText=(TextView) findViewById(R.id.tv_service_search_age);
		 salaryText=(TextView) findViewById(R.id.tv_service_search_sallary);
		 timeText=(TextView) findViewById(R.id.tv_service_search_time);
		addressLayout = (LinearLayout) findViewById(R.id.ll_service_search_address);
		ageLayout = (LinearLayout) findViewById(R.id.ll_service_search_age);
		salaryLayout=(LinearLayout)findViewById(R.id.ll_service_search_sallary);
		timeLayout=(LinearLayout) findViewById(R.id.ll_service_search_time);

	}

	public void setupTitle() {
		// The right-hand title text is made visible because it serves as the done button handled
		// in onClick.
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("完成");
		titleText.setText("筛选");
	}

	public void bindListeners() {
		rightText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		ageLayout.setOnClickListener(this);
		salaryLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_titleBarRight:
			// All four labels are sent as they stand, so a field that was never picked sends
			// whatever text its label holds, possibly empty. The screen closes right after the
			// broadcast.
			Intent filterIntent=new Intent("com.dratavex.service.select.userinfo");
			filterIntent.putExtra("address", addressText.getText().toString());
			filterIntent.putExtra("age", ageText.getText().toString());
			filterIntent.putExtra("time", timeText.getText().toString());
			filterIntent.putExtra("sallary", salaryText.getText().toString());
			sendBroadcast(filterIntent);
			finish();
			break;
		case R.id.ll_service_search_address:
			// Each row opens SearchTypeActivity with a type key. The pick comes back as a
			// "com.dratavex.service.search.user" broadcast carrying the same key, so the spelling
			// "sallary" must match on both sides.
			Intent intent=new Intent(this,SearchTypeActivity.class);
			intent.putExtra("type", "address");
			startActivity(intent);
			break;
		case R.id.ll_service_search_time:
			Intent timeIntent=new Intent(this,SearchTypeActivity.class);
			timeIntent.putExtra("type", "time");
			startActivity(timeIntent);
			break;
		case R.id.ll_service_search_sallary:
			Intent salaryIntent=new Intent(this,SearchTypeActivity.class);
			salaryIntent.putExtra("type", "sallary");
			startActivity(salaryIntent);
			break;
		
		case R.id.ll_service_search_age:
			Intent ageIntent=new Intent(this,SearchTypeActivity.class);
			ageIntent.putExtra("type", "age");
			startActivity(ageIntent);
			break;
		}
	
	}
	/**
	 * 注册广播接收者
	 */
	public void registerSearchReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratavex.service.search.user");
		// Only broadcasts from this app and the system reach this receiver: from Android 13 by the
		// flag, before it by the app's signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, Manifest.permission.INTERNAL_BROADCAST, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerSearchReceiver called from onCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * 筛选服务人员接收者
	 */
	class SearchUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The "type" extra must be present, since equals is called on it, and an unknown type
			// changes nothing. Each branch writes the "data" extra into the label for its key.
			if (intent.getAction().equals("com.dratavex.service.search.user")) {
				if (intent.getStringExtra("type").equals("address")) {
					addressText.setText(intent.getStringExtra("data"));
				}else if(intent.getStringExtra("type").equals("age")){
					ageText.setText(intent.getStringExtra("data"));
				}else if(intent.getStringExtra("type").equals("sallary")){
					salaryText.setText(intent.getStringExtra("data"));
				}else if(intent.getStringExtra("type").equals("time")){
					timeText.setText(intent.getStringExtra("data"));
				}
			}
		}
	}

}
