/*
 * Collects a repair request and posts it: a repair type, a project within that type, a
 * description, a service time, a contact name, a phone number and a building address. On create
 * and again on restart it requests the repair types for the user's estate. The type picker reads
 * repairTypeNames, and the project picker reads both repairTypeNames and repairTypeResponse;
 * neither field is assigned in this class. Submission first runs every form check in order, then
 * the service-time check, and only then sends the order.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.RepairTypeDetailEntity;
import com.dratavex.app.home.entity.RepairTypeEntity;
import com.dratavex.app.home.entity.RepairTypeResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog2;
import com.dratavex.widget.picker.ApplianceSelectPopup;
import com.loopj.android.http.RequestParams;

/**
 * 在线报修
 */
public class RepairsOnlineActivity extends BaseActivity implements View.OnClickListener, TimePickerDialog2.TimeSelectListener {


	private TextView serviceTimeView;
	private EditText contactEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private Button appointmentButton;
	private RegexValidator phoneValidator;
	private MessageDialog alertDialog;
	private TextView repairTypeView;
	private TextView projectTypeView;
	private EditText describeEdit;
	LoadingDialog loadingDialog;
	RepairTypeResponseEntity repairTypeResponse;

	private String[] projectNames;
	String[] repairTypeNames = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this call has to stay ahead
		// of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_repairs_online);
		loadingDialog = new LoadingDialog(this);
		initViews();
		// The repair-type request is sent right after the views exist, because the pickers have
		// nothing to offer until its result arrives.
		loadRepairTypes();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The type list is fetched again each time the screen comes back from being stopped, so
		// the choices follow the server.
		loadRepairTypes();
	}

	private void initViews() {
		TextView titleView = findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.repairs_online);
		TextView textView = findView(R.id.textView_titleBarRight);
		textView.setText(R.string.repairs_record);
		textView.setTextColor(getResources().getColor(R.color.common_red));
		textView.setVisibility(View.VISIBLE);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findView(R.id.textView_titleBarRight).setOnClickListener(this);

		//报修类型
		repairTypeView = findView(R.id.textView_choose_repairs_online_type);
		repairTypeView.setOnClickListener(this);

		//项目类型
		projectTypeView = findView(R.id.textView_choose_repairs_online_project_type);
		projectTypeView.setOnClickListener(this);

		//描述
		describeEdit = findView(R.id.editText_describe);


		//服务时间
		serviceTimeView = findView(R.id.textView_choose_service_time);
		serviceTimeView.setOnClickListener(this);

		//联系人
		contactEdit = findView(R.id.editText_contact);

		//手机号码
		phoneEdit = findView(R.id.editText_phone);
		// The phone field starts with the logged-in user's number from the base class's userInfo,
		// and the user can still edit it.
		phoneEdit.setText(userInfo.getPhone());
		//地址
		addressEdit = findView(R.id.editText_address_detail);
		//预约
		appointmentButton = findView(R.id.button_appointment);
		appointmentButton.setOnClickListener(this);
	}

	private TimePickerDialog2 serviceTimeDialog;

	/**
	 * 从底部弹出服务时间选择框
	 */
	final void showServiceTimeDialog() {
		//获取分辨率
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		int screenWidth = display.widthPixels;
		int screenHeight = display.heightPixels;

		// A new dialog is built on every call and replaces the stored one, so isTimeExpired at
		// submit time always asks the most recently opened picker.
		serviceTimeDialog = new TimePickerDialog2(this, this, screenWidth, screenHeight);
		Window window = serviceTimeDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
		serviceTimeDialog.setCancelable(true);
		serviceTimeDialog.show();
	}

	/**
	 * 选中时间时的回调
	 *
	 * @param week
	 * @param date
	 * @param hour
	 * @param minute
	 */
	@Override
	public void onTimeSelected(String week, String date, String hour, String minute) {
		// The label reads date, weekday, then hour:minute; submitRepair has to remove the weekday
		// again before it can parse this text.
		serviceTimeView.setText(date + " " + week + " " + hour + ":" + minute);
	}

	/**
	 * 加载报修类型数据
	 */
	private void loadRepairTypes() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Only the estate id is sent with the user params; the member id is written to the debug
		// log but not sent.
		params.put("eid", "" + userInfo.getEstateId());
		LogUtils.debug("mid", "" + userInfo.getMemberId());
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_REPAIR_TYPE, params, new RepairTypeResponseHandler(this));
	}

	private void showInvalidTimeDialog() {
		// The dialog is built once and reused, but its title, message and button are set again on
		// every call.
		if (alertDialog == null) {
			alertDialog = new MessageDialog(this);
		}
		alertDialog.setTitle(R.string.title_tip);
		alertDialog.setMessage("您选择的上门时间不正确，请重新选择");
		alertDialog.setPositiveButton(R.string.sure, new RepairsOnlineDialogListener(this));
		alertDialog.create().show();
	}


	/**
	 * 提交报修 请求
	 */
	private void submitRepair() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMemberId());
		params.put("eid", "" + userInfo.getEstateId());
		params.put("name", contactEdit.getText().toString().trim());
		params.put("phone", phoneEdit.getText().toString().trim());
		// The shown text goes through DateUtils.stripWeekdayPrefix so that what is left matches
		// the pattern yyyy-MM-dd HH:mm before DateUtils.parseTimestamp turns it into a timestamp.
		params.put("stime", DateUtils.parseTimestamp( DateUtils.stripWeekdayPrefix(serviceTimeView.getText().toString()), "yyyy-MM-dd HH:mm"));
		params.put("ename", userInfo.getEstateName());
		params.put("balcony", addressEdit.getText().toString().trim());
		// types is always sent empty; the type and project are sent by their display names in
		// typename and detail.
		params.put("types", "");
		params.put("typename", repairTypeView.getText().toString().trim());
		params.put("detail", projectTypeView.getText().toString().trim());
		params.put("otherdetail", describeEdit.getText().toString().trim());
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SUBMIT_REPAIR, params, new RepairOrderSubmitHandler(this));
	}

	String sendNum;
	String orderId;

	@Override
	public void onClick(View v) {
		// The input manager is used only by the service-time case, which hides the keyboard before
		// the bottom dialog opens.
		final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 处理点击事件
		switch (v.getId()) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.textView_titleBarRight:
				Intent toRepairsRecord = new Intent(this, RepairsRecordListActivity.class);
				startActivity(toRepairsRecord);
				break;
			case R.id.textView_choose_repairs_online_type:
				// With no type names loaded there is nothing to pick, so a toast is shown in place
				// of the picker.
				if (repairTypeNames != null && repairTypeNames.length > 0) {
					int index = 0;
					if (TextUtils.isEmpty(repairTypeView.getText())) {
						new ApplianceSelectPopup(this, repairTypeView)
								.setItems(repairTypeNames, 0)
								.setupPicker();
					} else {
						// The loop keeps the last name equal to the current label as the picker's
						// start index; if none matches, the index stays 0.
						for (int i = 0; i < repairTypeNames.length; i++) {
							if (repairTypeNames[i].equals(repairTypeView.getText())) {
								index = i;
							}
						}
						new ApplianceSelectPopup(this, repairTypeView)
								.setItems(repairTypeNames, index)
								.setupPicker();
						// Reopening the type picker after a type was already chosen clears the
						// project, because project names depend on the type.
						if (!TextUtils.isEmpty(repairTypeView.getText())) {
							projectTypeView.setText("");
						}
					}
				} else {
					ToastUtils.showToast(this, "没有可选报修类型");
				}

				break;
			case R.id.textView_choose_repairs_online_project_type:
				// Projects can't be listed until a type is chosen, since they are read from the
				// chosen type's entry.
				if (TextUtils.isEmpty(repairTypeView.getText())) {
					ToastUtils.showToast(this, "请先选择报修类型", Toast.LENGTH_LONG);
				} else {
					int index = 0;
					for (int i = 0; i < repairTypeNames.length; i++) {
						if (repairTypeView.getText().equals(repairTypeNames[i])) {
							// The i-th type name is paired with the i-th list entry, so
							// repairTypeNames and repairTypeResponse.getList() must stay in the
							// same order. For example, if the label matches name 2, the projects
							// are built from list entry 2.
							projectNames = new String[((RepairTypeEntity) repairTypeResponse.getList().get(i)).getDetail().size()];
							for (int m = 0; m < projectNames.length; m++) {
								projectNames[m] = ((RepairTypeDetailEntity) ((RepairTypeEntity) repairTypeResponse.getList().get(i)).getDetail().get(m)).getName();
							}
							if (TextUtils.isEmpty(projectTypeView.getText())) {
								new ApplianceSelectPopup(this, projectTypeView)
										.setItems(projectNames, 0)
										.setupPicker();
							} else {
								for (int j = 0; j < projectNames.length; j++) {
									if (projectNames[j].equals(projectTypeView.getText())) {
										index = j;
									}
								}
								new ApplianceSelectPopup(this, projectTypeView)
										.setItems(projectNames, index)
										.setupPicker();
							}

						}
					}
				}
				break;
			case R.id.textView_choose_service_time:
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				showServiceTimeDialog();
				break;
			case R.id.button_appointment:
				// The checks run in form order and only the first failing one shows a toast, so
				// the user fixes one field at a time.
				if (repairTypeView.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "请选择报修类型");
				} else if (projectTypeView.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "请选择报修项目");
				} else if (describeEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "请填写详细描述");
				} else if (serviceTimeView.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "请选择服务时间");
				} else if (contactEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "请输入联系人姓名");
				} else if (phoneEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "请输入手机号");
				} else if (phoneEdit.getText().toString().trim().length() != 11) {
					ToastUtils.showToast(this, "请输入正确的手机号码");
				} else if (!isValidPhone(phoneEdit.getText().toString().trim())) {// 验证手机号是否正确
					ToastUtils.showToast(this, R.string.phone_input_tip2);
				} else if (addressEdit.getText().toString().trim().equals("")) {
					ToastUtils.showToast(this, "请输入楼栋号");
				} else if (serviceTimeDialog.isTimeExpired()) {
					//需要提示选择的时间无效后再提交
					showInvalidTimeDialog();
				} else {
					submitRepair();
				}
				break;
		}
	}

	public boolean isValidPhone(String phoneString) {
		// The validator is created on first use and then kept for later checks.
		if (phoneValidator == null) {
			phoneValidator = new RegexValidator();
		}
		return phoneValidator.isPhoneNumber(phoneString);
	}
}
