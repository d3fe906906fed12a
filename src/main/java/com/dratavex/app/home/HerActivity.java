/*
 * Collects a home-service appointment. It reads a business entry and a start/end time pair from
 * the launching intent. The user then picks a pre-production date, an interview time, a price
 * band, live-in and pet options and a service address, and these are posted as one order request.
 * Choices live in fields or in view text that submitOrder reads at that moment. The time picker
 * built by showTimePicker is kept and later asked whether its selection is invalid, so the
 * interview picker must have been opened before the appointment checks can pass.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.ServiceBusinessListEntry;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dateview.DateSelectDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog3;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;

/**
 * 服务预约界面
 */
public class HerActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, TimePickerDialog3.TimeSelectListener {
	/** The send number and the order id of the order just submitted. */
	String sendNum;
	String orderId;

	private RelativeLayout addressLayout;
	ImageView pictureImage;// 图片
	private TextView addressSummaryText;
	private TextView addressArrowText;
	private CheckBox readTermsCheckBox;// 同意条款
	private SeekBar priceSeekBar;//心里价位
	private TextView priceText;//价格区间
	private EditText noteEditText;//备注
	private Button appointmentButton;//点击预约
	private Button atHomeButton1;//是否住家
	private Button atHomeButton2;
	private Button petButton1;// 是否有宠物
	private Button petButton2;
	private Button petButton3;
	
	/**
	 * Sent as field003 until a live-in button is tapped; each tap replaces it with that button's
	 * trimmed label.
	 */
	private String atHomeValue="住家";//是否住家
	/**
	 * Sent as field005; selectPet replaces it with a button label, or clears it to an empty string
	 * when the highlighted button is tapped again.
	 */
	private String petValue="无";//是否有宠物

	ServiceBusinessListEntry businessEntry;//商家实体类
	/**
	 * Request code given to the address list screen; onActivityResult reacts only to this code.
	 */
	public static final int ADDRESS_REQUEST_CODE = 1;//地址
	/**
	 * Contact and address parts start empty, so the appointment check reports a missing address
	 * until an address result arrives.
	 */
	private String contactName = "";
	private String contactPhone = "";
	private String address = "";
	private String province = "";
	private String city = "";
	private String district = "";//区
	TextView  preProductionTimeText;//预产时间
	TextView  interviewTimeText;//面试时间
	/**
	 * Filled by readCurrentDate with a 1-based month and used as the initial date of the
	 * pre-production date dialog.
	 */
	int  currentYear=0,currentMonth=0,currentDay=0;
	private MessageDialog messageDialog;
	LoadingDialog loadingDialog;
	String pictureUrl;
	String pictureTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before the layout is set; when no business entry arrives, submitOrder
		// leaves out shopid.
		businessEntry = (ServiceBusinessListEntry) getIntent()
				.getSerializableExtra("business_entry");
		guanjiaName=getIntent().getStringExtra("guanjia_name");
		guanjiaStartTime=getIntent().getStringExtra("guanjia_stime");
		guanjiaEndTime=getIntent().getStringExtra("guanjia_etime");
		guanjiaPhone=getIntent().getStringExtra("guanjia_phone");
		setContentView(R.layout.activity_her);
		loadingDialog=new LoadingDialog(this);
		// Runs before initViews wires the click that opens the date dialog, so the initial date is
		// already set; the picture request is posted last.
		readCurrentDate();
		initViews();
		loadTypePictures();
	}

    /**
     * 获取当前日期
     */
    private void readCurrentDate(){
    	Calendar calendar = Calendar.getInstance();
    	currentYear = calendar.get(Calendar.YEAR);  
    	// Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
    	currentMonth = calendar.get(Calendar.MONTH) + 1;  
    	currentDay = calendar.get(Calendar.DAY_OF_MONTH);  
    	
    	Logger2.log(currentYear+"   "+currentMonth+"    "+currentDay);
    }
	/**
	 * 请求类型图片
	 */
	private void loadTypePictures() {
		// Starts from the same helper user params as submitOrder; the response goes to
		// HerCategoryImageHandler, which is given this activity.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_GET_TYPEPICTURE, params,
				new HerCategoryImageHandler(this));
	}

	private void initViews() {
		((TextView) findView(R.id.textView_titleBarTitle))
				.setText(R.string.her);
		TextView rightTextView = (TextView) findView(R.id.textView_titleBarRight);
		rightTextView.setText(R.string.service_promise);
		rightTextView.setVisibility(View.VISIBLE);

		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findView(R.id.textView_titleBarRight).setOnClickListener(this);

		pictureImage = (ImageView) findView(R.id.imageView_picture);
		pictureImage.setOnClickListener(this);
		// 预产时间
		preProductionTimeText = (TextView) findView(R.id.textView_choose_pre_production_time);
		preProductionTimeText.setOnClickListener(this);
		// 心理价位
		priceText = (TextView) findView(R.id.textView_psychological_price);
		priceSeekBar = (SeekBar) findView(R.id.seekbar_psychological_price);
		priceSeekBar.setOnSeekBarChangeListener(this);
		atHomeButton1=(Button) findView(R.id.button_at_home1);//是否住家
		atHomeButton1.setOnClickListener(this);
		atHomeButton2=(Button) findView(R.id.button_at_home2);
		atHomeButton2.setOnClickListener(this);
		petButton1 = (Button)findView(R.id.button_is_pet1); // 是否有宠物
		petButton1.setOnClickListener(this);
		petButton2 = (Button)findView(R.id.button_is_pet2); // 是否有宠物
		petButton2.setOnClickListener(this);
		petButton3 = (Button)findView(R.id.button_is_pet3); // 是否有宠物
		petButton3.setOnClickListener(this);

		// 面试时间
		interviewTimeText = (TextView) findView(R.id.textView_choose_interview_time);
		interviewTimeText.setOnClickListener(this);
		addressLayout=(RelativeLayout) findView(R.id.relativeLayout_serviceAddressList);
		addressLayout.setOnClickListener(this);
		addressSummaryText = (TextView) findView(R.id.textView_name_phone_address);
		addressArrowText = (TextView) findView(R.id.textView_address_arrow);
		noteEditText = (EditText) findView(R.id.editText_note);
		appointmentButton = (Button) findView(R.id.button_appointment);
		appointmentButton.setOnClickListener(this);
		readTermsCheckBox = (CheckBox) findView(R.id.checkBox_is_read_terms);
		// Checkbox clicks decide whether the appointment button keeps a listener; at start the
		// button already has one whatever the checkbox shows.
		readTermsCheckBox.setOnClickListener(this);
		findView(R.id.textView_service_agreement).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ADDRESS_REQUEST_CODE:
			// The result code is not examined, so any non-null result data overwrites all six
			// address fields.
			if (data == null) {
				return;
			} else {
				contactName = data.getStringExtra("name");
				contactPhone = data.getStringExtra("phone");
				address = data.getStringExtra("address");
				province = data.getStringExtra("sheng");
				city = data.getStringExtra("shi");
				district = data.getStringExtra("qu");
				// The summary text and arrow padding change only when a name came back; otherwise
				// the fields are still overwritten but the view keeps its previous text.
				if (contactName != null) {
					addressSummaryText.setText(contactName + "    "
							+ contactPhone + "\n" + province + city + district
							+ address);
					addressArrowText.setPadding(0, 20, 10, 0);
					addressArrowText.setHint("");
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.seekbar_psychological_price:
			// Four bands of 25 steps; a boundary value falls in the lower band, so 25 shows 6k-7k
			// and 26 shows 7k-8k, and progress outside 0–100 leaves the text as it was. The text
			// shown here is what submitOrder sends as field004.
			if (progress >= 0 && progress <= 25) {
				priceText.setText("6k-7k/月");
			}else if (progress > 25 && progress <= 50) {
				priceText.setText("7k-8k/月");
			}else if (progress > 50 && progress <= 75) {
				priceText.setText("8k-9k/月");
			}else if (progress > 75 && progress <= 100) {
				priceText.setText("9k-10k/月");
			}
			break;

		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * 判断选中住家button
	 */
	private void selectAtHome(int viewId) {
		// After a tap exactly one live-in button is highlighted; unlike the pet buttons, tapping
		// the highlighted one again keeps it selected.
		switch (viewId) {
		case R.id.button_at_home1:
			atHomeButton1.setBackgroundResource(R.drawable.selector_common_red_hollow);
			atHomeButton2.setBackgroundResource(R.drawable.selector_common_white);
			atHomeValue=atHomeButton1.getText().toString().trim();
			break;
		case R.id.button_at_home2:
			atHomeButton1.setBackgroundResource(R.drawable.selector_common_white);
			atHomeButton2.setBackgroundResource(R.drawable.selector_common_red_hollow);
			atHomeValue=atHomeButton2.getText().toString().trim();
			break;

		}
	}

	/**
	 * 判断选中是否有宠物
	 */
	private void selectPet(int viewId) {
		switch (viewId) {
		case R.id.button_is_pet1:
			// Tapping the highlighted pet button again clears all three highlights and empties
			// petValue, so the three act as a radio group that can be deselected; the empty-string
			// test stops a blank label from counting as already selected.
			if (petValue.equals(petButton1.getText().toString().trim()) && !petValue.equals("")) {
				petButton1.setBackgroundResource(R.drawable.selector_common_white);
				petButton2.setBackgroundResource(R.drawable.selector_common_white);
				petButton3.setBackgroundResource(R.drawable.selector_common_white);
				petValue="";
			} else {
				petButton1.setBackgroundResource(R.drawable.selector_common_red_hollow);
				petButton2.setBackgroundResource(R.drawable.selector_common_white);
				petButton3.setBackgroundResource(R.drawable.selector_common_white);
				petValue=petButton1.getText().toString().trim();
			}
			break;
		case R.id.button_is_pet2:
			if (petValue.equals(petButton2.getText().toString().trim()) && !petValue.equals("")) {
				petButton1.setBackgroundResource(R.drawable.selector_common_white);
				petButton2.setBackgroundResource(R.drawable.selector_common_white);
				petButton3.setBackgroundResource(R.drawable.selector_common_white);
				petValue="";
			} else {
				petButton1.setBackgroundResource(R.drawable.selector_common_white);
				petButton2.setBackgroundResource(R.drawable.selector_common_red_hollow);
				petButton3.setBackgroundResource(R.drawable.selector_common_white);
				petValue=petButton2.getText().toString().trim();
			}
			break;
		case R.id.button_is_pet3:
			if (petValue.equals(petButton3.getText().toString().trim()) && !petValue.equals("")) {
				petButton1.setBackgroundResource(R.drawable.selector_common_white);
				petButton2.setBackgroundResource(R.drawable.selector_common_white);
				petButton3.setBackgroundResource(R.drawable.selector_common_white);
				petValue="";
			} else {
				petButton1.setBackgroundResource(R.drawable.selector_common_white);
				petButton2.setBackgroundResource(R.drawable.selector_common_white);
				petButton3.setBackgroundResource(R.drawable.selector_common_red_hollow);
				petValue=petButton3.getText().toString().trim();
			}
			break;

		}
	}
    /**时间选择器 */
	private String guanjiaStartTime;
	private String guanjiaEndTime;
	private TimePickerDialog3 timePickerDialog;
	String guanjiaName,guanjiaPhone;//管家
	/**
	 * Builds a new dialog on every call from the screen size and the intent's start and end times,
	 * shows it at the bottom with the shared dialog animation, and replaces the instance stored in
	 * timePickerDialog.
	 */
	final void showTimePicker() {// 调用时间选择器
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
		timePickerDialog = new TimePickerDialog3(this, this,screenWidth, screenHeight,guanjiaStartTime,guanjiaEndTime);
		Window dialogWindow = timePickerDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		timePickerDialog.setCancelable(true);
		timePickerDialog.show();
	}

	@Override
	public void onTimeSelected(String date, String week, String time,
			String minute) {
		// Written as week, date, then hour:minute; submitOrder strips the leading weekday and
		// parses the rest with yyyy-MM-dd HH:mm, so this layout must stay matched to that pattern.
		interviewTimeText.setText(week+" "+date+" "+time+":"+minute);
		
	}

	/**
	 * 面试时间不正确时弹出提示dialog
	 */
	private void showInvalidTimeDialog() {
		// Created once and reused; title, message and confirm listener are set again on every
		// call.
		if (messageDialog == null) {
			messageDialog = new MessageDialog(this);
		}
		messageDialog.setTitle(R.string.title_tip);
		messageDialog.setMessage("您选择的面试时间不正确，请重新选择");
		messageDialog.setPositiveButton(R.string.sure, new HerDialogConfirmListener(this));
		messageDialog.create().show();
	}
	/**
	 * 提交预约信息
	 */
	private void submitOrder(){
        RequestParams params =HttpRequestHelper.getUserParams(this);
        // Member, estate, coordinates and city come from userInfo rather than from this screen's
        // inputs.
        params.put("mid", userInfo.getMemberId()+"");
        LogUtils.debug("mid", userInfo.getMemberId()+"");
        params.put("eid",userInfo.getEstateId()+"" );
        if (businessEntry != null) {
	         params.put("shopid", businessEntry.getId());
		} 
        // The service type is fixed at 7 for this screen.
        params.put("types", 7+"");
        // Province, city, district and street are joined with no separator; parts A, B, C and D
        // are sent as ABCD.
        params.put("address",province+city+district+address );
        LogUtils.debug("address", province+city+district+address);
        params.put("phone", contactPhone);
        LogUtils.debug("phone", contactPhone);
        params.put("name", contactName);
        LogUtils.debug("name", contactName);
        params.put("beizhu", noteEditText.getText().toString());
        LogUtils.debug("beizhu", noteEditText.getText().toString());
        params.put("lng", userInfo.getEstateLongitude());
        LogUtils.debug("lng", userInfo.getEstateLongitude());
        params.put("lat", userInfo.getEstateLatitude());
        LogUtils.debug("lat", userInfo.getEstateLatitude());
        params.put("city", userInfo.getCity());
        LogUtils.debug("city", userInfo.getCity());
        // field001 and field002 are timestamps parsed from the displayed interview and
        // pre-production texts, the second trimmed and parsed with a date-only pattern; each value
        // is computed twice, once to send and once to log.
        params.put("field001",DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(interviewTimeText.getText().toString()), "yyyy-MM-dd HH:mm"));
        LogUtils.debug("field001",DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(interviewTimeText.getText().toString()), "yyyy-MM-dd HH:mm"));
        params.put("field002",DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(preProductionTimeText.getText().toString().trim()), "yyyy-MM-dd"));
        LogUtils.debug("field002",DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(preProductionTimeText.getText().toString().trim()), "yyyy-MM-dd"));
        params.put("field003",atHomeValue);
        LogUtils.debug("field003",atHomeValue);
        params.put("field004",priceText.getText().toString().trim() );
        LogUtils.debug("field004",priceText.getText().toString().trim());
        // May be an empty string when the user deselected every pet option.
        params.put("field005",petValue);
        LogUtils.debug("field005",petValue);
        // The response is handled by HerOrderSubmitHandler, which is given this activity.
        HttpRequestHelper.postJsonRequestWithParams(this,UrlData.URL_LIVEMANAGER_SUBMIT_ORDER,params,new HerOrderSubmitHandler(this));
	}

	/*
	 * 设置选择时间
	 */
	public void showDatePicker(int year,int month,int day) {
        // Same bottom-anchored setup as showTimePicker, but this dialog is not kept in a field;
        // picked dates go to a DatePickedListener bound to this activity.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
		DateSelectDialog dateDialog = new DateSelectDialog(this, new DatePickedListener(this),screenWidth, screenHeight, year,month,day);
		Window dialogWindow = dateDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialogstyle);
		dateDialog.setCancelable(true);
		dateDialog.show();
	}
	@Override
	public void onClick(View v) {
		// Fetched on every click; only the two picker cases use it, to hide the keyboard before
		// their dialog opens.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//用于关闭软键盘
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.imageView_picture://图片
			// The intro page URL carries the user's eid and city as query parameters, and
			// isHidePanel is passed as true for each web page opened here.
			WebIntentEntity entityPicture = new WebIntentEntity(UrlData.URL_YUESAO
					+ "?eid=" + userInfo.getEid() + "&city="
					+ userInfo.getCity(), "服务介绍");
			Intent intentPicture = new Intent(this,CommonWebViewActivity2.class);
			intentPicture.putExtra("webIntentEntity", entityPicture);
			intentPicture.putExtra("isHidePanel", true);
			startActivity(intentPicture);
			break;
		case R.id.textView_titleBarRight://服务保障
			// Records a statistics event with label 0 before opening the service promise page.
			UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning_Waiter_Security", 0+"");
			WebIntentEntity entityRight = new WebIntentEntity(UrlData.URL_FUWUBAOZHANG, "服务保障");
			Intent intentRight = new Intent(this,CommonWebViewActivity2.class);
			intentRight.putExtra("webIntentEntity", entityRight);
			intentRight.putExtra("isHidePanel", true);
			startActivity(intentRight);
			break;
		case R.id.relativeLayout_serviceAddressList:
			Intent addressIntent = new Intent(this,
					AddressListOfServiceActivity.class);
			startActivityForResult(addressIntent, ADDRESS_REQUEST_CODE);
			break;
		case R.id.textView_choose_pre_production_time://选择预产时间
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
			showDatePicker(currentYear,currentMonth,currentDay);
			break;
		case R.id.button_at_home1://是否住家
		case R.id.button_at_home2:
			selectAtHome(v.getId());
			break;
		case R.id.button_is_pet1://是否有宠物
		case R.id.button_is_pet2:
		case R.id.button_is_pet3:
			selectPet(v.getId());
			break;
		case R.id.textView_choose_interview_time://选择面试时间
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
			showTimePicker();
			break ;
		case R.id.button_appointment://点击预约
			// Checks run in order and stop at the first failure: pre-production time, interview
			// time, address, then the picker's validity check; the order is submitted only when
			// all of them pass.
			if (preProductionTimeText.getText().equals("")) {
				ToastUtils.show(this, "请选择预产时间");
			}else if (interviewTimeText.getText().equals("")) {
				ToastUtils.show(this, "请选择面试时间");
			}else if (address.equals("")) {
				ToastUtils.show(this, "请添加服务地址");
			}else {
				if (timePickerDialog.isSelectedTimeInvalid()) {
					showInvalidTimeDialog();
				}else {
					submitOrder();
				}
			}
			break;		
		case R.id.textView_service_agreement://服务协议
			WebIntentEntity entityService = new WebIntentEntity(UrlData.URL_FUWUXIEYI, getString(R.string.title_service_agreement));
			Intent intentService = new Intent(this,CommonWebViewActivity2.class);
			intentService.putExtra("webIntentEntity", entityService);
			intentService.putExtra("isHidePanel", true);
			startActivity(intentService);
			break;	
		case R.id.checkBox_is_read_terms://同意服务条款
			// Unchecking removes the appointment listener, so taps do nothing until the box is
			// checked again, which restores the listener and the red background.
			if (readTermsCheckBox.isChecked()) {
				appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_red));
				appointmentButton.setOnClickListener(this);
			}else {
				appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_transparent));
				appointmentButton.setOnClickListener(null);
			}
			
			break;
		}
	}
		

}
