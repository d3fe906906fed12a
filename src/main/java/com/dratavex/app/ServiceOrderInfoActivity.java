/*
 * Collects an hourly-worker booking. onCreate copies the price, pricing text, minimum hours,
 * balance, id, description and pay flag from intent extras, then runs initViews, fillFields and
 * registerReceivers in that order. The door time comes from a TimePickerDialog2 through
 * onTimeSelected. The service length and address come back from other screens as broadcasts, which
 * OrderUpdateReceiver writes into the same fields. submitOrder validates the form and passes
 * everything, plus a computed total, to ServiceConfirmActivity.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.Manifest;
import com.dratavex.R;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog2;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 预约钟点工挑选服务时间
 */
public class ServiceOrderInfoActivity extends Activity implements
		View.OnClickListener, TimePickerDialog2.TimeSelectListener {
	private EditText phoneEdit;
	private EditText contactNameEdit;
	private EditText addressEdit;
	private EditText remarkEdit;
	private TextView priceText;
	private TextView descriptionText;

	private LinearLayout layout;
	private String pricingMode;
	private String description;
	private String price;
	private String serviceHours; // 起步服务小时数
	private String balance;
	private String orderId;
	private String detailText;
	private String isPay;
	private OrderUpdateReceiver receiver;
	private UserPreferences userInfoStore;
	/**
	 * Stays "1" until a service_time broadcast replaces it with the chosen hours. submitOrder
	 * multiplies price by this value.
	 */
	private String serviceHoursChoice = "1";// 选择的服务小时数

	private TimePickerDialog2 timePickerDialog;// 时间选择对话框
	private TextView serviceTimeText; // 我要定的服务时长
	private TextView doorTimeText; // 我要定的上门时间
	/**
	 * Seconds timestamp string set in onTimeSelected. It is null until a time is picked, or if
	 * parsing the picked time fails.
	 */
	private String serviceTime;
	private MessageDialog tipDialog;// 提示消息对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongdiangong_order);
		pricingMode = getIntent().getStringExtra("jijia");
		description = getIntent().getStringExtra("shuoming");
		price = getIntent().getStringExtra("price");
		serviceHours = getIntent().getStringExtra("fuwuhour");	
		balance = getIntent().getStringExtra("balance");
		orderId = getIntent().getStringExtra("id");
		detailText = getIntent().getStringExtra("data");
		isPay = getIntent().getStringExtra("isPay");
		initViews();
		fillFields();
		registerReceivers();
	}

	public void initViews() {
		// The receiver must exist before registerReceivers, which onCreate calls after this
		// method.
		receiver = new OrderUpdateReceiver();
		userInfoStore = UserPreferences.getInstance(this);
		LinearLayout session_long = (LinearLayout) findViewById(R.id.ll_zhongdiangong_order_info_long);
		LinearLayout shangemn=(LinearLayout) findViewById(R.id.linearLayout_doorToTime);
		addressEdit = (EditText) findViewById(R.id.ed_zhongdiangong_order_address);
		remarkEdit = (EditText) findViewById(R.id.ed_zhongdiangong_order_beizhu);
		contactNameEdit = (EditText) findViewById(R.id.ed_zhongdiangong_order_lianxiren);
		phoneEdit = (EditText) findViewById(R.id.ed_zhongdiangong_order_phone);
		descriptionText = (TextView) findViewById(R.id.tv_zhongdiangong_order_shuoming);
		priceText = (TextView) findViewById(R.id.tv_zhongdiangong_order_price_info);
		doorTimeText = (TextView) findViewById(R.id.tv_service_shangmen);
		ImageView iv_zhongdiangong_order_time = (ImageView) findViewById(R.id.iv_service_select_time);
		serviceTimeText = (TextView) findViewById(R.id.tv_service_length);
		ImageView iv_service_time = (ImageView) findViewById(R.id.iv_service_time);
		ImageView btn_zhongdiangong_order_map = (ImageView) findViewById(R.id.iv_zhongdiangong_order_map);
		Button btn_zhongdiangong_order_tijiao = (Button) findViewById(R.id.btn_zhongdiangong_order_tijiao);
		ImageButton backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		TextView titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("预约钟点工");
		// Prefills the phone field with the stored user id and the address with the stored city.
		// Both stay editable.
		phoneEdit.setText(userInfoStore.getUserId());
		addressEdit.setText(userInfoStore.getCity());
		LinearLayout doorTimeLayout2 = (LinearLayout) findViewById(R.id.linearLayout_doorToTime);
		LinearLayout doorTimeLayout3 = (LinearLayout) findViewById(R.id.linearLayout_doorToTime);
		session_long.setOnClickListener(this);
		shangemn.setOnClickListener(this);
		iv_zhongdiangong_order_time.setOnClickListener(this);
		btn_zhongdiangong_order_map.setOnClickListener(this);
		iv_service_time.setOnClickListener(this);
		backButton.setOnClickListener(this);
		btn_zhongdiangong_order_tijiao.setOnClickListener(this);
	}

	public void fillFields() {
		// For example, price "30", pricingMode "/h" and serviceHours "2" produce the label
		// "30/h(2小时起)". A null or empty price hides the label instead.
		if (price != null && !price.equals("")) {

			priceText.setVisibility(View.VISIBLE);
			priceText.setText(price + pricingMode + "(" + serviceHours + "小时起)");// 拼接字符串,用于显示在前端
		} else {
			priceText.setVisibility(View.GONE);
		}

		// The description label shows the "data" extra. The "shuoming" extra is only forwarded on
		// submit.
		descriptionText.setText(detailText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_doorToTime:
			showTimePickerDialog();
			break;
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.ll_zhongdiangong_order_info_long:
			// This row and the clock icon both open ServiceTimeActivity with the minimum hours, so
			// options below that minimum are hidden there. The choice returns as a service_time
			// broadcast.
			Intent intent=new Intent(this, ServiceTimeActivity.class);
			intent.putExtra("length", serviceHours);
			startActivity(intent);
			
			break;
		case R.id.iv_service_time:
			Intent timeIntent=new Intent(this, ServiceTimeActivity.class);
			timeIntent.putExtra("length", serviceHours);
			startActivity(timeIntent);
			break;
		case R.id.iv_zhongdiangong_order_map:
			// The map screen receives only the caller type. An address arriving later on the
			// getaddress broadcast fills addressEdit.
			Intent mapIntent = new Intent(this, MapActivity.class);
			mapIntent.putExtra("type", "zhongdiangong");
			startActivity(mapIntent);
			break;
		case R.id.btn_zhongdiangong_order_tijiao:
			submitOrder();
			break;
		}

	}

	/**
	 * 提交预约
	 */
	public void submitOrder() {
		// Checks run in a fixed order and only the first failure is reported: door time, service
		// length, address, contact name, then phone format through RegexValidator.
		if (doorTimeText.getText().toString().equals("")) {
			Toast.makeText(this, "请选择上门时间", Toast.LENGTH_SHORT).show();
		} else if (serviceTimeText.getText().toString().equals("")) {
			Toast.makeText(this, "请选择服务时长", Toast.LENGTH_SHORT).show();
		} else if (addressEdit.getText().toString().equals("")) {
			Toast.makeText(this, "请填写正确的地址", Toast.LENGTH_SHORT).show();
		} else if (contactNameEdit.getText().toString().equals("")) {
			Toast.makeText(this, "请填写正确的联系人", Toast.LENGTH_SHORT).show();
		} else if (!new RegexValidator().isPhoneNumber(phoneEdit.getText().toString())) {
			Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();

		} else if (timePickerDialog.isTimeInvalid()) {
			showTimeErrorDialog();
		} else {
			Intent intent = new Intent(this, ServiceConfirmActivity.class);
			intent.putExtra("type", "jiazheng");

			intent.putExtra("userid", phoneEdit.getText().toString());
			intent.putExtra("name", contactNameEdit.getText().toString());
			intent.putExtra("address", addressEdit.getText().toString());
			intent.putExtra("content", remarkEdit.getText().toString());
			intent.putExtra("jzid", orderId);
			intent.putExtra("fuwutime", serviceTime);
			intent.putExtra("balance", balance);
			intent.putExtra("time", doorTimeText.getText().toString() + "");
			intent.putExtra("fuwuhour", serviceHoursChoice);
			intent.putExtra("jijia", pricingMode);
			// The price is forwarded only when isPay is exactly "1". Any other value, including
			// null, sends "0", while "mony" below is still computed from price.
			intent.putExtra("price", "1".equals(isPay) ? price : "0");
			intent.putExtra("shuoming", description);
			// A null or empty price sends "mony" as "0", which ServiceConfirmActivity parses.
			// Otherwise price must be numeric. Price "30" with 3 hours gives "90.0".
			if (price != null && !price.equals("")) {
				intent.putExtra("mony", Double.parseDouble(price)
						* Integer.parseInt(serviceHoursChoice) + "");
			} else {
				intent.putExtra("mony", "0");
			}
			startActivity(intent);
		}
	}

	/**
	 * 
	 * 选择预约时间
	 */
	final void showTimePickerDialog() {
		// The screen size in pixels is passed to the dialog.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// A new dialog replaces this field on every open, so isTimeInvalid in submitOrder asks the
		// most recently shown picker.
		timePickerDialog = new TimePickerDialog2(this, this, width, height);
		Window win = timePickerDialog.getWindow();
		// Anchors the dialog to the bottom of the screen and animates it with the dialogstyle
		// style.
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.dialogstyle);
		timePickerDialog.setCancelable(true);
		timePickerDialog.show();
	}

	// 返回秒级时间戳，解析失败时返回 null
	@SuppressLint("SimpleDateFormat")
	public static String toUnixTimestamp(String time) {
		String seconds = null;
		// Parses in the process default time zone, which becomes Asia/Shanghai once
		// ServiceOrderOkActivity has filled its data.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// The first 10 digits of the millisecond count equal whole seconds while that count
			// has 13 digits. For example, "1700000000000" gives "1700000000".
			seconds = String.valueOf(sdf.parse(time).getTime()).substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return seconds;
	}

	/**
	 * 注册广播接收者
	 */
	public void registerReceivers() {
		// Listens for the chosen service length, a picked address and a request to close.
		IntentFilter filter = new IntentFilter();
		filter.addAction("service_time");
		filter.addAction("finish");
		filter
				.addAction("com.dratavex.service.zhongdiangong.getaddress");
		// From Android 13, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and
		// the system; before it, the app's signature permission does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, Manifest.permission.INTERNAL_BROADCAST, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration made by registerReceivers in onCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * 接收服务时长、地址和结束页面的广播
	 */
	class OrderUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A service_time broadcast carries the display label in "time" and the hour count in
			// "le", as ServiceTimeActivity sends them.
			if (intent.getAction().equals("service_time")) {
				serviceTimeText.setText(intent.getStringExtra("time"));
				serviceHoursChoice = intent.getStringExtra("le");
			} else if (intent.getAction().equals(
					"com.dratavex.service.zhongdiangong.getaddress")) {
				addressEdit.setText(intent.getStringExtra("map"));
			} else if (intent.getAction().equals("finish")) {
				finish();
			}
		}
	}

	/**
	 * 选择预约时间回调
	 */
	@Override
	public void onTimeSelected(String month, String day, String hour,
			String minute) {
		// day must already hold the full yyyy-MM-dd date, because the same text is parsed by
		// toUnixTimestamp. If it does not, serviceTime becomes null while the label still shows
		// the text.
		doorTimeText.setText(day + " " + hour + ":" + minute);
		serviceTime = toUnixTimestamp(day + " " + hour + ":" + minute);
		LoggerFactory.getDefaultLogger().debug("时间戳：" + serviceTime);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Closes the form only when the result carries pay_result true. A null intent or a missing
		// extra keeps it open.
		if (null != data && data.getBooleanExtra("pay_result", false)) {
			this.finish();
		}
	}

	/**
	 * 显示提示对话框
	 */
	private void showTimeErrorDialog() {
		// A single MessageDialog is created on first use and then reused. Title, message and
		// button are set again on every call before create().show().
		if (tipDialog == null) {
			tipDialog = new MessageDialog(ServiceOrderInfoActivity.this);
		}
		tipDialog.setTitle(R.string.title_tip);
		tipDialog.setMessage("您选择的上门时间不正确，请重新选择");
		tipDialog.setPositiveButton(R.string.sure, new ServiceOrderInfoDialogListener(this));
		tipDialog.create().show();
	}

}
