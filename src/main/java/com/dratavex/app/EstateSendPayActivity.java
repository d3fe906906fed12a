/*
 * Reads the order from the extras in onCreate and shows its name and fee; both payment paths use
 * those fields. Client payment builds an order string and runs it on PayThread, whose result
 * reaches the Handler. Web payment starts WapAlipayActivity and waits here for its result.
 */
package com.dratavex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;

import java.util.Locale;

/**
 * 支付宝付款：显示订单名称和金额，按 payType 用客户端（1）或网页（2）付款。
 * 付款成功后带 pay_result=true 以结果码 0 返回调用页面。
 * Extras: pid（订单号）、total_fee（金额，double）、payType、type（订单名称）。
 */
public class EstateSendPayActivity extends BaseActivity {

	private static final int REQUEST_WAP_PAY = 1;

	Logger2 logger = LoggerFactory.getDefaultLogger();
	int payType;
	/** PayThread 把客户端付款的结果发到这里 */
	Handler handler = new Handler(new PayResultHandlerCallback(this));
	private String payId;
	private double totalFee;
	private String subject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_estate_send_pay);
		Intent intent = getIntent();
		payId = intent.getStringExtra("pid");
		// A missing total_fee reads as 0.00, and a missing payType as 1.
		totalFee = intent.getDoubleExtra("total_fee", 0.00);
		payType = intent.getIntExtra("payType", 1);
		subject = intent.getStringExtra("type");

		initLeftButton();
		showTitleRes(R.string.title_send_pay);
		TextView subjectText = findView(R.id.textView_pay_subject);
		subjectText.setText(subject);
		TextView feeText = findView(R.id.textView_pay_fee);
		feeText.setText(getString(R.string.pay_fee_format, totalFee));
		Button payButton = findView(R.id.button_pay);
		payButton.setOnClickListener(new PayClickListener(this));
	}

	/** 支付宝客户端付款，结果由 PayResultHandlerCallback 处理 */
	void startClientPay() {
		// For pid "A1", subject "Fee" and fee 12.5 this gives
		// out_trade_no="A1"&subject="Fee"&body="Fee"&total_fee="12.50". The subject also fills
		// body, and Locale.US keeps the decimal point a dot.
		String orderInfo = "out_trade_no=\"" + payId + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + subject + "\""
				+ "&total_fee=\"" + String.format(Locale.US, "%.2f", totalFee) + "\"";
		// The payment runs off the main thread, and its outcome comes back through handler.
		new PayThread(this, orderInfo).start();
	}

	/** 支付宝网页付款 */
	void startWapPay() {
		Intent intent = new Intent(this, WapAlipayActivity.class);
		intent.putExtra("pid", payId);
		intent.putExtra("total_fee", totalFee);
		intent.putExtra("type", subject);
		startActivityForResult(intent, REQUEST_WAP_PAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The web page reports a payment that went through with RESULT_OK.
		if (requestCode == REQUEST_WAP_PAY && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("pay_result", true);
			// The caller gets code 0 with pay_result true; if the web page ends without RESULT_OK,
			// this screen stays open.
			setResult(0, intent);
			finish();
		}
	}
}
