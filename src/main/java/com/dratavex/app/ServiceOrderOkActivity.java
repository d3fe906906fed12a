/*
 * Shows the order-submitted confirmation. onCreate finds the views, then fills in a fixed notice,
 * the title and the current time. It then attaches back, close and order-number listeners, each of
 * which is given this activity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 服务订单提交成功页面
 * 
 */
public class ServiceOrderOkActivity extends Activity {
	private ImageButton backButton;
	private TextView titleText;
	private TextView dataText;
	private TextView orderNumberText;
	private TextView timeText;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongdiangong_order_ok);
		initViews();
		fillData();
		bindListeners();
	}

	public void initViews() {
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		dataText = (TextView) findViewById(R.id.tv_orderok_data);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		submitButton = (Button) findViewById(R.id.btn_orderok);
		orderNumberText = (TextView) findViewById(R.id.tv_orderok_dingdan);
		timeText = (TextView) findViewById(R.id.tv_orderok_tiem);
	}

	public void fillData() {
		dataText.setText("我们将第一时间电话或短信通知您预约结果！");
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		// TimeZone.setDefault changes the default zone for the whole process. Later default-zone
		// formatting and parsing, such as ServiceOrderInfoActivity.toUnixTimestamp, therefore also
		// uses Asia/Shanghai.
		TimeZone.setDefault(tz);

		// The current moment is shown to the minute in yyyy-MM-dd HH:mm form, in the zone just
		// set.
		long timestamp = Calendar.getInstance().getTimeInMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String date = format.format(timestamp);
		timeText.setText(date);
		titleText.setText("确认订单");
	}

	public void bindListeners() {
		backButton.setOnClickListener(new ServiceOrderOkBackListener(this));
		submitButton.setOnClickListener(new ServiceOrderOkCloseListener(this));
		orderNumberText.setOnClickListener(new ServiceOrderOkToOrderListener(
				this));

	}
}
