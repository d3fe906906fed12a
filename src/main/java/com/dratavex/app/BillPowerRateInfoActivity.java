/*
 * Electricity-fee detail screen that sets its title and registers itself as the click listener for
 * the payment layout and the back button. In onClick, the back button finishes the activity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

// 电费
public class BillPowerRateInfoActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton; // 返回
	private TextView titleView; // 标题文字
	
	private LinearLayout paymentLayout; // 支付

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Content is set before super.onCreate, and initViews runs once the layout exists.
		setContentView(R.layout.activity_bill_power_rate_info);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		paymentLayout = (LinearLayout) findViewById(R.id.linearLayout_payment);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("电费");
		// 设置点击事件
		paymentLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
			
		}
	}

}
