/*
 * Shows the confirmation after a successful purchase, filling in the address, the recipient's name
 * and phone, and the total from intent extras. The return button opens FrameActivity and finishes
 * this screen.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.FrameActivity;
import com.dratavex.app.base.BaseActivity;

public class LeGouPaySuccessActivity extends BaseActivity {

	private TextView addressView;
	private TextView nameAndPhoneView;
	private TextView totalPriceView;
	private String pid;
	/**
	 * 乐购支付成功页
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legou_pay_success);
		// initViews must run first because it binds the three text views that showOrderInfo
		// writes. In the other order they are still null.
		initViews();
		showOrderInfo();

	}

	private void showOrderInfo() {
		Intent intent = getIntent();
		// isSelf defaults to false, so the address stays visible unless the caller sets it to
		// true.
		if (intent.getBooleanExtra("isSelf", false)) {
			addressView.setVisibility(View.GONE);
		}
		pid = intent.getStringExtra("pid");
		String phone = intent.getStringExtra("phone");
		String address = intent.getStringExtra("address");
		String name = intent.getStringExtra("name");
		String total = intent.getStringExtra("total_fee");
		// Missing extras come back as null, and string concatenation prints them as the text
		// "null".
		addressView.setText("收货地址：" + address);
		nameAndPhoneView.setText("收货人：" + name + "    " + phone);
		totalPriceView.setText("合计：￥" + total);
	}
	
	private void initViews() {
		TextView textView_title = (TextView) findView(R.id.textView_titleBarTitle);
		textView_title.setText(R.string.pay_success);
		initLeftButton();
		addressView = (TextView) findView(R.id.textView_address);
		nameAndPhoneView = (TextView) findView(R.id.textView_nameAndPhone);
		totalPriceView = (TextView) findView(R.id.textView_totalPrice);
		findView(R.id.button_return).setOnClickListener(this);
		findView(R.id.button_orderDetail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every click; only the return button has its own case here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_return:
			Intent intent = new Intent(this, FrameActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
}
