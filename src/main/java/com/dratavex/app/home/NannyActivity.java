/*
 * Collects a nanny-service request and posts it as an order. onCreate reads an optional business
 * entry and the butler's name, phone and time window from the launching intent, binds every view
 * in initViews, then requests type pictures. The two seek bars turn progress into price and
 * floor-area labels. The button groups keep their selections in selectedCooking, petChoice and
 * atHomeChoice. The time picker fills the interview label, and the address screen's result fills
 * the contact fields. On the appointment button, onClick checks the time, the address and the
 * picker's own validity before submitOrder turns all of that state into request parameters.
 */
package com.dratavex.app.home;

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
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog3;
import com.loopj.android.http.RequestParams;

/**
 * 保姆页面
 *
 */
public class NannyActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,TimePickerDialog3.TimeSelectListener {
	/** The send number and the order id of the order just submitted. */
	String sendNum;
	String orderId;


    /**
     * The ranges in onProgressChanged map progress 0 to 100 onto five area labels; submitOrder
     * sends the label text as field002, not the progress value.
     */
    private SeekBar buildingAreaSeekBar;
    private TextView buildingAreaView;

    private Button cookingPreferenceButton1;
    private Button cookingPreferenceButton2;
    private Button cookingPreferenceButton3;
    private Button cookingPreferenceButton4;
    private Button cookingPreferenceButton5;
    /**
     * Trimmed text of the highlighted cooking button, or empty when none is highlighted; sent as
     * field003.
     */
    private String selectedCooking = "";

    /**
     * The price label's text is what submitOrder sends as field004.
     */
    private TextView priceView;
    private SeekBar priceSeekBar;

    private Button atHomeButton1;
    private Button atHomeButton2;
    /**
     * There is no way to clear this choice: after any click it holds one of the two buttons' text,
     * and until then this default is sent as field006.
     */
    private String atHomeChoice = "住家";

    private Button petButton1;
    private Button petButton2;
    private Button petButton3;
    /**
     * Starts non-empty, so a first click on a pet button whose trimmed text equals this default
     * clears the choice instead of selecting it; an empty value means nothing is selected and is
     * sent as field005 as is.
     */
    private String petChoice = "无";

    /**
     * Set only by onTimeSelected; onClick treats empty text as no time chosen, and submitOrder
     * parses this text back into a timestamp.
     */
    TextView interviewTimeView;

    private RelativeLayout addressListLayout;
    private TextView namePhoneAddressView;
    private TextView addressArrowView;
    private EditText noteEdit;
    private Button appointmentButton;
    private CheckBox readTermsCheckBox;

    /** 添加地址的请求代码 */
    public static final int ADDRESS_REQUEST_CODE = 1;

    /**
     * Filled from the address screen's result; the order address is province, city, district and
     * addressDetail joined with no separator, and an empty addressDetail blocks submission.
     */
    private String contactName = "";
    private String contactPhone = "";
    private String addressDetail = "";
    private String province = "";
    private String city = "";
    private String district = "";

    LoadingDialog loadingDialog;

    /**
     * Created on first use in showTimeErrorTip and reused by every later tip.
     */
    private MessageDialog tipDialog;

    /**
     * Tapping it opens the service-introduction page.
     */
    ImageView pictureView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // May be absent; submitOrder sends shopid only when this is non-null.
        businessEntry = (ServiceBusinessListEntry) intent.getSerializableExtra("business_entry");
        String name = intent.getStringExtra("guanjia_name");
        butlerName = name;
        // The start and end times are handed to the time picker each time showTimePicker builds
        // it.
        String starttime = intent.getStringExtra("guanjia_stime");
        butlerStartTime = starttime;
        String endtime = intent.getStringExtra("guanjia_etime");
        butlerEndTime = endtime;
        String phone = intent.getStringExtra("guanjia_phone");
        butlerPhone = phone;
        // The layout must be set before initViews, which looks up every view in it.
        setContentView(R.layout.activity_nanny);
        loadingDialog = new LoadingDialog(this);

        // All views are bound before loadTypePictures sends its request, so they are set by the
        // time any response or click arrives.
        initViews();
        loadTypePictures();
    }//end onCreate


    private void loadTypePictures() {
        // Posts the user's standard parameters to the type-picture endpoint;
        // NannyTypePictureResponseHandler receives this activity to act on the response.
        RequestParams requestParams = HttpRequestHelper.getUserParams(this);
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_TYPEPICTURE, requestParams, new NannyTypePictureResponseHandler(this));
    }//end loadTypePictures


    String extraText1;
    String extraText2;
    ServiceBusinessListEntry businessEntry;
    String butlerName;
    String butlerPhone;
    private String butlerStartTime;
    private String butlerEndTime;
    /**
     * Replaced on every showTimePicker call and null until the picker is first opened; onClick
     * asks the most recent instance whether the chosen time is invalid.
     */
    private TimePickerDialog3 timePickerDialog;

    private void initViews() {
        // Registers this activity as click listener on the title bar, picture, option buttons,
        // time label, address row, appointment button, terms box and agreement link, so onClick
        // dispatches on view id; both seek bars report to onProgressChanged.
        TextView titleTextView = (TextView) findView(R.id.textView_titleBarTitle);
        titleTextView.setText(R.string.nanny);

        TextView rightTextView = (TextView) findView(R.id.textView_titleBarRight);
        rightTextView.setText(R.string.service_promise);
        rightTextView.setVisibility(View.VISIBLE);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.textView_titleBarRight).setOnClickListener(this);

        pictureView = (ImageView) findView(R.id.imageView_picture);
        pictureView.setOnClickListener(this);

        //楼盘面积
        buildingAreaView = (TextView) findView(R.id.textView_building_area);
        buildingAreaSeekBar = (SeekBar) findView(R.id.seekbar_building_area);
        buildingAreaSeekBar.setOnSeekBarChangeListener(this);

        cookingPreferenceButton1 = (Button) findView(R.id.button_cooking_preferences1);
        cookingPreferenceButton1.setOnClickListener(this);

        cookingPreferenceButton2 = (Button) findView(R.id.button_cooking_preferences2);
        cookingPreferenceButton2.setOnClickListener(this);

        cookingPreferenceButton3 = (Button) findView(R.id.button_cooking_preferences3);
        cookingPreferenceButton3.setOnClickListener(this);

        cookingPreferenceButton4 = (Button) findView(R.id.button_cooking_preferences4);
        cookingPreferenceButton4.setOnClickListener(this);

        cookingPreferenceButton5 = (Button) findView(R.id.button_cooking_preferences5);
        cookingPreferenceButton5.setOnClickListener(this);

        priceView = (TextView) findView(R.id.textView_psychological_price);
        priceSeekBar = (SeekBar) findView(R.id.seekbar_psychological_price);
        priceSeekBar.setOnSeekBarChangeListener(this);
        //是否住家
        atHomeButton1 = (Button) findView(R.id.button_at_home1);
        atHomeButton1.setOnClickListener(this);
        atHomeButton2 = (Button) findView(R.id.button_at_home2);
        atHomeButton2.setOnClickListener(this);
        //是否养宠物
        petButton1 = (Button) findView(R.id.button_is_pet1);
        petButton1.setOnClickListener(this);
        petButton2 = (Button) findView(R.id.button_is_pet2);
        petButton2.setOnClickListener(this);
        petButton3 = (Button) findView(R.id.button_is_pet3);
        petButton3.setOnClickListener(this);

        interviewTimeView = (TextView) findView(R.id.textView_choose_interview_time);
        interviewTimeView.setOnClickListener(this);

        addressListLayout = (RelativeLayout) findView(R.id.relativeLayout_serviceAddressList);
        addressListLayout.setOnClickListener(this);
        //添加地址
        namePhoneAddressView = (TextView) findView(R.id.textView_name_phone_address);
        addressArrowView = (TextView) findView(R.id.textView_address_arrow);
        //备注
        noteEdit = (EditText) findView(R.id.editText_note);
        //下单
        appointmentButton = (Button) findView(R.id.button_appointment);
        appointmentButton.setOnClickListener(this);
        //勾选同意服务条款
        readTermsCheckBox = (CheckBox) findView(R.id.checkBox_is_read_terms);
        readTermsCheckBox.setOnClickListener(this);
        //服务条款
        findView(R.id.textView_service_agreement).setOnClickListener(this);

    }//end initViews

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the address request is handled, and resultCode is not checked, so any return that
        // carries data updates the fields.
        switch (requestCode) {
            case ADDRESS_REQUEST_CODE:
                if (data != null) {
                    // All six fields are overwritten from the extras before the name check, but
                    // the label changes only when a name came back.
                    contactName = data.getStringExtra("name");
                    contactPhone = data.getStringExtra("phone");
                    addressDetail = data.getStringExtra("address");
                    province = data.getStringExtra("sheng");
                    city = data.getStringExtra("shi");
                    district = data.getStringExtra("qu");
                    if (contactName != null) {
                        // Name and phone form the first line and the joined address the second,
                        // e.g. province, city, district and detail run together with no separator.
                        namePhoneAddressView.setText(contactName + "    " + contactPhone + "\n" + province + city + district + addressDetail);
                        addressArrowView.setPadding(0, 20, 10, 0);
                        addressArrowView.setHint("");
                    }
                }
                break;
            default: {
            }
        }



    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Upper bounds are inclusive: price progress 25 gives the first of four bands and 26 the
        // second, while area progress 45 falls in the third of five bands (41 to 60). A progress
        // outside 0 to 100 leaves the label unchanged.
        switch (seekBar.getId()) {
            case R.id.seekbar_psychological_price:
                if (progress >= 0 && progress <= 25) {
                    priceView.setText("3k-4k/月");
                }else if (progress > 25 && progress <= 50) {
                    priceView.setText("4k-5k/月");
                }else if (progress > 50 && progress <= 75) {
                    priceView.setText("5k-6k/月");
                }else if (progress > 75 && progress <= 100) {
                    priceView.setText("6k-7k/月");
                }
                break;
            case R.id.seekbar_building_area:
                if (progress >= 0 && progress <= 20) {
                    buildingAreaView.setText("50-80平方");
                }else if (progress > 20 && progress <= 40) {
                    buildingAreaView.setText("80-110平方");
                }else if (progress > 40 && progress <= 60) {
                    buildingAreaView.setText("110-140平方");
                }else if (progress > 60 && progress <= 80) {
                    buildingAreaView.setText("140-170平方");
                }else if (progress > 80 && progress <= 100) {
                    buildingAreaView.setText("170-200平方");
                }
                break;
        }
    }

    /**
     * The label is already updated during dragging in onProgressChanged, so the touch start and
     * end need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Keeps at most one of the five cooking buttons highlighted. Clicking the button whose text is
     * stored clears all five and empties selectedCooking; clicking any other highlights only that
     * one and stores its trimmed text. E.g. clicking 2 and then 2 again leaves no selection, while
     * clicking 2 and then 4 leaves only 4. The non-empty test stops a button with empty text from
     * counting as already selected.
     */
    private void selectCookingPreference(int id) {
        switch (id) {
            case R.id.button_cooking_preferences1:
                if (selectedCooking.equals(cookingPreferenceButton1.getText().toString().trim()) && !selectedCooking.equals("")) {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = "";
                }else {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = cookingPreferenceButton1.getText().toString().trim();
                }

                break;
            case R.id.button_cooking_preferences2:
                if (selectedCooking.equals(cookingPreferenceButton2.getText().toString().trim()) && !selectedCooking.equals("")) {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = "";
                }else {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = cookingPreferenceButton2.getText().toString().trim();
                }

                break;
            case R.id.button_cooking_preferences3:
                if (selectedCooking.equals(cookingPreferenceButton3.getText().toString().trim()) && !selectedCooking.equals("")) {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = "";
                }else {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = cookingPreferenceButton3.getText().toString().trim();
                }

                break;
            case R.id.button_cooking_preferences4:
                if (selectedCooking.equals(cookingPreferenceButton4.getText().toString().trim()) && !selectedCooking.equals("")) {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = "";
                }else {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = cookingPreferenceButton4.getText().toString().trim();
                }

                break;
            case R.id.button_cooking_preferences5:
                if (selectedCooking.equals(cookingPreferenceButton5.getText().toString().trim()) && !selectedCooking.equals("")) {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_white);
                    selectedCooking = "";
                }else {
                    cookingPreferenceButton1.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton2.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton3.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton4.setBackgroundResource(R.drawable.selector_common_white);
                    cookingPreferenceButton5.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    selectedCooking = cookingPreferenceButton5.getText().toString().trim();
                }

                break;

        }//end switch
    }

    /**
     * Unlike the cooking and pet groups, a second click on the chosen button does not clear it; it
     * only re-highlights the same button.
     */
    private void selectAtHome(int id) {
        switch (id) {
            case R.id.button_at_home1:
                atHomeButton1.setBackgroundResource(R.drawable.selector_common_red_hollow);
                atHomeButton2.setBackgroundResource(R.drawable.selector_common_white);
                atHomeChoice = atHomeButton1.getText().toString().trim();
                break;
            case R.id.button_at_home2:
                atHomeButton1.setBackgroundResource(R.drawable.selector_common_white);
                atHomeButton2.setBackgroundResource(R.drawable.selector_common_red_hollow);
                atHomeChoice = atHomeButton2.getText().toString().trim();
                break;

        }
    }

    /**
     * Uses the same toggle as selectCookingPreference for the three pet buttons: clicking the
     * stored choice clears all three, and any other click highlights only that button and stores
     * its trimmed text.
     */
    private void selectPet(int id) {
        switch (id) {
            case R.id.button_is_pet1:
                if (petChoice.equals(petButton1.getText().toString().trim()) && !petChoice.equals("")) {
                    petButton1.setBackgroundResource(R.drawable.selector_common_white);
                    petButton2.setBackgroundResource(R.drawable.selector_common_white);
                    petButton3.setBackgroundResource(R.drawable.selector_common_white);
                    petChoice = "";
                }else {
                    petButton1.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    petButton2.setBackgroundResource(R.drawable.selector_common_white);
                    petButton3.setBackgroundResource(R.drawable.selector_common_white);
                    petChoice = petButton1.getText().toString().trim();
                }

                break;
            case R.id.button_is_pet2:
                if (petChoice.equals(petButton2.getText().toString().trim()) && !petChoice.equals("")) {
                    petButton1.setBackgroundResource(R.drawable.selector_common_white);
                    petButton2.setBackgroundResource(R.drawable.selector_common_white);
                    petButton3.setBackgroundResource(R.drawable.selector_common_white);
                    petChoice = "";
                }else {
                    petButton1.setBackgroundResource(R.drawable.selector_common_white);
                    petButton2.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    petButton3.setBackgroundResource(R.drawable.selector_common_white);
                    petChoice = petButton2.getText().toString().trim();
                }

                break;
            case R.id.button_is_pet3:
                if (petChoice.equals(petButton3.getText().toString().trim()) && !petChoice.equals("")) {
                    petButton1.setBackgroundResource(R.drawable.selector_common_white);
                    petButton2.setBackgroundResource(R.drawable.selector_common_white);
                    petButton3.setBackgroundResource(R.drawable.selector_common_white);
                    petChoice = "";
                }else {
                    petButton1.setBackgroundResource(R.drawable.selector_common_white);
                    petButton2.setBackgroundResource(R.drawable.selector_common_white);
                    petButton3.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    petChoice = petButton3.getText().toString().trim();
                }

                break;

        }//end switch
    }//end selectPet

    //点击时间选择器
    final void showTimePicker() {
        // The screen size in pixels is passed to the dialog together with the butler's start and
        // end times from the intent.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width2 = dm.widthPixels;
        int height2 = dm.heightPixels;

        //显示时间选择
        timePickerDialog = new TimePickerDialog3(this, this, width2, height2, butlerStartTime, butlerEndTime);
        // The dialog sits at the bottom of the screen with the dialogstyle animation, and the back
        // key can dismiss it.
        Window window = timePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        timePickerDialog.setCancelable(true);

        timePickerDialog.show();
    }//end showTimePicker

    @Override
    public void onTimeSelected(String timePeriod, String dateString, String weekString, String timeString) {
        // The label is the date, the period, the weekday, a colon and then the time. submitOrder
        // passes this text through DateUtils.stripWeekdayPrefix and parses it with yyyy-MM-dd
        // HH:mm, so this format and that parsing must change together.
        interviewTimeView.setText("" + dateString + " " + timePeriod + " " + weekString+":"+timeString);
    }

    private void showTimeErrorTip() {
        // Title, message and positive button are set again on each call before build and show, so
        // the reused dialog always shows the time-error text.
        if (tipDialog == null) {
            tipDialog = new MessageDialog(this);
        }
        tipDialog.setTitleRes(R.string.title_tip);
        tipDialog.setMessage("您选择的面试时间不正确，请重新选择");
        tipDialog.setPositiveButton(R.string.sure, new NannyDialogListener(this));
        tipDialog.build().show();
    }



    //提交订单
    private void submitOrder() {
        // Builds the order from the current screen state: mid and eid from userInfo, the optional
        // shopid, the fixed type 5, contact and address, the estate coordinates and city, then
        // field001 to field006 for the interview timestamp, area label, cooking, price label, pet
        // and at-home choices. Each value is logged as it is added. NannyOrderResponseHandler
        // receives this activity for the response.
        RequestParams requestParams = HttpRequestHelper.getUserParams(this);
        requestParams.put("mid", ""+userInfo.getMemberId());
        LogUtils.log("mid", ""+userInfo.getMemberId());
        requestParams.put("eid", ""+userInfo.getEid());

        //如果有商家，传shopid
        if (businessEntry != null) {
            requestParams.put("shopid", businessEntry.getId());
        }

        //保姆类型
        requestParams.put("types", "5");
        // Same concatenation as the address label, without its line break or the name and phone.
        requestParams.put("address", province + city + district + addressDetail);
        LogUtils.log("address", province + city + district + addressDetail);
        requestParams.put("phone", contactPhone);
        LogUtils.log("phone", contactPhone);
        requestParams.put("name", contactName);
        LogUtils.log("name", contactName);
        requestParams.put("beizhu", noteEdit.getText().toString());
        LogUtils.log("beizhu", noteEdit.getText().toString());

        requestParams.put("lng", userInfo.getEstateLongitude());
        LogUtils.log("lng", userInfo.getEstateLongitude());
        requestParams.put("lat", userInfo.getEstateLatitude());
        LogUtils.log("lat", userInfo.getEstateLatitude());
        requestParams.put("city", userInfo.getCity());
        LogUtils.log("city", userInfo.getCity());

        //面试时间
        requestParams.put("field001", DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(interviewTimeView.getText().toString()), "yyyy-MM-dd HH:mm"));
        LogUtils.log("field001", DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(interviewTimeView.getText().toString()), "yyyy-MM-dd HH:mm"));
        //楼房面积
        requestParams.put("field002", buildingAreaView.getText().toString().trim());
        LogUtils.log("field002", buildingAreaView.getText().toString().trim());
        //烹饪喜好
        requestParams.put("field003", selectedCooking);
        LogUtils.log("field003", selectedCooking);
        //心里价位
        requestParams.put("field004", priceView.getText().toString().trim());
        LogUtils.log("field004", priceView.getText().toString().trim());
        //是否养宠物
        requestParams.put("field005", petChoice);
        LogUtils.log("field005", petChoice);
        //是否住家
        requestParams.put("field006", atHomeChoice);
        LogUtils.log("field006", atHomeChoice);

        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_LIVEMANAGER_SUBMIT_ORDER, requestParams, new NannyOrderResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click but used only when the time label is tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.imageView_picture:
                //服务介绍
                WebIntentEntity introEntity = new WebIntentEntity(UrlData.URL_BAOMU + "?eid=" + userInfo.getEstateId() + "&city=" + userInfo.getCity(), "服务介绍");
                Intent introIntent = new Intent(this, CommonWebViewActivity2.class);
                introIntent.putExtra("webIntentEntity", introEntity);
                introIntent.putExtra("isHidePanel", true);
                startActivity(introIntent);
                break;
            case R.id.relativeLayout_serviceAddressList:
                // The result returns through onActivityResult under ADDRESS_REQUEST_CODE.
                startActivityForResult(new Intent(this, AddressListOfServiceActivity.class), ADDRESS_REQUEST_CODE);
                break;
            case R.id.button_appointment:
                // The checks run in order and stop at the first failure: empty time label, then
                // empty addressDetail, then the picker's own validity check, which reads the
                // instance built by the most recent showTimePicker call.
                if (interviewTimeView.getText().equals("")) {
                    ToastUtils.showToast(this, "请选择面试时间");
                }else if (addressDetail.equals("")) {
                    ToastUtils.showToast(this, "请添加服务地址");
                }else if(timePickerDialog.isTimeInvalid()) {
                    showTimeErrorTip();
                }else {
                    submitOrder();
                }
                break;
            case R.id.checkBox_is_read_terms:
                // Unchecking removes the appointment button's click listener entirely, so it
                // ignores taps until the box is checked again. initViews wires the button
                // regardless of the box, so this only takes effect once the box has been clicked.
                if (readTermsCheckBox.isChecked()) {
                    appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_red));
                    appointmentButton.setOnClickListener(this);
                }else {
                    appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_transparent));
                    appointmentButton.setOnClickListener(null);
                }
                break;
            case R.id.textView_service_agreement:
                //服务条款
                WebIntentEntity WebIntentEntity = new WebIntentEntity(UrlData.URL_FUWUXIEYI, getString(R.string.title_service_agreement));
                Intent intent = new Intent(this, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", WebIntentEntity);
                intent.putExtra("isHidePanel", true);
                startActivity(intent);
                break;
            case R.id.button_at_home1:
            case R.id.button_at_home2:
                selectAtHome(v.getId());
                break;
            case R.id.button_is_pet1:
            case R.id.button_is_pet2:
            case R.id.button_is_pet3:
                selectPet(v.getId());
                break;
            case R.id.textView_choose_interview_time:
                // Hides the keyboard, e.g. one left open by the note field, before the picker
                // appears.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                showTimePicker();
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.button_cooking_preferences1:
            case R.id.button_cooking_preferences2:
            case R.id.button_cooking_preferences3:
            case R.id.button_cooking_preferences4:
            case R.id.button_cooking_preferences5:
                selectCookingPreference(v.getId());
                break;
            //点击服务保障
            case R.id.textView_titleBarRight:
                // 统计事件
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning_Waiter_Security", "0");
                //服务保障
                WebIntentEntity guaranteeEntity = new WebIntentEntity(UrlData.URL_FUWUBAOZHANG, "服务保障");
                Intent guaranteeIntent = new Intent(this, CommonWebViewActivity2.class);
                guaranteeIntent.putExtra("webIntentEntity", guaranteeEntity);
                guaranteeIntent.putExtra("isHidePanel", true);
                startActivity(guaranteeIntent);
                break;
        }

    }

}
