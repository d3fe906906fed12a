/*
 * Appliance-repair booking screen. onCreate reads the business entry and the service start and end
 * times from the launching intent, builds the views, and then sends three independent requests.
 * Their handlers fill the header picture, the notice text and typeResponse, which is the server's
 * list of appliance types with their fault lists. The user picks an appliance type, then a fault,
 * a time, and an address that comes back from AddressListOfServiceActivity through
 * onActivityResult. typeNames, the list last built for the type picker, links the two pickers by
 * position. The booking button checks the choices in order, asks the last-shown time dialog
 * whether the time is valid, and then posts the order.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.AppliancesMaintainTypeEntity;
import com.dratavex.app.home.entity.AppliancesMaintainTypeResponseEntity;
import com.dratavex.app.home.entity.ServiceBusinessListEntry;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog3;
import com.dratavex.widget.picker.ApplianceSelectPopup;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 家电维修 activity
 */
public class AppliancesMaintainActivity extends BaseActivity implements
		View.OnClickListener, TimePickerDialog3.TimeSelectListener {
	private TextView applianceTypeView, // 家电类型
			malfunctionTypeView, // 故障类型
			nameAddressView, // 姓名\地址
			addressArrowView; // 地址箭头
	private EditText noteEdit; // 备注
	TextView noticeView; // 说明
	TextView serviceTimeView; // 服务时间
	ImageView pictureView;
	ServiceBusinessListEntry businessEntry;
	String sendNum;
	String orderId;
	private CheckBox readTermsCheckBox; // 阅读服务承诺和适用条件
	/**
	 * Request code for the address picker; onActivityResult reads the contact and address extras
	 * only under this code.
	 */
	public static final int REQUEST_ADDRESS = 1;

	String guanjiaName;// 管家姓名
	String guanjiaPhone;// 管家电话
	private String guanjiaStartTime;// 管家起始服务时间
	private String guanjiaEndTime;// 管家结束服务时间
	private Button appointmentButton; // 立即预约
	/**
	 * Contact and address fields start empty, so the booking check on addressDetail fails until an
	 * address has been picked; onActivityResult overwrites all of them with whatever extras come
	 * back.
	 */
	private String contactName = "";
	// 联系人的电话
	private String contactPhone = "";
	private String addressDetail = "";
	private String province = "";
	private String city = "";
	private String district = "";
	String remark = "";

	LoadingDialog loadingDialog;

	/**
	 * Names shown by the last appliance-type popup, either the server's volist names or
	 * applianceTypes; the fault picker finds the chosen type's index here and uses it to index
	 * typeResponse's volist.
	 */
	private String[] typeNames;
	/** 默认家电类型 **/
	private String[] applianceTypes = { "洗衣机", "空调", "油烟机", "冰箱", "热水器",
			"电脑" };

	/**
	 * Recreated by every showTimePicker call, so the validity check before booking asks the dialog
	 * that produced the current time text.
	 */
	private TimePickerDialog3 timeDialog;

	/** 默认故障类型 **/
	private String[] malfunctionTypes = { "其他故障" };

	private String[] malfunctionNames;

	/**
	 * Stays null until the repair-type request succeeds; until then both pickers fall back to the
	 * default arrays.
	 */
	public AppliancesMaintainTypeResponseEntity typeResponse = null;
	private MessageDialog messageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		businessEntry = (ServiceBusinessListEntry) intent
				.getSerializableExtra("business_entry");
		// 拿到传过来的管家信息(姓名,电话等)
		guanjiaName = getIntent().getStringExtra("guanjia_name");
		guanjiaStartTime = getIntent().getStringExtra("guanjia_stime");
		guanjiaEndTime = getIntent().getStringExtra("guanjia_etime");
		guanjiaPhone = getIntent().getStringExtra("guanjia_phone");
		// requestWindowFeature has to run before setContentView or Android throws; initViews has
		// to follow setContentView because it looks the views up in that layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appliances_maintain);
		loadingDialog = new LoadingDialog(this);
		initViews();
		// The three requests are sent back to back without waiting; each handler fills its own
		// view or field whenever its response arrives, in any order.
		loadTypePictures();
		loadTypePrice();
		loadRepairTypes();
	}

	/**
	 * 获取类型图片
	 */
	private void loadTypePictures() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_TYPEPICTURE, params, new save());

	}

	/**
	 * 获取类型说明文字
	 */
	private void loadTypePrice() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Sends the same type value "4" that submitOrder sends as types.
		params.put("typeid", "4");
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_TYPEPRICE, params, new save2());

	}

	class save2 extends JsonHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (response != null) {

				// optString yields an empty string when typename is absent, which clears the
				// notice text.
				noticeView.setText(response.optString("typename"));
			}
		}
	}

	public class save extends JsonHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			if (response != null) {
				ImageLoader2.getInstance().displayImage(
						pictureView, response.optString("pictureurl"));

			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// Both failure forms set the txt_bg drawable only when the failure carries a body;
			// with a null body the picture is left as it was.
			if (errorResponse != null) {
				pictureView.setImageResource(R.drawable.txt_bg);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, String errorResponse) {
			if (errorResponse != null) {
				pictureView.setImageResource(R.drawable.txt_bg);
			}
		}
	}

	private void loadRepairTypes() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_WEIXIUTYPE, params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// The whole response is parsed into typeResponse; there is no failure
						// handler, so a failed request leaves it null and the pickers use the
						// defaults.
						typeResponse = JsonUtils.fromJson(response.toString(),
								AppliancesMaintainTypeResponseEntity.class);

					}
				});
	}

	private void initViews() {
		// 获取titleBar
		TextView textView = (TextView) findView(R.id.textView_titleBarTitle);
		textView.setText(R.string.appliances_maintain);
		// 获取titleBar右上角服务保障
		TextView textView_titleBarRight = (TextView) findView(R.id.textView_titleBarRight);
		textView_titleBarRight.setText(R.string.service_promise);
		textView_titleBarRight.setVisibility(View.VISIBLE);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findView(R.id.textView_titleBarRight).setOnClickListener(this);
		// 服务地址列表
		findView(R.id.relativeLayout_serviceAddressList)
				.setOnClickListener(this);
		// 服务介绍
		findView(R.id.relativeLayout_serviceIntroduction)
				.setOnClickListener(this);
		pictureView = (ImageView) findView(R.id.imageView_picture);
		pictureView.setOnClickListener(this);
		// 获取提示
		noticeView = (TextView) findView(R.id.textView_shuoming);
		findView(R.id.textView_service_agreement).setOnClickListener(this);
		// 选择家电类型
		applianceTypeView = (TextView) findView(R.id.textView_choose_appliances_type);
		applianceTypeView.setOnClickListener(this);
		// 选择服务时间
		serviceTimeView = (TextView) findView(R.id.textView_choose_service_time);
		serviceTimeView.setOnClickListener(this);
		// 姓名\电话\地址
		nameAddressView = (TextView) findView(R.id.textView_name_phone_address);
		addressArrowView = (TextView) findView(R.id.textView_address_arrow);
		// 备注
		noteEdit = (EditText) findView(R.id.editText_note);
		// 故障类型
		malfunctionTypeView = (TextView) findView(R.id.textView_choose_malfunction_type);
		malfunctionTypeView.setOnClickListener(this);
		// 立即预约
		appointmentButton = (Button) findView(R.id.button_appointment);
		appointmentButton.setOnClickListener(this);
		// 阅读服务承诺和适用条件
		readTermsCheckBox = (CheckBox) findView(R.id.checkBox_is_read_terms);
		readTermsCheckBox.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADDRESS:
			// A picker closed without a result may return no Intent; then nothing changes.
			if (data != null) {
				contactName = data.getStringExtra("name");
				// 联系人电话
				contactPhone = data.getStringExtra("phone");
				// 联系人的地址
				addressDetail = data.getStringExtra("address");

				province = data.getStringExtra("sheng");
				city = data.getStringExtra("shi");
				district = data.getStringExtra("qu");
				// The fields above are overwritten even when no name came back, but the display
				// changes only when one did. Example: name A, phone 1, sheng P, shi C, qu D,
				// address X give "A    1" on the first line and "PCDX" on the second, with no
				// separators.
				if (contactName != null) {
					nameAddressView.setText(contactName + "    " + contactPhone
							+ "\n" + province+city+district+addressDetail);

					// Padding is in pixels (top 20, right 10), and the hint is cleared once an
					// address is shown.
					addressArrowView.setPadding(0, 20, 10, 0);
					addressArrowView.setHint("");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// 用户id
		params.put("mid", userInfo.getMemberId() + "");
		// 小区id
		params.put("eid", userInfo.getEstateId() + "");
		// shopid is added only when a business entry came with the launching intent.
		if (businessEntry != null)
			params.put("shopid", businessEntry.getId());
		params.put("types", "4");
		// 服务地址
		params.put("address",  province+city+district+addressDetail);
		// 客户手机
		params.put("phone", contactPhone);
		// 客户姓名
		params.put("name", contactName);
		// 备注
		params.put("beizhu", noteEdit.getText().toString());
		// 经度
		params.put("lng", userInfo.getEstateLongitude());
		// 纬度
		params.put("lat", userInfo.getEstateLatitude());
		// 城市
		params.put("city", userInfo.getCity());
		// 期望服务时间
		params.put("field001", DateUtils.parseTimestamp(
				DateUtils.stripWeekdayPrefix((serviceTimeView.getText()
						.toString())), "yyyy-MM-dd HH:mm"));
		// 家电类型
		params.put("field002", applianceTypeView.getText().toString());
		// 故障类型
		params.put("field003", malfunctionTypeView.getText().toString());
		// field001 is the service time text as written by onTimeSelected, passed through
		// stripWeekdayPrefix and parsed with pattern yyyy-MM-dd HH:mm; field002 and field003 are
		// the picked names exactly as displayed, and the address is the same joined string shown
		// on screen.
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_LIVEMANAGER_SUBMIT_ORDER, params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);

						if (response != null) {
							// 提交成功
							String status = response.optString("status");
							// optString never returns null here, so equals is called on a string.
							// Status "0" means booked: toast and close. "2" shows the server's
							// msg; any other status leaves the screen open with no message.
							if (status.equals("0")) {
								ToastUtils.showToast(AppliancesMaintainActivity.this,
										"预约成功");
								finish();
							} else if (status.equals("2")) {
								ToastUtils.showToast(AppliancesMaintainActivity.this,
										response.optString("msg"));

							}

						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable t,
							JSONObject errorResponse) {
						// Only the JSON-body failure is overridden; other failure forms show no
						// toast.
						ToastUtils.showToast(AppliancesMaintainActivity.this, "预约失败");
						super.onFailure(statusCode, headers, t, errorResponse);
					}

				});
	}

	@Override
	public void onClick(View view) {
		// Fetched up front because three branches hide the keyboard before opening a picker.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		int viewId = view.getId();
		switch (viewId) {
		// Tapping the picture or the introduction row opens the same introduction web page, with
		// the estate id and city as query parameters.
		case R.id.imageView_picture:
		case R.id.relativeLayout_serviceIntroduction:
			UmengStatistics.recordEventWithLabel(this,
					"V50_Appliance_Repair_Waiter_Introduction",
					"0");
			WebIntentEntity Web = new WebIntentEntity(
					UrlData.URL_JIADIANWEIXIU + "?eid="
							+ userInfo.getEstateId() + "&city="
							+ userInfo.getCity(), "服务介绍");
			Intent intent = new Intent(this, CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", Web);
			intent.putExtra("isHidePanel", true);
			startActivity(intent);
			break;
		// 服务地址列表
		case R.id.relativeLayout_serviceAddressList:
			UmengStatistics.recordEventWithLabel(this,
					"V50_Appliance_Repair_Wait_Address", "0");
			// The chosen address comes back through onActivityResult under REQUEST_ADDRESS.
			startActivityForResult(new Intent(AppliancesMaintainActivity.this,
					AddressListOfServiceActivity.class), REQUEST_ADDRESS);
			break;
		// 选择家电类型
		case R.id.textView_choose_appliances_type:
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			UmengStatistics.recordEventWithLabel(this,
					"V50_Appliance_Repair_Categary", "0");
			// Any exception while building the list or showing the popup is caught and ignored, so
			// the tap then has no further effect.
			try {
				// Server names are used only when status is "0" and the list is non-empty.
				// Otherwise the default appliance types are used.
				if (typeResponse != null) {

					if (typeResponse.getStatus().equals("0")
							&& typeResponse.getVolist().size() > 0) {
						typeNames = new String[typeResponse.getVolist().size()];
						for (int i = 0; i < typeResponse.getVolist().size(); i++) {
							typeNames[i] = typeResponse.getVolist().get(i)
									.getTypename();
						}
					} else {
						typeNames = applianceTypes;
					}
				} else {
					typeNames = applianceTypes;
				}
				if (TextUtils.isEmpty(applianceTypeView.getText())) {

					ApplianceSelectPopup popup = new ApplianceSelectPopup(this,
							applianceTypeView).setItems(typeNames, 0);
					popup.show();
				} else {

					// Preselects the entry equal to the current text: with several matches the
					// last one wins, and with none index 0 is used. Example: text 空调 with the
					// default array gives index 1.
					int currntPostion = 0;
					for (int i = 0; i < typeNames.length; i++) {
						if (typeNames[i].equals(applianceTypeView.getText())) {
							currntPostion = i;
						}
					}
					ApplianceSelectPopup popup = new ApplianceSelectPopup(this,
							applianceTypeView).setItems(typeNames, currntPostion);
					popup.show();

					// 重新选择家电类型后清空故障类型
					if (!TextUtils.isEmpty(malfunctionTypeView.getText())) {
						// The fault is cleared as soon as the popup opens, before any new pick, so
						// a fault from another type's list is not kept.
						malfunctionTypeView.setText("");
					}
				}
			} catch (Exception e) {
				// 忽略
			}

			break;
		// 选择服务时间
		case R.id.textView_choose_service_time:
			UmengStatistics.recordEventWithLabel(this,
					"V50_Appliance_Repair_Wait_Time", "0");
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			showTimePicker();
			break;
		// 返回
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		// 服务保障
		case R.id.textView_titleBarRight:
			UmengStatistics.recordEventWithLabel(this,
					"V50_Appliance_Repair_Waiter_Security", "0");
			WebIntentEntity web = new WebIntentEntity(UrlData.URL_FUWUBAOZHANG,
					"服务保障");
			Intent guaranteeIntent = new Intent(this, CommonWebViewActivity2.class);
			guaranteeIntent.putExtra("webIntentEntity", web);
			guaranteeIntent.putExtra("isHidePanel", true);
			startActivity(guaranteeIntent);
			break;
		// 服务承诺和适用条件
		case R.id.checkBox_is_read_terms:
			// Checking the box turns the booking button red and attaches its listener; unchecking
			// removes the listener, so taps on the button do nothing until the box is checked
			// again.
			if (readTermsCheckBox.isChecked()) {
				appointmentButton
						.setBackgroundResource(R.drawable.selector_common_red);
				appointmentButton.setOnClickListener(this);
			} else {

				appointmentButton
						.setBackgroundResource(R.drawable.selector_common_transparent);
				appointmentButton.setOnClickListener(null);
			}
			break;
		// 立即预约
		case R.id.button_appointment:
			UmengStatistics
					.recordEventWithLabel(
							this,
							"V50_Appliance_Repair_Appointment_Right_Now",
							"0");
			// Checks run in the order appliance, fault, time, address, and only the first missing
			// one is reported; contact name and phone are not checked separately.
			if (applianceTypeView.getText().equals("")) {
				ToastUtils
						.showToast(AppliancesMaintainActivity.this, "请选择家电类型");
			} else if (malfunctionTypeView.getText().equals("")) {
				ToastUtils.showToast(AppliancesMaintainActivity.this,
						"请选择故障情况");
			} else if (serviceTimeView.getText().equals("")) {
				ToastUtils.showToast(AppliancesMaintainActivity.this,
						"请选择服务时间");
			} else if (addressDetail.equals("")) {
				ToastUtils.showToast(AppliancesMaintainActivity.this,
						"请添加服务地址");
			} else {
				// An invalid time opens the error dialog instead of posting the order.
				if (timeDialog.isTimeInvalid()) {
					showTimeErrorDialog();
				} else {
					submitOrder();
				}

			}
			break;
		// 服务协议
		case R.id.textView_service_agreement:
			WebIntentEntity webIntentEntity = new WebIntentEntity(
					UrlData.URL_FUWUXIEYI,
					getString(R.string.title_service_agreement));
			Intent agreementIntent = new Intent(this, CommonWebViewActivity2.class);
			agreementIntent.putExtra("webIntentEntity", webIntentEntity);
			agreementIntent.putExtra("isHidePanel", true);
			startActivity(agreementIntent);
			break;
		// 获取选择故障类型
		case R.id.textView_choose_malfunction_type:

			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			UmengStatistics.recordEventWithLabel(this,
					"V50_Appliance_Repair_Fault", "0");
			try {
				// The fault list depends on the appliance type, so a type has to be chosen first.
				if (TextUtils.isEmpty(applianceTypeView.getText())) {
					ToastUtils.showToast(AppliancesMaintainActivity.this,
							"请先选择家电类型", 1);
				} else {
					// Finds the chosen type's position in typeNames and uses the same position in
					// typeResponse's volist, which relies on typeNames having been built from that
					// list in the same order; the size check keeps the index in range.
					for (int i = 0; i < typeNames.length; i++) {

						if (applianceTypeView.getText().equals(typeNames[i])) {

							ArrayList<AppliancesMaintainTypeEntity> volist = null;
							if (typeResponse != null
									&& typeResponse.getStatus().equals("0")
									&& typeResponse.getVolist().size() > i) {
								volist = typeResponse.getVolist().get(i).getGuzhang();
							}
							if (volist != null && volist.size() > 0) {

								malfunctionNames = new String[volist.size()];
								for (int j = 0; j < volist.size(); j++) {
									malfunctionNames[j] = volist.get(j)
											.getTypename();
								}
							} else {
								// Falls back to the single default fault when the server gives
								// no fault list for this type.
								malfunctionNames = malfunctionTypes;
							}

							if (TextUtils.isEmpty(malfunctionTypeView.getText())) {

								ApplianceSelectPopup popup = new ApplianceSelectPopup(
										this, malfunctionTypeView).setItems(
										malfunctionNames, 0);
								popup.show();
							} else {
								// Same preselection as the type picker: the last matching fault
								// wins, and 0 is used when none matches.
								int currntPostion = 0;
								for (int k = 0; k < malfunctionNames.length; k++) {
									if (malfunctionNames[k]
											.equals(malfunctionTypeView
													.getText())) {
										currntPostion = k;
									}
								}
								ApplianceSelectPopup popup = new ApplianceSelectPopup(
										this, malfunctionTypeView).setItems(
										malfunctionNames, currntPostion);
								popup.show();

							}
							// Leaves the loop after the first matching type; if no entry matches,
							// no popup is shown.
							break;
						}
					}
				}
			} catch (Exception e) {
				// 忽略
			}

			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Builds a new dialog each time from the screen size and the service start and end times taken
	 * from the intent, and anchors it to the bottom of the window.
	 */
	final  void showTimePicker(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		timeDialog = new TimePickerDialog3(this, this, screenWidth, screenHeight, guanjiaStartTime, guanjiaEndTime);
		Window window = timeDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle); // 添加动画
		timeDialog.setCancelable(true);
		timeDialog.show();
	}

	@Override
	public void onTimeSelected(String date, String preFix, String hour, String min) {
		// Produces preFix, date and hour:min separated by spaces, the form that submitOrder strips
		// and parses.
		serviceTimeView.setText(preFix + " " + date + " " + hour + ":" + min);
	}
	
	private void showTimeErrorDialog() {
		// One MessageDialog is reused; its title, message and button are set again on each call
		// before create().show().
		if (messageDialog == null) {
			messageDialog = new MessageDialog(this);
		}

		messageDialog.setTitle(R.string.title_tip);
		messageDialog.setMessage("您选择的上门时间不正确，请重新选择");
		messageDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		messageDialog.create().show();
	}
}
