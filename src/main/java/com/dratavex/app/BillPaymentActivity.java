/*
 * Lets the user pay one bill, identified by the "id" and "total" extras, with one of five methods.
 * onCreate registers a broadcast receiver, then requests the allowed pay types and the user's
 * balance. updatePayTypeVisibility shows only the methods listed in payTypes, and the check
 * listener together with uncheckOthers keeps a single box selected. Submitting reads the selection
 * through getSelectedPayType and posts the order with an encrypted token; response handlers and
 * the dialog helpers here (notice, confirm, balance-short, pay-password, result) carry the flow
 * on. A successful pay-back broadcast or the back key ends the activity with result 1 for
 * BillDetailActivity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.entity.BillUpdateOrder;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PasswordDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;

public class BillPaymentActivity extends BaseActivity {

	int pendingCount;
	
	private 	Handler handler;
	
	LoadingDialog loadingDialog, confirmDialog;
	TextView balanceView;

	CheckBox wechatCheckBox;
	CheckBox alipayCheckBox;
	CheckBox balanceCheckBox;
	CheckBox unionPayCheckBox;

	CheckBox doorPayCheckBox;

	// 返回按钮
	private ImageButton backButton;
	// 提交按钮
	private Button submitButton;

	String orderId;
	String payFlag;
	String total;
	private PayResultReceiver payResultReceiver;
	OrderPayTypeUtil payTypeUtil = new OrderPayTypeUtil(this);
	String selectedPayType = "0";
	Activity activity = this;
	MessageDialog alertDialog;
	PasswordDialog passwordDialog;
	/**
	 * Null until assigned; while it is null, updatePayTypeVisibility returns without changing any
	 * view.
	 */
	ArrayList<String>  payTypes;
	/**
	 * Field initializers run before onCreate, so clickListener and checkedListener, the latter
	 * declared further down, already exist when initViews attaches them.
	 */
	View.OnClickListener clickListener = new BillPaymentClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_confirm);
		// The receiver is registered first so that a pay-back broadcast is caught for the whole
		// life of the screen; onDestroy unregisters it.
		registerPayReceiver();
		loadingDialog = new LoadingDialog(this);
		payFlag = getIntent().getStringExtra("flag");
		orderId = getIntent().getStringExtra("id");
		total = getIntent().getStringExtra("total");
		initViews();
		loadPayTypes();
		loadBalance();
	}

	
	private void loadPayTypes() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("module", "bill");
		// userInfo is inherited from BaseActivity, and its cure id goes out as the condition for
		// module "bill".
		params.put("condition", userInfo.getCureId());
		HttpRequestHelper.postJsonRequestWithParams(BillPaymentActivity.this, UrlData.GET_PAY_TYPE, params, new PayTypeResponseHandler2(this));
	}
	
	
	void updatePayTypeVisibility(int payType ){
		View wechat = findView(R.id.checkBox_useWechat_Play);
		View ali = findView(R.id.checkBox_useAli_Pay);
		View balance = findView(R.id.checkBox_balance_Play);
		View unionPay = findView(R.id.checkBox_useUnion_Pay);
		View doorPay = findView(R.id.relativeLayout_doorToPay);
		if(payTypes == null){
			return;
		}else {
			// All five methods start hidden and only codes present in payTypes are shown again, so
			// an empty list hides every method.
			balance.setVisibility(View.GONE);
			ali.setVisibility(View.GONE);
			wechat.setVisibility(View.GONE);
			unionPay.setVisibility(View.GONE);
			doorPay.setVisibility(View.GONE);
			for(String i : payTypes){
				// Codes match getSelectedPayType: 4 WeChat, 2 Alipay, 3 pay at door, 5 UnionPay, 6
				// balance. Other codes are ignored, and a non-numeric entry throws
				// NumberFormatException.
				switch(Integer.valueOf(i)){
					case 4:
						wechat.setVisibility(View.VISIBLE);
						break;
					case 2:
						ali.setVisibility(View.VISIBLE);
						break;
					case 3:
						doorPay.setVisibility(View.VISIBLE);
						break;
					case 5:
						unionPay.setVisibility(View.VISIBLE);
						break;
					case 6:
						balance.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		wechatCheckBox = (CheckBox) findViewById(R.id.checkBox_useWechatClient);
		wechatCheckBox.setOnCheckedChangeListener(checkedListener);

		alipayCheckBox = (CheckBox) findViewById(R.id.checkBox_useAlipay);
		alipayCheckBox.setOnCheckedChangeListener(checkedListener);

		balanceCheckBox = (CheckBox) findViewById(R.id.checkBox_balance);
		balanceCheckBox.setOnCheckedChangeListener(checkedListener);

		unionPayCheckBox = (CheckBox) findViewById(R.id.checkBox_useUnionPay);
		unionPayCheckBox.setOnCheckedChangeListener(checkedListener);

		doorPayCheckBox = (CheckBox) findViewById(R.id.checkBox_useDoorToPay);
		doorPayCheckBox.setOnCheckedChangeListener(checkedListener);
		balanceView = (TextView) findViewById(R.id.textView_balance);

		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		submitButton = (Button) findViewById(R.id.btn_zhongdiangong_confirm_submit);
		submitButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		showTitleText("账单缴费");
	}
	
	String payPassword = "";

	/**
	 * 点击确定按钮
	 */
	public void onSubmitClick(int payType) throws JSONException {
		// getSelectedPayType is called a second time for the log line; -1 means no box is checked.
		if (getSelectedPayType() == -1) {
			Logger2.debugLog("get paytype:" + getSelectedPayType());
			ToastUtils.showToast(this,
					getString(R.string.please_choose_paytype));
		} else {
			submitBillOrder(orderId, total);
		}
	}

	/***
	 * 提交订单
	 */
	private void submitBillOrder(String id, String total) {
		BillUpdateOrder payInfo = new BillUpdateOrder();
		payInfo.setId(id);
		payInfo.setTotal(total);
		Logger2.debugLog("--------------" + total);
		String data = JsonUtils.objectToJson(payInfo);

		// data carries the plain JSON. token is that same JSON passed through CryptoUtils.encrypt,
		// then RSA-encrypted with the public key string resource, then URL-escaped with
		// Uri.encode.
		String params = CryptoUtils.encrypt(JsonUtils.objectToJson(payInfo));
		String token = Uri.encode(RsaUtils.encryptWithPublicKey(
				getString(R.string.rsa_public_key), params));

		RequestParams param = HttpRequestHelper.getUserParams(this);
		param.put("data", data);
		param.put("token", token);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.BILL_ORDER,
				param, new BillOrderResponseHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		boolean paid = false;
		// Results 0 and 1 that carry an Intent read the boolean pay_result extra, which defaults
		// to false; any other result code, or a missing data Intent, shows nothing.
		if (resultCode == 0 || resultCode == 1) {
			if (data != null) {
				paid = data.getBooleanExtra("pay_result", false);
				if (paid) {
					showPayResult(paid);
				} else {
					showPayResult(false);
				}
			}
		}
	}

	
	public void showPayResult(boolean result) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(getString(R.string.title_tip));
		if (result) {
			dialog.setMessage(getString(R.string.pay_success));
		} else {
			dialog.setMessage(getString(R.string.pay_failed));
		}
		dialog.setPositiveButton(getString(R.string.sure),
				new BillPaymentBackListener(this));
		dialog.create().show();
	}
	
	public void showNoticeDialog(int flag, String msg, String orderId, String price, int payType) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage(msg);
		build.setTitle("消息");
		// With flag 0 the positive button reads as pay-now and a negative later button is added;
		// any other flag gives a single OK button. Both cases share one BillPaymentConfirmListener
		// built with the flag, pay type, order id and price.
		build.setPositiveButton(flag == 0?getString(R.string.now_pay2):getString(R.string.ok), new BillPaymentConfirmListener(this, flag,payType, orderId, price));
		if(flag == 0){
			build.setNegativeButton(getString(R.string.later),
					new DialogDismissFinishListener(this));
		}
		build.create().show();
	}

	/**
	 * 余额付款
	 */
	protected void payWithBalance(String id, String total) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", id);
		params.put("total", total);
		// payPassword is sent with whatever value it holds when this runs, so it must be filled in
		// before the call.
		params.put("pwd", payPassword);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_BALANCE_PAY, params, new BillPaymentResponseHandler(this));
	}
	
	

	final void checkPayPassword(final String id, final String total) {
		String temp = userInfo.getPreferenceString("is_set_pay_pwd");
		// Any value other than "1", null included, counts as no pay password set.
		if(!"1".equals(temp)) {
			// alertDialog is created once and shared with showPayConfirm and showBalanceShortDialog, and
			// each call sets its own message and buttons.
			if(alertDialog == null) {
				alertDialog = new MessageDialog(this);
			}
			alertDialog.setTitle(R.string.pay_pwd_hint);
			alertDialog.setMessage(R.string.pay_pwd_message);
			alertDialog.setButtons(R.string.cancel, R.string.setting, new BillPaymentSetPasswordDialogListener(this));
			alertDialog.create().show();
		}
		else {
			if(passwordDialog == null) {
				passwordDialog  = new PasswordDialog(this);
			}
			passwordDialog.setTitle("请输入支付密码");
			passwordDialog.setButtons(R.string.cancel, R.string.confirm, new BillPaymentPasswordDialogListener(this, id , total));
			passwordDialog.create().show();
			// new Handler() binds to the looper of the calling thread, so this expects the main
			// thread; the handler is created once and then reused.
			if(handler == null) {
				handler = new Handler();
			}
			// BillPaymentRunnable runs 1000 ms after the password dialog is shown.
			handler.postDelayed(new BillPaymentRunnable(this), 1000);
		}
	}
	
		public void showPayConfirm(int flag, String msg, String orderId, String price, int payType) {
			if(alertDialog == null) {
				alertDialog = new MessageDialog(this);
			}
			alertDialog.setTitle("消息");
			alertDialog.setMessage(msg);
			alertDialog.setGravity(Gravity.CENTER);
			alertDialog.setCanceledOnTouchOutside(false);
			// The shared dialog keeps the settings applied to it, so the gravity and the
			// outside-touch rule set here also carry into later checkPayPassword prompts.
			alertDialog.setButtons("支付", "稍后", new BillPaymentDialogListener(this, flag, price, orderId, payType));
			alertDialog.create().show();
		}	
		

	public void showBalanceShortDialog() {
		if(alertDialog == null) {
			alertDialog = new MessageDialog(this);
		}
		// setCancelable(false) stays on the shared dialog afterwards, and because no title is set
		// here, any title from an earlier call remains.
		alertDialog.setCancelable(false);
		alertDialog.setMessage("您的余额不足");
		alertDialog.setGravity(Gravity.CENTER);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setButtons("更改支付方式", "充值", new RechargeDialogListener2(this));
		alertDialog.create().show();
	}
	
	
	/****
	 * 加载用户余额
	 */
	private void loadBalance() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// mid is sent in its string form through concatenation with "".
		params.put("mid", userInfo.getMid() + "");
		LogUtils.debug("--mid--", userInfo.getMid() + "");
		params.put("password", userInfo.getPassword());

		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_LIVEMANAGER_GET_BALANCE, params,
				new BalanceHandler(this));
	}

	
	CompoundButton.OnCheckedChangeListener checkedListener = new BillPaymentCheckedListener(this);
	
	/**
	 * Keeps the five boxes mutually exclusive for the codes used by getSelectedPayType; other values
	 * change nothing. Each box that actually gets unchecked fires checkedListener again.
	 */
	public void uncheckOthers(int payType){

		// For example, checking Alipay passes 2, which clears the WeChat, balance, door and
		// UnionPay boxes.
		if (payType == 4) {
			alipayCheckBox.setChecked(false);
			balanceCheckBox.setChecked(false);
			doorPayCheckBox.setChecked(false);
			unionPayCheckBox.setChecked(false);
		} else if (payType == 2) {
			wechatCheckBox.setChecked(false);
			balanceCheckBox.setChecked(false);
			doorPayCheckBox.setChecked(false);
			unionPayCheckBox.setChecked(false);
		} else if(payType == 6){
			wechatCheckBox.setChecked(false);
			alipayCheckBox.setChecked(false);
			doorPayCheckBox.setChecked(false);
			unionPayCheckBox.setChecked(false);
		} else if(payType == 5){
			wechatCheckBox.setChecked(false);
			alipayCheckBox.setChecked(false);
			balanceCheckBox.setChecked(false);
			doorPayCheckBox.setChecked(false);
		}else if(payType == 3){
			wechatCheckBox.setChecked(false);
			alipayCheckBox.setChecked(false);
			balanceCheckBox.setChecked(false);
			unionPayCheckBox.setChecked(false);
		}

	}

	public int getSelectedPayType() throws JSONException {
		// Boxes are tested in a fixed order, so if two were checked at once the earlier one wins:
		// WeChat, then Alipay, balance, UnionPay and door pay.
		if (wechatCheckBox.isChecked()) {
			return 4;
		} else if (alipayCheckBox.isChecked()) {
			return 2;
		} else if (balanceCheckBox.isChecked()) {
			return 6;
		} else if (unionPayCheckBox.isChecked()) {
			return 5;
		} else if (doorPayCheckBox.isChecked()) {
			return 3;
		}
		return -1;
	}
	
	private void registerPayReceiver() {
		payResultReceiver = new PayResultReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.update.balance");
		filter.addAction("com.obtain.order.pay.back");
		// From TIRAMISU the export flag can be passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
		// from other apps out. Older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(payResultReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
		}
	}

	@Override
	public void onBackPressed() {
		// Result 1 is what BillDetailActivity reads to hide its pay button.
		setResult(1);
		finish();
	}

	/**
	 * 接收支付结果的广播
	 */
	private class PayResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the pay-back action is handled; com.update.balance is registered but falls
			// through the switch untouched.
			if (action != null) {
				switch (action) {
					// 支付完成
					case "com.obtain.order.pay.back":
						boolean paySuccess = intent.getBooleanExtra("success",false);

						if (paySuccess) {
							// A success extra of true ends the screen through onBackPressed, so it
							// also returns result 1. A false or missing extra leaves the screen
							// open.
							onBackPressed();
						}
						break;
				}
			}
		}
	}
}
