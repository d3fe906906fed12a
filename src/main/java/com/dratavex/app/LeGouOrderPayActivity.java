/*
 * Carries one order's payment from the choice of pay way to the reported outcome. onCreate reads
 * the extras and sends loadPayTypes, whose reply goes to PayTypeResponseHandler. getBalance then
 * shows the options listed in payTypes, checks a given code and asks for the balance that labels
 * the balance option. On a pay tap the checked button sets payType: balance goes through
 * payWithBalance, its dialogs and loadPayResult, and every other way goes straight to doPay. The
 * handler receives Alipay results through AlipayResultCallback.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.entity.OrderPayTypeUtil;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.PasswordDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Payment of a LeGou (小区快送 / 新乐购) order. Extras: "pid", "total_fee" (double), "payType"
 * (preselected code), "type" (order type sent back with the result), "isCod". Pay codes as in the
 * other pay screens: 2 Alipay, 3 cash on delivery, 4 WeChat, 5 UnionPay, 6 balance. A balance
 * payment asks for the pay password, the server takes the amount, and the result is broadcast as
 * "com.obtain.order.pay.back".
 */
public class LeGouOrderPayActivity extends BaseActivity {
	static final int PAY_ALIPAY = 2;
	static final int PAY_COD = 3;
	static final int PAY_WECHAT = 4;
	static final int PAY_UNIONPAY = 5;
	static final int PAY_BALANCE = 6;

	Activity activity;
	Logger2 logger = LoggerFactory.getDefaultLogger();
	LoadingDialog dialog;
	Handler handler;
	/**
	 * true between onResume and onPause, so other code can tell whether this screen is in the
	 * foreground.
	 */
	boolean resumed;

	/** Available pay codes from the server; null until loaded (then every option stays shown). */
	ArrayList<String> payTypes;
	/**
	 * Starts as the "payType" extra, 6 when it is missing, and is overwritten by the checked
	 * option on every pay tap.
	 */
	int payType;
	/**
	 * Stored as text; payWithBalance parses it and treats anything that does not parse as 0.
	 */
	String balance = "0";
	TextView balanceText;
	PasswordDialog payPwdDialog;
	String payPassword;

	private String orderId;
	private double totalFee;
	private String orderType;
	private boolean isCod;
	private RadioGroup payTypeGroup;
	private MessageDialog messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legou_order_pay);
		activity = this;
		handler = new Handler(new AlipayResultCallback(this));

		Intent intent = getIntent();
		orderId = intent.getStringExtra("pid");
		totalFee = intent.getDoubleExtra("total_fee", 0);
		payType = intent.getIntExtra("payType", PAY_BALANCE);
		orderType = intent.getStringExtra("type");
		// The order list sends is_cod as "1"/"0", the order detail screen as a boolean.
		Object cod = intent.getExtras() == null ? null : intent.getExtras().get("isCod");
		// "1" or true both give true; "0", false or a missing extra give false, because
		// String.valueOf(null) is "null".
		isCod = "1".equals(String.valueOf(cod)) || Boolean.TRUE.equals(cod);

		showTitleRes(R.string.legou_order_pay);
		initLeftButton();
		TextView feeText = findView(R.id.textView_orderFee);
		// Amounts always show two decimals with a dot, e.g. a fee of 12.5 shows as 12.50.
		feeText.setText("应付金额：￥" + formatPrice(totalFee));
		balanceText = findView(R.id.radioButton_balance);
		payTypeGroup = findView(R.id.radioGroup_payType);
		findView(R.id.button_pay).setOnClickListener(this);
		loadPayTypes();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_pay) {
			// The checked button overrides the preselected code; when nothing is checked,
			// selectedPayType keeps the current payType.
			payType = selectedPayType();
			if (payType == PAY_BALANCE) {
				payWithBalance();
			} else {
				doPay();
			}
		} else {
			super.onClick(v);
		}
	}

	private void loadPayTypes() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("module", "legou");
		params.put("condition", userInfo.getCureId());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.GET_PAY_TYPE, params,
				new PayTypeResponseHandler(this));
	}

	/** Shows the offered pay ways, checks the given one and loads the balance for its label. */
	final void getBalance(int payType) {
		showPayTypes();
		// A code outside 2 to 6 maps to 0 and nothing is checked; a hidden option is not checked
		// either, so a preselected way the server does not offer leaves the group as it was.
		int checkId = radioIdOf(payType);
		if (checkId != 0 && findViewById(checkId).getVisibility() == View.VISIBLE) {
			payTypeGroup.check(checkId);
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMid2());
		params.put("password", userInfo.getPassword());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_LIVEMANAGER_GET_BALANCE, params,
				new BalanceResponseHandler(this));
	}

	private void showPayTypes() {
		if (payTypes == null) {
			return;
		}
		int[] codes = { PAY_BALANCE, PAY_ALIPAY, PAY_WECHAT, PAY_UNIONPAY, PAY_COD };
		for (int code : codes) {
			// Cash on delivery needs both the server code 3 and the isCod flag; e.g. payTypes
			// ["6","2","3"] with isCod false shows only balance and Alipay.
			boolean offered = payTypes.contains(String.valueOf(code)) && (code != PAY_COD || isCod);
			findViewById(radioIdOf(code)).setVisibility(offered ? View.VISIBLE : View.GONE);
		}
	}

	private int radioIdOf(int code) {
		switch (code) {
		case PAY_ALIPAY:
			return R.id.radioButton_alipay;
		case PAY_COD:
			return R.id.radioButton_cod;
		case PAY_WECHAT:
			return R.id.radioButton_wechat;
		case PAY_UNIONPAY:
			return R.id.radioButton_unionPay;
		case PAY_BALANCE:
			return R.id.radioButton_balance;
		default:
			return 0;
		}
	}

	/**
	 * Scans the same five codes to map the checked radio id back to its pay code; -1 from
	 * getCheckedRadioButtonId, meaning none checked, matches no code.
	 */
	private int selectedPayType() {
		int checked = payTypeGroup.getCheckedRadioButtonId();
		int[] codes = { PAY_BALANCE, PAY_ALIPAY, PAY_WECHAT, PAY_UNIONPAY, PAY_COD };
		for (int code : codes) {
			if (radioIdOf(code) == checked) {
				return code;
			}
		}
		return payType;
	}

	/** The amount the server takes from the balance: the whole order fee. */
	final String getFormattedTotalFee() {
		return formatPrice(totalFee);
	}

	private void payWithBalance() {
		double available;
		try {
			// For example, a balance of "8.00" against a fee of 10.00 opens the not-enough dialog;
			// an unparsable balance counts as 0, so any positive fee opens it.
			available = Double.parseDouble(balance);
		} catch (NumberFormatException e) {
			available = 0;
		}
		// One MessageDialog is reused for both prompts and for the final notice, and every use
		// sets its title, message and buttons again.
		if (messageDialog == null) {
			messageDialog = new MessageDialog(this);
		}
		if (available < totalFee) {
			// The right button (which == 2) opens the recharge screen.
			messageDialog.setTitle(R.string.title_tip);
			messageDialog.setMessage(R.string.balance_not_enough);
			messageDialog.setButtons(R.string.cancel, R.string.recharge, new RechargeDialogListener(this));
			messageDialog.create().show();
		} else if (!"1".equals(userInfo.getPreferenceString("is_set_pay_pwd"))) {
			// Reached when the balance covers the fee but the preference is_set_pay_pwd is not
			// "1"; the right button leads to setting a pay password.
			messageDialog.setTitle(R.string.pay_pwd_hint);
			messageDialog.setMessage(R.string.pay_pwd_message);
			messageDialog.setButtons(R.string.cancel, R.string.setting, new SetPayPasswordDialogListener(this));
			messageDialog.create().show();
		} else {
			if (payPwdDialog == null) {
				payPwdDialog = new PasswordDialog(this);
			}
			payPwdDialog.setTitle(getString(R.string.pay_pwd_hint));
			payPwdDialog.setButtons(R.string.cancel, R.string.confirm, new PayPasswordInputListener(this));
			payPwdDialog.create().show();
			// The 500 ms delay lets the password dialog finish showing before ShowKeyboardRunnable
			// runs.
			handler.postDelayed(new ShowKeyboardRunnable(this), 500);
		}
	}

	/** Balance payment of price with the entered pay password; PayResultResponseHandler goes on. */
	final void loadPayResult(String price) {
		// payPassword must already hold the entered password, and price is sent as total for the
		// order id.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("id", orderId);
		params.put("total", price);
		params.put("pwd", payPassword);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_BALANCE_PAY, params,
				new PayResultResponseHandler(this));
	}

	/** Pays with the chosen way; a balance payment has already been taken by the server. */
	final void doPay() {
		OrderPayTypeUtil payUtil = new OrderPayTypeUtil(this);
		String price = formatPrice(totalFee);
		switch (payType) {
		case PAY_ALIPAY:
			// The order id becomes out_trade_no, the order type fills both subject and body, and
			// the price has two decimals, e.g. total_fee="12.50"; AlipayPayThread takes the
			// finished string.
			String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + orderType
					+ "\"&body=\"" + orderType + "\"&total_fee=\"" + price + "\"";
			new AlipayPayThread(this, orderInfo).start();
			break;
		case PAY_WECHAT:
			payUtil.toWeChatPay(price, orderId, orderType, false);
			break;
		case PAY_UNIONPAY:
			payUtil.toUnionPay(price, orderId, orderType);
			break;
		// These two report success at once without calling any outside payment service.
		case PAY_BALANCE:
		case PAY_COD:
			orderPayResultCallback(true);
			break;
		default:
			// Reached only when payType holds a code other than 2 to 6, e.g. an unknown "payType"
			// extra with no button checked.
			ToastUtils.showToast(this, "请选择支付方式");
			break;
		}
	}

	/** Tells the order screens the outcome; a success closes this screen after a notice. */
	final void orderPayResultCallback(boolean success) {
		// The broadcast goes out on success and on failure before any dialog; its isCod says
		// whether cash on delivery was the chosen way, not the incoming isCod extra.
		Intent intent = new Intent("com.obtain.order.pay.back");
		intent.putExtra("success", success);
		intent.putExtra("isCod", payType == PAY_COD);
		intent.putExtra("orderType", orderType);
		sendBroadcast(intent);
		if (success) {
			setResult(RESULT_OK);
			if (messageDialog == null) {
				messageDialog = new MessageDialog(this);
			}
			messageDialog.setTitle(R.string.title_tip);
			messageDialog.setMessage(payType == PAY_COD ? "下单成功" : "支付成功");
			// The notice cannot be dismissed with back or an outside tap, so the user has to press
			// the button handled by PayFinishDialogListener.
			messageDialog.setCancelable(false);
			messageDialog.setPositiveButton(R.string.i_know, new PayFinishDialogListener(this));
			messageDialog.create().show();
		} else {
			ToastUtils.showToast(this, "支付失败");
		}
	}

	private static String formatPrice(double price) {
		// Locale.US keeps a dot as the decimal separator whatever the device locale, e.g. 3.456
		// becomes 3.46.
		return String.format(Locale.US, "%.2f", price);
	}
}
