/*
 * Shows the details of one repair record and lets the user call a number, open the call center, or
 * cancel the repair. The record is fetched by its id from the list endpoint when the screen is
 * created, and fetched again when a new intent arrives with a tag of "106" or "108". An
 * application-wide flag, repairsDetailInBackground, is false while the screen is in front and true
 * after onPause. Cancelling goes through a confirmation dialog whose listener calls cancelRepair.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.RepairsRecordEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

public class RepairsRecordDetailActivity extends BaseActivity {
	private String intentTag = "";
	private TextView titleView;
	RelativeLayout tipsLayout;
	TextView nameView;
	TextView orderStateView;
	TextView projectView;
	TextView describeView;
	TextView serviceTimeView;
	TextView addressView;
	RelativeLayout line4Layout;
	TextView totalPayView;
	RelativeLayout serviceInfoLayout1;
	LinearLayout serviceInfoLayout2;
	TextView supplierNameView;
	private ImageView phoneIconView;
	TextView phoneView;
	TextView companyView;
	Button complaintsButton;
	Button cancelButton;
	LinearLayout buttonsLayout;
	RelativeLayout line2Layout;
	private String recordId;
	private MessageDialog cancelDialog;
	private MessageDialog callDialog;
	String phoneNumber ="";
	LoadingDialog loadingDialog;
	RepairsRecordEntity recordEntity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairs_record_detail);
		loadingDialog = new LoadingDialog(this);
		// The flag is cleared on create and on every resume, and set again in onPause.
		EstateApplication.getApplicationInstance().repairsDetailInBackground = false;
		if (getIntent().hasExtra("id")) {
			recordId = (String) getIntent().getExtras().get("id");
		}
		initViews();
		// With no network, only a toast is shown and no request is made. onNewIntent reloads
		// without this check.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
		} else {
			loadRecordDetail();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EstateApplication.getApplicationInstance().repairsDetailInBackground = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		EstateApplication.getApplicationInstance().repairsDetailInBackground = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// intentTag keeps its last value, so an intent without a "tag" extra is handled with the
		// tag from an earlier intent.
		if (intent.hasExtra("tag")) {
			intentTag = intent.getStringExtra("tag");
		}
		if (intentTag.equals("106") || intentTag.equals("108")) {
			if (intent.hasExtra("id")) {
				// The record id is replaced only when the new intent carries one; otherwise the
				// previous id is fetched again.
				recordId = (String) intent.getExtras().get("id");
			}
			loadRecordDetail();
		}
	}

	private void initViews() {
		titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.repairs_online_detail);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		tipsLayout = findView(R.id.relativeLayout_tips);
		nameView = findView(R.id.textView_name);
		orderStateView = findView(R.id.textView_order_state);
		projectView = findView(R.id.textView_repairs_project);
		describeView = findView(R.id.textView_describe);
		serviceTimeView = findView(R.id.textView_service_time);
		addressView = findView(R.id.textView_address_detail);
		totalPayView = findView(R.id.textView_total_pay);
		line4Layout = findView(R.id.relativeLayout_line4);
		serviceInfoLayout1 = findView(R.id.relativeLayout_service_information1);
		serviceInfoLayout2 = findView(R.id.linearLayout_service_information2);
		supplierNameView = findView(R.id.service_supplier);
		phoneIconView = findView(R.id.imageView_phone);
		phoneIconView.setOnClickListener(this);
		phoneView = findView(R.id.textView_phone);
		companyView = findView(R.id.textView_company);
		complaintsButton = findView(R.id.button_complaints);
		complaintsButton.setOnClickListener(this);
		cancelButton = findView(R.id.button_cancel_repairs);
		cancelButton.setOnClickListener(this);
		buttonsLayout = findView(R.id.linearLayout_buttons);
		line2Layout = findView(R.id.relativeLayout_line2);

	}

	private void loadRecordDetail() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Sending a blank page together with an id asks the list endpoint for this one record.
		params.put("page","");
		params.put("mid", "" + userInfo.getMemberId());
		params.put("id", recordId);
		LogUtils.debug("-订单id-", recordId);
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_REPAIR_LIST, params, new RepairsRecordDetailHandler(this));
	}

	/**
	 * 取消报修确认框
	 */
	public void showCancelDialog(RepairsRecordEntity order) {
		// The cancel dialog is built once; its message, buttons and the order passed to the
		// listener are set again on every call.
		if (cancelDialog == null) {
			cancelDialog = new MessageDialog(this);
		}
		cancelDialog.setTitleVisible(false);
		cancelDialog.setMessage("您确定要取消报修？");
		cancelDialog.setCancelable(false);
		// The listener gets the order it will cancel, which cancelRepair later sends by id.
		cancelDialog.setButtons("取消", "确定", new RepairsRecordCancelListener(this, order));
		cancelDialog.create().show();

	}

	protected void cancelRepair(RepairsRecordEntity order) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", order.getId());
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_CANCEL_REPAIR, params, new RepairsRecordCancelHandler(this));
	}

	/**
	 * 打开电话对话框
	 *
	 * @param phoneNo
	 */
	private void showCallDialog(String phoneNo) {
		// All the setup is inside the null check, so the first phone number shown fixes both the
		// message and the number dialed for every later call.
		if (callDialog == null) {
			callDialog = new MessageDialog(this);
			callDialog.setTitleVisible(false);
			callDialog.setMessage(phoneNo);
			callDialog.setButtons(R.string.cancel, R.string.call_phone, new DialPhoneDialogListener(this, phoneNo));
		}
		callDialog.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.imageView_phone:
				// phoneNumber starts as an empty string, so until it is changed the icon shows
				// only this toast.
				if (!phoneNumber.equals("")) {
					showCallDialog(phoneNumber);
				} else {
					ToastUtils.showToast(this, "手机号码不存在", Toast.LENGTH_SHORT);
				}

				break;
			case R.id.button_complaints:
				UmengStatistics.recordEventWithLabel(this, "V50_Phone_center", "0");
				startActivity(new Intent(this, CallCenterActivity.class));
				break;
			case R.id.button_cancel_repairs:
				// The current recordEntity is passed as it is at the time of the tap.
				showCancelDialog(recordEntity);
				break;
		}
	}

}
