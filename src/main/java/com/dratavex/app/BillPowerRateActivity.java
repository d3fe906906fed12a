/*
 * Electricity-fee screen with an agreement check image, a next button and a back button, all
 * routed through one onClick that switches on view id. Next opens BillPowerRateInfoActivity, and
 * back finishes this activity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;

// 电费
public class BillPowerRateActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton; // 返回
	private TextView titleView; // 标题文字

	private LinearLayout nextLayout;
	/**
	 * Starts true, matching the checked image; each tap on the check image flips it and swaps the
	 * background drawable to match.
	 */
	private boolean agreed = true;
	private ImageView agreementCheck; // 同意按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so views exist as soon as initViews runs.
		setContentView(R.layout.activity_bill_power_rate);
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		nextLayout = (LinearLayout) findViewById(R.id.linearLayout_next);
		agreementCheck = (ImageView) findViewById(R.id.imageView_agreementCheck);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("电费");

		// 设置点击事件
		agreementCheck.setOnClickListener(this);
		nextLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageView_agreementCheck:
			// The check image and the agreed field must flip together so that the picture keeps
			// matching the stored value.
			if (agreed) {
				agreementCheck.setBackgroundResource(R.drawable.bill_power_rate_xuanze1);
				agreed = false;
			} else {
				agreementCheck.setBackgroundResource(R.drawable.bill_power_rate_xuanze);
				agreed = true;
			}
			break;
		case R.id.linearLayout_next:
			startActivity(new Intent(this, BillPowerRateInfoActivity.class));
			break;
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		default:
			break;
		}
	}

}
