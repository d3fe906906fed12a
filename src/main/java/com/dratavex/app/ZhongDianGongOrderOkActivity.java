/*
 * Confirms a placed order. onCreate reads the "type" extra, sets the title and notice text, shows
 * the current time to the minute, and attaches listener classes to the back button, the OK button
 * and the order number view. Pressing the back key finishes this screen and returns to the screen
 * chosen by type.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ZhongDianGongOrderOkActivity extends Activity {
	private TextView titleView;
	private ImageButton backButton;
	private Button okButton;
	private TextView dataView;
	private TextView orderNoView;
	private TextView timeView;
 
	/**
	 * Read once in onCreate from the "type" extra; it chooses which screen the back key opens.
	 */
	String type ;
	
	private boolean isSubmitted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongdiangong_order_ok);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		initViews();
		showOrderInfo();
		bindListeners();
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		backButton = (ImageButton)findViewById(R.id.imageButton_titleBarLeft);
		dataView = (TextView)findViewById(R.id.tv_orderok_data);
		okButton = (Button)findViewById(R.id.btn_orderok);
		orderNoView = (TextView)findViewById(R.id.tv_orderok_dingdan);
		timeView = (TextView)findViewById(R.id.tv_orderok_tiem);
	}

	@SuppressLint("SimpleDateFormat")
	public void showOrderInfo() {
		dataView.setText("我们将第一时间电话或短信通知您预约结果！");
		//获取当前时间(精确到分钟)
		Calendar currentTime = Calendar.getInstance();
		// setDefault changes the default time zone for the whole process. The formatter is created
		// after it, so the shown time uses that zone; for example, 02:30 UTC displays as 10:30.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		long timeInMillis = currentTime.getTimeInMillis();
		// The pattern drops seconds, giving text such as 2000-01-01 10:30.
		String currTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeInMillis);
		timeView.setText(currTime);
		titleView.setText("确认订单");
		
	}

	public void bindListeners() {
		backButton.setOnClickListener(new ZhongDianGongOrderOkBackListener(this));
		okButton.setOnClickListener(new ZhongDianGongOrderOkHomeListener(this));
		
		orderNoView.setOnClickListener(new ZhongDianGongOrderOkOrderListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			// "ganxi" and "qingxi" pick their screens; any other value, including an empty one,
			// opens JiaZhengActivity. FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
			// existing instance of the target in the task.
			if(type.equals("ganxi")){
				Intent intent = new Intent(ZhongDianGongOrderOkActivity.this , GanXiActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if(type.equals("qingxi")){
				Intent intent = new Intent(ZhongDianGongOrderOkActivity.this , QingXiActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else{
				Intent intent = new Intent(ZhongDianGongOrderOkActivity.this , JiaZhengActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
