/*
 * Shows the details of one parking order and lets the user delete it or go on to pay. onCreate
 * binds the views, reads the card and record id from the intent and posts the detail request,
 * whose response goes to a StopCarDetailsHandler that is given this activity; showDetail then
 * fills the text views from a parsed detail entity. Deletion is confirmed through a dialog whose
 * listener receives this activity, and requestDelete sends the request through RequestManager
 * tagged with a request id. onRequestSuccess and onRequestFailure pick the handler by that id, and
 * the pay button opens the payment activity with the card.
 */
package com.dratavex.app.mycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mycar.entity.StopCarDetailEntity;
import com.dratavex.app.mycar.entity.StopCarDetailsEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 订单详情
 */
public class StopCarOrderDatailsActivity extends BaseActivity implements
		RequestCallback {
	/**
	 * These fields are filled by ButterKnife.bind in onCreate through the generated binder and
	 * stay null before that call.
	 */
	@Bind(R.id.tv_order_number)
	TextView tvOrderNumber;
	@Bind(R.id.tv_car_number)
	TextView tvCarNumber;
	@Bind(R.id.tv_parking_lot)
	TextView tvParkingLot;
	@Bind(R.id.tv_einlass)
	TextView tvEinlass;
	@Bind(R.id.tv_payment_time)
	TextView tvPaymentTime;
	@Bind(R.id.tv_amount_payable)
	TextView tvAmountPayable;
	@Bind(R.id.tv_ahsr_money)
	TextView tvAhsrMoney;
	@Bind(R.id.tv_status)
	TextView tvStatus;
	@Bind(R.id.tv_payment)
	TextView tvPayment;
	@Bind(R.id.tv_delect_order)
	TextView tvDelectOrder;
	@Bind(R.id.bt_payment)
	Button btPayment;
	/**
	 * Set to this in onCreate and used as the context for the dialog and the delete request, so it
	 * is null before onCreate runs.
	 */
	private Activity activity;
	@Bind(R.id.imageView_pay_statue)
	ImageView imageView_pay_statue;
	/**
	 * These ids tag requests and are used as case labels below, so they must stay final with
	 * constant initializers for the switches to compile.
	 */
	private final int requestDelete = 0x111;
	// 详情
	private final int requestDetail = 0x222;
	// 支付
	private final int requestPay = 0x333;

	/**
	 * Both default to empty strings, so if the intent lacks an extra the requests send an empty
	 * value rather than null.
	 */
	private String recordId = "";
	private String card = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, because the binder looks every view up in the
		// inflated layout.
		setContentView(R.layout.activity_singno_order_datails);
		ButterKnife.bind(this);
		// card and recordId must be read before initData, because requestDetail sends them.
		if (getIntent().hasExtra(StaticData.CARD)) {
			card = getIntent().getStringExtra(StaticData.CARD);
		}
		if (getIntent().hasExtra(StaticData.RECORD_ID)) {
			recordId = getIntent().getStringExtra(StaticData.RECORD_ID);
		}
		activity = this;
		initViews();
		initData();
	}

	// init the data
	private void initData() {
		requestDetail();

	}

	private void requestDetail() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("eid", userInfo.getEid());
		params.put("code", userInfo.getRegCode());
		params.put(StaticData.CARD, card);
		params.put(StaticData.RECORD_ID, recordId);
		// This response is handled by StopCarDetailsHandler, not by onRequestSuccess, since it
		// does not go through sendRequest.
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_CAR_DETAIL,
				params, new StopCarDetailsHandler(this));
	}

	// Data Processing
	void showDetail(StopCarDetailEntity stopCarDetailEntity)
			throws Exception {
		// A null entity leaves every view as the layout defines it.
		if (stopCarDetailEntity != null) {
			tvOrderNumber.setText(stopCarDetailEntity.getNumber());
			tvCarNumber.setText(stopCarDetailEntity.getCard());
			// The parking lot name comes from the logged-in user's estate, not from the order
			// entity.
			tvParkingLot.setText(userInfo.getEstateName() + "停车场");
			tvEinlass.setText(formatTime(stopCarDetailEntity.getStime()));
			tvPaymentTime.setText(formatTime(stopCarDetailEntity.getPaytime()));
			tvAmountPayable.setText(stopCarDetailEntity.getMoney() + "元");
			tvAhsrMoney.setText(stopCarDetailEntity.getPaymoney() + "元");
			// 待缴费
			if ("0".equals(stopCarDetailEntity.getStatus())) {
				btPayment.setVisibility(View.VISIBLE);
				imageView_pay_statue.setVisibility(View.GONE);
				tvStatus.setText(getString(R.string.not_paid));
			} else if ("1".equals(stopCarDetailEntity.getStatus())) {
				// 已缴费
				imageView_pay_statue.setVisibility(View.VISIBLE);
				imageView_pay_statue.setImageDrawable(getResources()
						.getDrawable(R.drawable.image_pay_effect));
				tvStatus.setText(getString(R.string.is_pay));
			} else if ("2".equals(stopCarDetailEntity.getStatus())) {
				imageView_pay_statue.setVisibility(View.VISIBLE);
				imageView_pay_statue.setImageDrawable(getResources()
						.getDrawable(R.drawable.image_pay_no_effect));
				tvStatus.setText(getString(R.string.lose_efficacy));
			} else if ("3".equals(stopCarDetailEntity.getStatus())) {
				// 已删除
				imageView_pay_statue.setVisibility(View.GONE);
				tvStatus.setText(getString(R.string.is_delete));

			}
			// 支付方式：2支付宝，4微信，5银联，6余额支付
			switch (Integer.parseInt(stopCarDetailEntity.getPaytype())) {
			case 2:

				tvPayment.setText(getString(R.string.paytyme_alipay));
				break;
			case 4:

				tvPayment.setText(getString(R.string.paytyme_wewchat));
				break;
			case 5:

				tvPayment.setText(getString(R.string.paytyme_union));
				break;
			case 6:

				tvPayment.setText(getString(R.string.paytyme_balance));
				break;

			default:

				tvPayment.setText(getString(R.string.other_paytype));
				break;
			}
		}
	}

	/**
	 * 转换时间戳 * @param check_time 时间戳 * @return date 时间格式
	 */
	private String formatTime(String check_time) {
		// The value stays "0" only when parsing fails, because the empty catch swallows the
		// exception; a null input gives "" and any other input is read as seconds and multiplied
		// by 1000 to get milliseconds. For example "abc" returns "0".
		String result = "0";
		try {
			// A new formatter is made on each call and uses the device's default locale and time
			// zone.
			result = (check_time == null) ? ""
					: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date(Long.parseLong(check_time) * 1000));
		} catch (Exception e) {

		}
		return result;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_delect_order:
			// The delete is not sent here; it only happens if the dialog's listener acts on the
			// confirm button.
			showDeleteDialog(getResources().getString(R.string.sure_to_delete));
			break;
		case R.id.bt_payment:
			Intent intentPayActivity = new Intent(this,
					StopCarOrderPlaymentActivity.class);
			intentPayActivity.putExtra(StaticData.CARD, card);
			// Only the card and type "1" are passed to the payment screen; the record id is not.
			intentPayActivity.putExtra("type", "1");
			startActivity(intentPayActivity);
			break;

		default:
			break;
		}
	}

	public void showDeleteDialog(String message) {
		MessageDialog messageDialog = new MessageDialog(activity);
		messageDialog.setTitle(R.string.title_tip);
		messageDialog.setMessage(message);
		// The listener gets this activity, so it can reach requestDelete, which is final and
		// package-visible.
		messageDialog.setButtons(R.string.cancel, R.string.sure,
				new DetailsDialogListener(this));
		messageDialog.build().show();
	}

	private void initViews() {
		showTitleRes(R.string.order_detail);
		initLeftButton();
		// Both views send their clicks to onClick below, which tells them apart by view id.
		tvDelectOrder.setOnClickListener(this);
		btPayment.setOnClickListener(this);
	}

	/**
	 * 删除订单
	 */
	final void requestDelete() {
		// This relies on activity already being set, which onCreate does before any click can
		// happen.
		RequestParams params = HttpRequestHelper.getBaseParams(activity);
		params.put("eid", userInfo.getEid());
		params.put("code", userInfo.getRegCode());
		params.put(StaticData.CARD, card);
		params.put(StaticData.RECORD_ID, recordId);
		// The request is marked as needing login and tagged with requestDelete, so its result
		// reaches handleDeleteResult or the failure toast.
		sendRequest(UrlData.URL_SMARKPARK_DELRECORD, params, requestDelete,
				true);
	}

	/**
	 * 获取订单状态
	 */
	private void requestOrderState() {
		String url = "url";
		RequestParams params = HttpRequestHelper.getBaseParams(activity);
		// Tagged with requestDetail, so a success from this request would be dispatched to
		// handleOrderStateResult.
		sendRequest(url, params, requestDetail, true);
	}

	// 发送请求
	private void sendRequest(String url, RequestParams params, int requestCode,
			boolean needLogin) {
		// A new manager is made for each request, and it reports back to this activity through its
		// RequestCallback methods.
		RequestManager manager = new RequestManager(activity, this);
		HttpRequest request = new HttpRequest(url, params);
		request.setNeedLogin(needLogin);
		request.setRequestId(requestCode);
		manager.execute(request);
	}
	
	@Override
	public void onRequestFailure(HttpRequest request, String result) {
		// Only a failed delete shows a toast; failures with any other id are ignored.
		switch (request.getRequestId()) {
		case requestDelete:
			ToastUtils.showToast(this,
					getResources().getString(R.string.alarm_message_del_fail_txt));
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSuccess(HttpRequest request, String result) {
		switch (request.getRequestId()) {
		case requestDelete:
			handleDeleteResult(result);
			break;
		case requestDetail:
			handleOrderStateResult(result);
			break;
		case requestPay:// 支付
			handlePaymentResult(result);
			break;
		default:
			break;
		}
	}
	//处理删除信息
	private void handleDeleteResult(String result) {
		try {
			// Any exception from parsing or reading the result is swallowed by the empty catch, so
			// for example a malformed response shows nothing to the user.
			StopCarDetailsEntity deleteRecordResult = (StopCarDetailsEntity) JsonUtils
					.fromJson(result, StopCarDetailsEntity.class);
			// On status "200" the activity returns result code requestPay (0x333) with its own
			// starting intent and closes, so the caller sees that code; any other status shows the
			// server's message.
			if ("200".equals(deleteRecordResult.getStatus())) {
				StopCarOrderDatailsActivity.this.setResult(requestPay,
						getIntent());
				StopCarOrderDatailsActivity.this.finish();
			} else {
				ToastUtils.showToast(
						StopCarOrderDatailsActivity.this,
						deleteRecordResult.getMsg());
			}
		} catch (Exception e) {
		}
	}
	// 处理支付结果
	private void handlePaymentResult(String result) {
	
	}

	// 处理详情返回的结果
	private void handleOrderStateResult(String result) {
	}
}
