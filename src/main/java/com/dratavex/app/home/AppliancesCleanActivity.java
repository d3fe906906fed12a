/*
 * Runs an appliance-cleaning booking screen: the user picks an appliance type, a visit time and a
 * service address, then submits an order. onCreate reads steward and business extras, builds the
 * views and fires three independent POST requests for pictures, price and appliance types; their
 * handlers receive this activity and run whenever responses arrive. The type chooser reads
 * typeResponse, the time picker writes serviceTimeView through onTimeSelected, and the address
 * screen fills the contact fields through onActivityResult. The appointment button checks type,
 * time and address in that order, then asks the latest time picker whether its time is invalid
 * before submitOrder posts everything.
 */
package com.dratavex.app.home;

import android.content.Context;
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
import com.dratavex.app.home.entity.AppliancesCleanTypeEntity;
import com.dratavex.app.home.entity.AppliancesCleanTypeResponseEntity;
import com.dratavex.app.home.entity.ServiceBusinessListEntry;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog3;
import com.dratavex.widget.picker.ApplianceSelectPopup;
import com.loopj.android.http.RequestParams;

import java.util.Arrays;

/**
 * Acts as the click listener for every tappable view and as the TimePickerDialog3 callback, so all
 * user input flows through onClick and onTimeSelected.
 */
public class AppliancesCleanActivity extends BaseActivity implements
		View.OnClickListener, TimePickerDialog3.TimeSelectListener {
	/** Price of the chosen appliance type, set by TypePriceHandler. */
	String price;

	/**
	 * Request code passed to startActivityForResult for the address list; onActivityResult only
	 * handles this code.
	 */
	public static final int REQUEST_ADDRESS = 1;

	private TextView addressView;// :联系人地址：TextView
	private EditText noteEdit;// :备注 EditText
	private CheckBox termsCheckBox;//:是否已阅读条款 checkBox 和 点击事件
	private Button appointmentButton;//:预约 button 和 点击事件
	/**
	 * 联系人姓名
	 */
	private String name = "";
	/**
	 * 联系人电话
	 */
	private String phone = "";
	/**
	 * 联系人详细地址
	 */
	private	String	addressDetail = "";
	/**
	 * 省
	 */
	private	String	province = "";
	/**
	 * 市
	 */
	private	String	city = "";
	/**
	 * 区
	 */
	private	String	district = "";
	
	/**
	 * 加载框
	 */
	LoadingDialog loadingDialog;
	/**
	 * 传入的 实体类
	 */
	ServiceBusinessListEntry business;
	String placeholder = "";

	/**
	 * 管家名字
	 */
	String stewardName;
	
	/**
	 * 管家开始时间
	 */
	private String stewardStartTime;
	
	/**
	 * 管家结束时间
	 */
	private String stewardEndTime;
	
	String orderId;
	String sendNum;
	/**
	 * 管家电话
	 */
	String stewardPhone;
	private TimePickerDialog3 timePickerDialog;
	/**
	 * 图片：ImageView
	 */
	ImageView pictureView;
	/**
	 * 说明：TextView
	 */
	TextView instructionView;
	/**
	 * 服务项目：TextView
	 */
	private TextView applianceTypeView;
	/**
	 * 服务时间：TextView
	 */
	TextView serviceTimeView;

	/**
	 * 地址箭头
	 */
	private	TextView	addressArrowView;
	
	private MessageDialog messageDialog;

	/**
	 * Default appliance names shown in the chooser while no usable type response exists; the
	 * chooser may overwrite or extend this array in place.
	 */
	private String[] applianceTypes = new String[] { "油烟机", "空调", "电冰箱",
			"饮水机", "微波炉", "烤箱", "洗衣机" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The steward start and end times read here are the only bounds handed to the time picker
		// in showTimePicker.
		business = (ServiceBusinessListEntry) getIntent().getSerializableExtra("business_entry");
		stewardName = getIntent().getStringExtra("guanjia_name");
		stewardStartTime = getIntent().getStringExtra("guanjia_stime");
		stewardEndTime = getIntent().getStringExtra("guanjia_etime");
		stewardPhone = getIntent().getStringExtra("guanjia_phone");

		// Android requires requestWindowFeature before setContentView; calling it afterwards
		// throws, so this order must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_appliances_clean);
		loadingDialog = new LoadingDialog(this);
		initViews();
		// The three requests are not chained, so their responses can arrive in any order, and the
		// user may open the type chooser before types have loaded and see the defaults instead.
		loadTypePictures();
		loadTypePrice();
		loadServiceTypes();
	}



	private void loadTypePictures(){
		RequestParams rp = HttpRequestHelper.getUserParams(this);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_TYPEPICTURE,rp,
				new CategoryPictureHandler(this));
	}
	private void loadTypePrice(){
		RequestParams rp = HttpRequestHelper.getUserParams(this);
		// Type id "3" selects the appliance-cleaning price on the server.
		rp.put("typeid","3");
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_TYPEPRICE,rp,
				new TypePriceHandler(this));
	}
	/**
	 * Read only by the type-chooser click; while it is null, or its status is not "0", or its list
	 * is empty, the default names in applianceTypes are offered.
	 */
	AppliancesCleanTypeResponseEntity typeResponse = null;
	private void loadServiceTypes(){
		RequestParams rp = HttpRequestHelper.getUserParams(this);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_QINGXITYPE,rp,
				new ApplianceTypeHandler(this));
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		TextView titleView = (TextView) findView(R.id.textView_titleBarTitle);
		titleView.setText(R.string.appliances_clean);

		TextView rightTextView = (TextView) findView(R.id.textView_titleBarRight);
		rightTextView.setText(R.string.service_promise);
		rightTextView.setVisibility(View.VISIBLE);

		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findView(R.id.textView_titleBarRight).setOnClickListener(this);

		/**
		 * 服务地址：RelativeLayout
		 * 服务介绍：RelativeLayout
		 */
		findView(R.id.relativeLayout_serviceAddressList).setOnClickListener(this);
		findView(R.id.relativeLayout_serviceIntroduction).setOnClickListener(this);

		/**
		 * 图片：ImageView
		 */
		pictureView = (ImageView) findView(R.id.imageView_picture);
		pictureView.setOnClickListener(this);
		/**
		 * 说明：TextView
		 */
		instructionView = (TextView) findView(R.id.textView_shuoming);
		/**
		 * 服务协议：TextView
		 */
		findView(R.id.textView_service_agreement).setOnClickListener(this);
		/**
		 * 选择家电类型：TextView
		 */
		applianceTypeView = (TextView) findView(R.id.textView_choose_appliances_type);
		applianceTypeView.setOnClickListener(this);
		/**
		 * 选择服务时间：TextView
		 */
		serviceTimeView = (TextView) findView(R.id.textView_choose_service_time);
		serviceTimeView.setOnClickListener(this);
		/**
		 * 联系人地址：TextView
		 */
		addressView = (TextView) findView(R.id.textView_name_phone_address);
		addressArrowView = (TextView)findView(R.id.textView_address_arrow);
// :备注 EditText
		noteEdit = (EditText) findView(R.id.editText_note);
// :预约 button 和 点击事件
		appointmentButton = (Button)findView(R.id.button_appointment);
		appointmentButton.setOnClickListener(this);
// :是否已阅读条款 checkBox 和 点击事件
		termsCheckBox = (CheckBox) findView(R.id.checkBox_is_read_terms);
		termsCheckBox.setOnClickListener(this);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			case REQUEST_ADDRESS:
				// resultCode is not checked, so any returned Intent is read. All six fields are
				// overwritten from its extras before the name check, and the label and arrow
				// change only when a name came back.
				if(data != null){
					name = data.getStringExtra("name");
					phone = data.getStringExtra("phone");
					addressDetail = data.getStringExtra("address");
					province = data.getStringExtra("sheng");
					city = data.getStringExtra("shi");
					district = data.getStringExtra("qu");
					if(name != null){
						// Shows name and phone on the first line, then province, city, district
						// and detail joined with no separator on the second.
						addressView.setText(name + "    " + phone + "\n" + province + city + district + addressDetail);
						addressArrowView.setPadding(0,20,10,0);
						addressArrowView.setHint("");
					}
				}
				break;
		}
	}



	private void submitOrder(){
		RequestParams rp = HttpRequestHelper.getUserParams(this);
		// userInfo comes from BaseActivity; member and estate ids are sent as strings by prefixing
		// an empty string.
		rp.put("mid",""+userInfo.getMemberId());
		rp.put("eid",""+userInfo.getEstateId());
		// shopid is added only when the caller passed a business entry; without one the order goes
		// out with no shop.
		if(business!=null) {
			rp.put("shopid", business.getId());
		}
		// The order type "3" matches the typeid sent in loadTypePrice.
		rp.put("types", "3");
		// The address is sent as one string in the same province-city-district-detail order shown
		// in addressView.
		rp.put("address",province+city+district+addressDetail);
		rp.put("phone",phone);
		rp.put("name",name);
		rp.put("beizhu",noteEdit.getText().toString());
		rp.put("lng",userInfo.getEstateLongitude());
		rp.put("lat",userInfo.getEstateLatitude());
		rp.put("city",userInfo.getCity());
		// The visit time is taken back from the displayed label rather than kept separately: the
		// text set by onTimeSelected goes through DateUtils.stripWeekdayPrefix and is then parsed
		// with pattern "yyyy-MM-dd HH:mm".
		rp.put("field001", DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(serviceTimeView.getText().toString()),"yyyy-MM-dd HH:mm"));
		// The appliance type is also sent as the label text chosen in the popup.
		rp.put("field002",applianceTypeView.getText().toString());
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_LIVEMANAGER_SUBMIT_ORDER,rp,new ApplianceCleanOrderHandler(this));

	}

	/**
	 * 控件响应方法
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Fetched on every click although only the type and time choosers use it, to hide the
		// keyboard the note field may have opened.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (v.getId()) {
			case R.id.imageView_picture:
			case R.id.relativeLayout_serviceIntroduction:
				UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Wash_Waiter_Introduction", "0");
				// The introduction page gets the estate id and city as query parameters; the image
				// and the introduction row open the same page.
				WebIntentEntity webIntentEntity = new WebIntentEntity(UrlData.URL_JIADIANQINGXI+"?eid="+userInfo.getEstateId()+"&city="+userInfo.getCity(), "服务介绍");
				Intent intent = new Intent(this, CommonWebViewActivity2.class);
				intent.putExtra("webIntentEntity", webIntentEntity);
				intent.putExtra("isHidePanel",true);
				startActivity(intent);
				break;

			case R.id.textView_choose_appliances_type:
				UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Wash_Categary", "0");
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				try{
					// Server names replace the array from index 0. If the server sends more names
					// than the array holds, it is first grown with copyOf; for example nine names
					// grow the seven defaults to nine slots before all nine are written.
					if(typeResponse != null && "0".equals(typeResponse.getStatus()) && typeResponse.getVolist().size() > 0){
						if(typeResponse.getVolist().size() > applianceTypes.length){
							applianceTypes = Arrays.copyOf(applianceTypes, typeResponse.getVolist().size());
						}
						for(int i = 0;i < typeResponse.getVolist().size();i++){
							applianceTypes[i] = ((AppliancesCleanTypeEntity) typeResponse.getVolist().get(i)).getTypename();
						}
					}
					if(TextUtils.isEmpty(applianceTypeView.getText())){
						new ApplianceSelectPopup(this,applianceTypeView).setItems(applianceTypes, 0).setupPicker();
					}else{
						// Preselects the popup at the index whose name equals the current label; a
						// later match overrides an earlier one, and no match leaves index 0.
						int selectIndex = 0;
						for(int i = 0;i<applianceTypes.length;i++){
							if(applianceTypes[i].equals(applianceTypeView.getText())){
								selectIndex = i;
							}
						}
						new ApplianceSelectPopup(this,applianceTypeView).setItems(applianceTypes, selectIndex).setupPicker();
					}
				}catch(Exception e){
					// 类型数据异常时不弹出选择框
				}
				break;
			case R.id.textView_choose_service_time:
				UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Wash_Wait_Time", "0");
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				showTimePicker();
				break;
			case R.id.relativeLayout_serviceAddressList:
				UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Wash_Wait_Address", "0");
				Intent addressIntent = new Intent(AppliancesCleanActivity.this, AddressListOfServiceActivity.class);
				startActivityForResult(addressIntent, REQUEST_ADDRESS);
				break;
			case R.id.button_appointment:
				UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Wash_Appointment_Right_Now", "0");
				// Checks run in a fixed order and stop at the first missing item, so only one
				// toast is shown per tap.
				if(applianceTypeView.getText().equals("")){
					ToastUtils.showToast(this, "请选择家电类型");
				}else if(serviceTimeView.getText().equals("")){
					ToastUtils.showToast(this, "请选择服务时间");
				}else if(addressDetail.equals("")){
					ToastUtils.showToast(this, "请添加服务地址");
				}else{
					// Asks the picker instance last created in showTimePicker, which reflects the
					// most recent time selection.
					if(timePickerDialog.isTimeInvalid()){
						showTimeErrorDialog();
					}else{
						submitOrder();
					}
				}
				break;
			case R.id.checkBox_is_read_terms:
				// Unchecking the terms box removes the button's listener, so taps do nothing until
				// the box is checked again; checking restores the red style and the listener.
				if(termsCheckBox.isChecked()){
					appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_red));
					appointmentButton.setOnClickListener(this);

				}else{
					appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_transparent));
					appointmentButton.setOnClickListener(null);

				}

				break;
			case R.id.textView_service_agreement:
				WebIntentEntity entity = new WebIntentEntity(UrlData.URL_FUWUXIEYI, getString(R.string.title_service_agreement));
				Intent agreementIntent = new Intent(this, CommonWebViewActivity2.class);
				agreementIntent.putExtra("webIntentEntity", entity);
				agreementIntent.putExtra("isHidePanel",true);
				startActivity(agreementIntent);
				break;
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
			case R.id.textView_titleBarRight :
				UmengStatistics.recordEventWithLabel(this, "V50_Appliance_Wash_Waiter_Security", "0");
				WebIntentEntity guaranteeEntity = new WebIntentEntity(UrlData.URL_FUWUBAOZHANG, "服务保障");
				Intent guaranteeIntent = new Intent(this, CommonWebViewActivity2.class);
				guaranteeIntent.putExtra("webIntentEntity", guaranteeEntity);
				guaranteeIntent.putExtra("isHidePanel",true);
				startActivity(guaranteeIntent);
				break;
		}
	}

	/**
	 * 显示时间选择弹窗
	 */
	final void showTimePicker() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mWidth = metrics.widthPixels;
		int mHeight = metrics.heightPixels;
		// A new dialog is created on every open, bounded by the steward times from the launching
		// Intent, and replaces the reference that the appointment check later queries.
		timePickerDialog = new TimePickerDialog3(this,this,mWidth,mHeight,stewardStartTime,stewardEndTime);
		Window window = timePickerDialog.getWindow();
		// Anchors the dialog to the bottom edge of the screen with the dialogstyle animation.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);  //添加动画
		timePickerDialog.setCancelable(true);
		timePickerDialog.show();
	}

	@Override
	public void onTimeSelected(String date, String currentDate, String hour, String minute) {
		// Joins the picker values as "currentDate date hour:minute"; for example hour "09" and
		// minute "30" end in "09:30", and submitOrder relies on this layout when it parses the
		// label.
		serviceTimeView.setText(currentDate + " " +  date + " "+hour + ":" + minute);
	}

	private void showTimeErrorDialog() {
		// The dialog is created on first use and then reused, with its title, message and button
		// set again on each call.
		if (messageDialog == null) messageDialog = new MessageDialog(this);
		messageDialog.setTitleRes(R.string.title_tip);
		messageDialog.setMessageText( "您选择的上门时间不正确，请重新选择");
		messageDialog.setPositiveButton(R.string.sure, new ApplianceCleanDialogClickListener(this));
		messageDialog.build().show();
	}
}
