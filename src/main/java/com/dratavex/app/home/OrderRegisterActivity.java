/*
 * Shows a registered service order's company, appointment time and phone number, all taken from
 * the launching intent. One click handler offers three actions: close, call the number through a
 * confirmation dialog, or open the order detail screen with the same order id and type.
 * showOrderInfo stores the intent values in fields so that onClick can reuse them later.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.order.ServiceOrderDetailActivity;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.MessageDialog;

public class OrderRegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Built on the first call tap and then reused, so its dial listener keeps the number it was
	 * given at that first build.
	 */
	private MessageDialog callDialog;
	/**
	 * These empty defaults are replaced in showOrderInfo by whatever getStringExtra returns, which
	 * is null for any extra the intent lacks.
	 */
	private String telephone = "";
	private String companyName = "";
	private String applianceTime = "";
	private String orderId = "";
	private String orderType = "";

	private TextView companyNameView;
	private TextView orderTimeView;
	private TextView telephoneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_register);
		// initViews must run first: it looks up the three TextViews that showOrderInfo then
		// fills from the intent extras.
		initViews();
		showOrderInfo();
	}

	private void showOrderInfo() {
		Intent intent = getIntent();
		telephone = intent.getStringExtra("appliancetelephone");
		companyName = intent.getStringExtra("appliancecompany");
		applianceTime = intent.getStringExtra("appliancetime");
		orderId = intent.getStringExtra("orderid");
		orderType = intent.getStringExtra("type");

		companyNameView.setText(companyName);
		orderTimeView.setText(applianceTime);
		// Only the phone line gets a label prefix; the company and time views show the raw extra.
		telephoneView.setText("电话: " + telephone);
	}

	private void initViews() {
		View rl = findView(R.id.btn_telephone);
		rl.setOnClickListener(this);
		rl = findView(R.id.btn_check_order);
		rl.setOnClickListener(this);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.textView_titleBarTitle);
		tv.setText(getString(com.dratavex.R.string.order_title));

		companyNameView = (TextView) findView(R.id.tv_company_name);
		orderTimeView = (TextView) findView(R.id.tv_order_time);
		telephoneView = (TextView) findView(R.id.tv_telephone);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.btn_telephone:
			showCallDialog(telephone);
			break;
		case R.id.btn_check_order:
			// Logs the check-order tap as an analytics event with label "0" before the screen
			// changes.
			UmengStatistics.recordEventWithLabel(this, "V50_Order", "0");
			intent = new Intent(OrderRegisterActivity.this, ServiceOrderDetailActivity.class);
			intent.putExtra("orderid", orderId);
			intent.putExtra("type", orderType);
			startActivity(intent);
			// This screen closes after handing off, so going back from the detail screen skips it.
			finish();
			break;
		}
	}

	private void showCallDialog(String telephone) {
		if (callDialog == null) {
			callDialog = new MessageDialog(this);
			callDialog.setButtons(R.string.cancel, R.string.call_phone, new OrderRegisterDialListener(this, telephone));
		}
		// Set on every show, so the back key cannot dismiss the dialog and the user must pick one
		// of its two buttons.
		callDialog.setCancelable(false);
		callDialog.setMessage(telephone);
		callDialog.build().show();
	}

}
