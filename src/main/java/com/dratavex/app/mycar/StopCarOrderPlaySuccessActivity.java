/*
 * Shows the result of a finished parking payment. onCreate finds the views, reads the card and
 * order number from the intent, sets the title, and posts a request whose response goes to a
 * PaymentSuccessHandler that is given this activity. showPaymentResult then shows the pay type and
 * amount, keeps the order id, and starts a countdown with a SuccessCountdownListener. The buttons
 * close the screen, open the order details for the stored id, or go to ParkingActivity, and
 * onDestroy stops the countdown.
 */
package com.dratavex.app.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mycar.entity.PaymentSuccessItemEntity;
import com.dratavex.app.mycar.entity.PaymentSuccessRequestEntity;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.CountdownTimeView;
import com.loopj.android.http.RequestParams;

/**
 * 停车缴费成功页面
 */
public class StopCarOrderPlaySuccessActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView payTypeView;
	private TextView payMoneyView;
	Activity activity;

	// Data
	private CountdownTimeView countdownView;
	/**
	 * Stays empty until showPaymentResult runs, so tapping the order details button before the
	 * response arrives sends an empty record id.
	 */
	private String orderId = "";
	private String card = "";
	private String number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stop_car_play_success);
		activity = this;
		initViews();
		initTitle();
		// initViews must run first: it assigns titleView, used by initTitle, and reads card
		// and number, sent by loadPaymentResult.
		loadPaymentResult();
	}

	/**
	 * initialize the views
	 */
	private void initViews() {
		titleView = (TextView) findView(R.id.textView_titleBarTitle);
		payTypeView = (TextView) findView(R.id.textView_pay_type);
		payMoneyView = (TextView) findView(R.id.textView_pay_money);
		countdownView = (CountdownTimeView) findView(R.id.count_down_time_view);
		// The text color is set here, before showPaymentResult starts the countdown.
		countdownView.setColorTextView(R.color.common_text_gray_thin);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findView(R.id.button_orderDetail).setOnClickListener(this);
		findView(R.id.button_return).setOnClickListener(this);
		Intent intent = getIntent();
		if (getIntent().hasExtra(StaticData.CARD)) {
			card = getIntent().getStringExtra(StaticData.CARD);
		}
		// number
		if (getIntent().hasExtra("number")) {
			number = intent.getStringExtra("number");
		}
	}

	// init the datas
	public void loadPaymentResult() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", userInfo.getEid());
		params.put("code", userInfo.getRegCode());
		params.put(StaticData.CARD, card);
		params.put("number", number);
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.URL_PAYMENT_SUCCESS, params,
				new PaymentSuccessHandler(this));
	}

	// Data Processing
	void showPaymentResult(PaymentSuccessRequestEntity requestResult)
			throws Exception {
		// If the response has no data, reading the id throws a NullPointerException, which leaves
		// through the method's throws clause before any view is changed.
		PaymentSuccessItemEntity itemEntity = requestResult.getData();

		orderId = itemEntity.getId();

		// 支付方式：2支付宝，4微信，5银联，6余额支付
		switch (Integer.parseInt(itemEntity.getPaytype())) {
		case 2:
			payTypeView.setText(getString(R.string.paytyme_alipay));
			break;
		case 4:
			payTypeView.setText(getString(R.string.paytyme_wewchat));
			break;
		case 5:
			payTypeView.setText(getString(R.string.paytyme_union));
			break;
		case 6:
			payTypeView.setText(getString(R.string.paytyme_balance));
			break;

		default:
			payTypeView.setText(getString(R.string.other));
			break;
		}

		payMoneyView.setText(itemEntity.getPaymoney());
		// The expiry value is parsed as an int, so a non-numeric value throws after the pay type
		// and amount are already shown and no countdown starts.
		countdownView.start(Integer.parseInt(itemEntity.getExpir()), 0,
				new SuccessCountdownListener(this));
	}

	// init the header
	public void initTitle() {
		titleView.setText("支付成功");
		titleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.button_orderDetail:// 订单详情
			Intent intent = new Intent();
			intent.setClass(this, StopCarOrderDatailsActivity.class);
			intent.putExtra(StaticData.CARD, card);
			intent.putExtra(StaticData.RECORD_ID, orderId);
			startActivity(intent);
			// Finishing after the launch removes this screen from the back stack, so pressing back
			// on the details screen does not come back here.
			finish();
			break;
		case R.id.button_return:
			Intent intentStop = new Intent(this, ParkingActivity.class);
			startActivity(intentStop);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countdownView is assigned in initViews during onCreate, so it is non-null here; stopping
		// it ends the countdown that showPaymentResult started.
		countdownView.stop();
	}
}
