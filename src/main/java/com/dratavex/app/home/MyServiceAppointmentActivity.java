/*
 * Shows the details of a service appointment whose order id and type arrive as intent extras. An
 * empty type posts the order id to the grab-user-info endpoint. Any other type posts mid and
 * orderid to the order-detail endpoint, each with its own response handler. On create it also
 * marks the screen as opened on the application object. Cancelling goes through a confirm dialog
 * whose listener leads to cancelAppointment, which posts to the set-status endpoint. The pay
 * button picks its next screen from the type string and then always finishes this screen.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.AppointmentHeadPicEntity;
import com.dratavex.app.order.ServiceOrderDetailActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.TimeTextView4;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 我的-我的预约-预约详情
 */

public class MyServiceAppointmentActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView typePromptText;
	ImageView headImage;
	TextView nameText;
	TextView companyText;
	TextView numText;
	TimeTextView4 countdownView;
	private TextView promptDetailText;
	private Button cancelButton;
	private Button payButton;
	private String orderId;
	String extraField;
	String type;
	String typeName;
	String pid;
	String price;
	String remark;
	/**
	 * Starts empty; the call button treats an empty value as no number and shows a toast instead
	 * of the dial prompt.
	 */
	String callPhone = "";
	String extraPrice;
	ArrayList<AppointmentHeadPicEntity> headPics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The launching intent must carry extras with "orderid" and "type"; type must also be
		// non-null, because onCreate, initViews and onClick all call equals on it.
		orderId = (String) intent.getExtras().get("orderid");// 获取订单Id
		type = (String) intent.getExtras().get("type");// 获取订单类型
		setContentView(R.layout.activity_my_service_appointment);
		// Raises a flag on the application object; nothing in this class clears it.
		EstateApplication.getApplicationInstance().serviceAppointmentOpened = true;
		initViews();
		// Without a network connection only a toast is shown and neither request is sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
		} else {
			// The empty type is the only one that uses the grab-user-info request; every other
			// value, including "1", loads the order detail.
			if (type.equals("")) {
				loadGrubUserInfo();
			} else {
				loadOrderDetail();
			}
		}
	}

	private void initViews() {
		((TextView) findView(R.id.textView_titleBarTitle))
				.setText(R.string.title_my_appointment);// 标题
		typePromptText = (TextView) findView(R.id.textView_typePrompt);
		typePromptText.setText("请保持手机畅通");
		headImage = (ImageView) findView(R.id.imageView_head);// 头像
		nameText = (TextView) findView(R.id.textView_name);// 名称
		companyText = (TextView) findView(R.id.textView_company);// 公司

		numText = (TextView) findView(R.id.textView_num);// 编号
		findView(R.id.button_call).setOnClickListener(this);// 拨打电话
		countdownView = (TimeTextView4) findView(R.id.textView_time);// 倒计时
		promptDetailText = (TextView) findView(R.id.textView_promptDetail);
		promptDetailText
				.setText("请耐心等候，如遇特殊情况取消订单，要及\n时联系服务人员。完成订单奖励100积分");

		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);// 返回

		cancelButton = (Button) findView(R.id.button_cancelAppointment);// 取消预约
		cancelButton.setOnClickListener(this);

		payButton = (Button) findView(R.id.button_pay);// 付款
		payButton.setOnClickListener(this);
		// Types "2" to "7" and the empty type relabel the button "完成"; type "1" and any other
		// value keep the label from the layout.
		if (type.equals("2") || type.equals("3") || type.equals("4")
				|| type.equals("5") || type.equals("6") || type.equals("7")
				|| type.equals("")) {
			payButton.setText("完成");
		}
	}

	private void loadOrderDetail() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// This request sends the order id as "orderid" together with mid, while the grab-user-info
		// request sends it as "id".
		params.put("mid", "" + userInfo.getMid());
		params.put("orderid", orderId);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_LIVEMANAGER_GET_ORDERDETAIL, params,
				new MyServiceAppointmentDetailHandler(this));
	}

	private void loadGrubUserInfo() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", orderId);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_GRUB_USER_INFO, params,
				new MyServiceAppointmentInfoHandler(this));
	}

	/**
	 * 倒计时
	 */
	void updateCountdown(long usedTime, TimeTextView4 countdownView) {
		// usedTime is in seconds and is split into days, hours, minutes and seconds. For example,
		// 90061 gives 1, 1, 1, 1 (86400 + 3600 + 60 + 1); the view shows no days, so the hours
		// slot takes the whole days too (25).
		if (usedTime > 0) {
			long days = usedTime / 86400;

			long hours = usedTime / 3600 - 24 * days;

			long minute = (usedTime / 60) - 24 * days * 60 - hours * 60;

			long second = usedTime - 24 * days * 60 * 60 - 60 * hours * 60
					- 60 * minute;

			int[] time = new int[4];

			days = Integer.parseInt(DateUtils2.padLeadingZero(String
					.valueOf(days)));

			hours = Integer.parseInt(DateUtils2.padLeadingZero(String
					.valueOf(hours)));

			minute = Integer.parseInt(DateUtils2.padLeadingZero(String
					.valueOf(minute)));

			second = Integer.parseInt(DateUtils2.padLeadingZero(String
					.valueOf(second)));

			time[0] = (int) days;

			time[1] = (int) (days * 24 + hours);

			time[2] = (int) minute;

			time[3] = (int) second;

			countdownView.setTimes(time);
			// run is called only when the view reports it is not running, so repeated updates
			// replace the values without starting a second countdown.
			if (!countdownView.isRunning()) {
				countdownView.run();
			}
		} else if (usedTime == 0) {
			// Zero seconds is passed on as all -1 slots, a separate marker for the view rather
			// than a time.
			int[] times = new int[] { -1, -1, -1, -1 };
			countdownView.setTimes(times);
			if (!countdownView.isRunning()) {
				countdownView.run();
			}
		} else if (usedTime == -1) {
			// -1 is passed on as all -2 slots; values below -1 match no branch and leave the view
			// unchanged.
			int[] times = new int[] { -2, -2, -2, -2 };
			countdownView.setTimes(times);
			if (!countdownView.isRunning()) {
				countdownView.run();
			}
		}
	}

	// 取消预约dialog
	public void showCancelDialog() {
		// The dialog is created on first use; each call resets the title, message, cancelable flag
		// and buttons, since the call prompt may have changed them.
		if (cancelDialog == null) {
			cancelDialog = new MessageDialog(this);
		}
		cancelDialog.setTitleVisible(false);
		cancelDialog.setMessage("确定取消预约？");
		cancelDialog.setCancelable(false);
		cancelDialog.setButtons("取消", "确定", new MyServiceAppointmentDialogListener(this));
		cancelDialog.getDialog().show();
	}

	/**
	 * Shared by both the cancel prompt and the call prompt, so whichever was shown last leaves its
	 * message and buttons on this object.
	 */
	private MessageDialog cancelDialog;

	protected void cancelAppointment() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Cancelling here posts orderid and mid to the set-status endpoint;
		// MyServiceAppointmentCancelHandler receives the answer.
		params.put("orderid", orderId);
		params.put("mid", "" + userInfo.getMid());
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_LIVEMANAGER_SETSTATUS, params,
				new MyServiceAppointmentCancelHandler(this));
	}

	private void showCallDialog(final String phone) {
		// Reuses the cancel dialog object, overwriting its message with the phone number and its
		// buttons with cancel/call.
		if (cancelDialog == null) {
			cancelDialog = new MessageDialog(this);
		}
		cancelDialog.setTitleVisible(false);
		cancelDialog.setMessage(phone);
		cancelDialog.setButtonsRes(R.string.cancel, R.string.call_phone,
				new MyServiceAppointmentDialListener(this, phone));
		cancelDialog.getDialog().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancelAppointment:// 取消预约按钮
			showCancelDialog();
			break;
		case R.id.imageButton_titleBarLeft:// 返回按钮
			finish();
			break;
		case R.id.button_call:
			if (!callPhone.equals("")) {
				showCallDialog(callPhone);
			} else {
				ToastUtils.showToast(MyServiceAppointmentActivity.this,
						"手机号码不存在", 0);
			}
			break;
		case R.id.button_pay:// 付款
			// Types "2" to "7" open the order detail screen with orderid and type. Type "1" opens
			// the pay-confirm screen with the price fields. The empty type opens the repair record
			// list with no extras, and any other type starts nothing.
			if (type.equals("2") || type.equals("3") || type.equals("4")
					|| type.equals("5") || type.equals("6") || type.equals("7")) {

				Intent intent = new Intent(this,
						ServiceOrderDetailActivity.class);
				intent.putExtra("orderid", orderId);
				intent.putExtra("type", type);
				startActivity(intent);
			} else if (type.equals("1")) {
				Intent intent = new Intent(this,
						ServiceConfirmPayActivity.class);
				intent.putExtra("orderid", orderId);
				intent.putExtra("pid", pid);
				intent.putExtra("type", type);
				intent.putExtra("typename", typeName);
				intent.putExtra("field001", extraField);
				intent.putExtra("prince", price);
				// A new appointment has no voucher yet: the pay screen reads "0" and "" as none.
				intent.putExtra("chitmoney", "0");
				intent.putExtra("chitid", "");
				startActivity(intent);
			} else if (type.equals("")) {
				startActivity(new Intent(this, RepairsRecordListActivity.class));
			}
			// Runs after every branch, including a type that started no screen, so this detail
			// screen always closes on pay.
			finish();
			break;
		default:
			break;
		}
	}
}
