/*
 * Collects a booking for an infant-care service and posts it to the server. onCreate reads the
 * business entry and the steward's name, phone and working window from the Intent, binds the
 * views, then requests type pictures. The choices are held in several places: string fields
 * updated by the gender, living-type and pet buttons; label text set by the two seek bars and the
 * time picker; and address fields filled when the address list activity returns. The appointment
 * button checks the time, the address and the picker's validity, in that order. Only then does
 * submitOrder read all of this state into one request.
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
 * 月嫂服务预约
 */
public class InfantsNurseActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TimePickerDialog3.TimeSelectListener {

    /**
     * Request code for the address list started from the service address row; onActivityResult
     * reads the returned contact only for this code.
     */
    public static final int ADDRESS_REQUEST_CODE = 1;

    private Button boyButton;
    private Button girlButton;
    private TextView ageView;
    private SeekBar ageSeekBar;
    private TextView priceView;
    private SeekBar priceSeekBar;
    private Button atHomeButton1;
    private Button atHomeButton2;
    TextView interviewTimeView;
    private RelativeLayout serviceAddressLayout;
    private TextView addressNamePhoneView;
    private TextView addressArrowView;
    private EditText noteEdit;
    private Button appointmentButton;
    private CheckBox readTermsCheckBox;
    LoadingDialog loadingDialog;
    private MessageDialog messageDialog;
    private Button petOption1;
    private Button petOption2;
    private Button petOption3;
    /**
     * Initial pet value, sent as is when no pet button is pressed; tapping the selected pet button
     * again replaces it with the empty string.
     */
    private String petType = "无";
    /**
     * Defaults sent when the gender or living buttons are never pressed; selectGender and
     * selectLivingType overwrite them.
     */
    private String gender = "男";
    private String livingType = "住家";
    /**
     * The address fields start empty so that submitOrder can concatenate them before any address
     * is picked, and the appointment check can test addressDetail against the empty string.
     */
    private String contactName = "";
    private String contactPhone = "";
    private String addressDetail = "";
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * The steward's working window from the Intent, passed to TimePickerDialog3 each time a picker
     * is built.
     */
    private String guanjiaStartTime;
    private String guanjiaEndTime;
    String guanjiaName;     //管家名称
    String guanjiaPhone;     //管家联系电话
    /**
     * Optional shop from the Intent; its id is sent as shopid only when it is present.
     */
    ServiceBusinessListEntry businessEntry;

    String sendNum;
    String orderId;
    ImageView pictureView;
    private TimePickerDialog3 timeSelectDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Intent extras are read before setContentView, since none of them touch views.
        businessEntry = (ServiceBusinessListEntry) getIntent().getSerializableExtra("business_entry");
        guanjiaName = getIntent().getStringExtra("guanjia_name");
        guanjiaStartTime = getIntent().getStringExtra("guanjia_stime");
        guanjiaEndTime = getIntent().getStringExtra("guanjia_etime");
        guanjiaPhone = getIntent().getStringExtra("guanjia_phone");
        setContentView(R.layout.activity_infants_nurse);
        loadingDialog = new LoadingDialog(this);
        // initViews binds every view and listener, so it must run after setContentView.
        initViews();
        // Fetches type pictures with the user's base params; TypePictureHandler receives the
        // reply.
        loadTypePictures();
    }

    private void loadTypePictures() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_GET_TYPEPICTURE, params, new TypePictureHandler(this));
    }
    /**
     * Wires the title bar, seek bars and buttons to this activity as the single click and seek bar
     * listener; onClick and onProgressChanged then switch on the view id.
     */
    private void initViews() {
        TextView titleBarNameView = (TextView) findView(R.id.textView_titleBarTitle);
        titleBarNameView.setText(R.string.infants_nurse);
        // The right side of the title bar is made visible and used as the service promise link.
        TextView rightText = (TextView) findView(R.id.textView_titleBarRight);
        rightText.setText(R.string.service_promise);
        rightText.setVisibility(View.VISIBLE);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.textView_titleBarRight).setOnClickListener(this);
        pictureView = (ImageView) findView(R.id.imageView_picture);
        pictureView.setOnClickListener(this);
        boyButton = (Button) findView(R.id.button_boy);
        boyButton.setOnClickListener(this);
        girlButton = (Button) findView(R.id.button_girl);
        girlButton.setOnClickListener(this);
        ageView = (TextView) findView(R.id.textView_age);
        ageSeekBar = (SeekBar) findView(R.id.seekbar_age);
        ageSeekBar.setOnSeekBarChangeListener(this);
        priceView = (TextView) findView(R.id.textView_psychological_price);
        priceSeekBar = (SeekBar) findView(R.id.seekbar_psychological_price);
        priceSeekBar.setOnSeekBarChangeListener(this);
        atHomeButton1 = (Button) findView(R.id.button_at_home1);
        atHomeButton1.setOnClickListener(this);
        atHomeButton2 = (Button) findView(R.id.button_at_home2);
        atHomeButton2.setOnClickListener(this);
        petOption1 = (Button) findView(R.id.button_is_pet1);
        petOption1.setOnClickListener(this);
        petOption2 = (Button) findView(R.id.button_is_pet2);
        petOption2.setOnClickListener(this);
        petOption3 = (Button) findView(R.id.button_is_pet3);
        petOption3.setOnClickListener(this);
        interviewTimeView = (TextView) findView(R.id.textView_choose_interview_time);
        interviewTimeView.setOnClickListener(this);
        serviceAddressLayout = (RelativeLayout) findView(R.id.relativeLayout_serviceAddressList);
        serviceAddressLayout.setOnClickListener(this);
        addressNamePhoneView = (TextView) findView(R.id.textView_name_phone_address);
        addressArrowView = (TextView) findView(R.id.textView_address_arrow);
        noteEdit = (EditText) findView(R.id.editText_note);
        appointmentButton = (Button) findView(R.id.button_appointment);
        appointmentButton.setOnClickListener(this);
        readTermsCheckBox = (CheckBox) findView(R.id.checkBox_is_read_terms);
        readTermsCheckBox.setOnClickListener(this);
        findView(R.id.textView_service_agreement).setOnClickListener(this);
    }

    /**
     * resultCode is not checked, so any return that carries data updates the stored address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ADDRESS_REQUEST_CODE:
                if (data != null) {
                    contactName = data.getStringExtra("name");
                    contactPhone = data.getStringExtra("phone");
                    addressDetail = data.getStringExtra("address");
                    province = data.getStringExtra("sheng");
                    city = data.getStringExtra("shi");
                    district = data.getStringExtra("qu");
                    // Only a returned name triggers the display update; otherwise the fields are
                    // stored but the old text stays on screen.
                    if (contactName != null) {
                        addressNamePhoneView.setText(contactName + "    " + contactPhone + "\n" + province + city + district + addressDetail);
                        // Once an address is shown, the arrow label drops its hint and is padded
                        // down and in to sit beside the two-line text.
                        addressArrowView.setPadding(0,20,10,0);
                        addressArrowView.setHint("");
                    }
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both seek bars map progress to one of four labels in bands of 25: e.g. a progress of 30
        // shows 6-12个月 on the age bar and 5k-6k/月 on the price bar. submitOrder sends the label
        // text, not the progress. Until a bar first reports a change, the layout's initial text is
        // what gets sent.
        switch (seekBar.getId()) {
            case R.id.seekbar_age:
                if (progress >= 0 && progress <= 25){
                    ageView.setText("1-6个月");
                }else if (progress > 25 && progress <= 50){
                    ageView.setText("6-12个月");
                }else if (progress > 50 && progress <= 75){
                    ageView.setText("12-24个月");
                }else if (progress > 75 && progress <= 100){
                    ageView.setText(">24个月");
                }
              break;
            case R.id.seekbar_psychological_price:
                if (progress >= 0 && progress <= 25){
                    priceView.setText("4k-5k/月");
                }else if (progress > 25 && progress <= 50){
                    priceView.setText("5k-6k/月");
                }else if (progress > 50 && progress <= 75){
                    priceView.setText("6k-7k/月");
                }else if (progress > 75 && progress <= 100){
                    priceView.setText("7k-8k/月");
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
     * Keeps the two gender buttons exclusive: the tapped one gets the red outline, the other gets
     * the white background, and gender records 男 or 女.
     */
    private void selectGender(int viewId) {
        switch (viewId) {
            case R.id.button_boy:
                boyButton.setBackgroundResource(R.drawable.selector_common_red_hollow);
                girlButton.setBackgroundResource(R.drawable.selector_common_white);
                gender = "男";
                break;
            case R.id.button_girl:
                boyButton.setBackgroundResource(R.drawable.selector_common_white);
                girlButton.setBackgroundResource(R.drawable.selector_common_red_hollow);
                gender = "女";
                break;
        }
    }

    /**
     * Works like selectGender, but livingType takes the trimmed label of the tapped button, so the
     * value sent follows the layout text.
     */
    private void selectLivingType(int viewId) {
        switch (viewId) {
            case R.id.button_at_home1:
                atHomeButton1.setBackgroundResource(R.drawable.selector_common_red_hollow);
                atHomeButton2.setBackgroundResource(R.drawable.selector_common_white);
                livingType = atHomeButton1.getText().toString().trim();
                break;
            case R.id.button_at_home2:
                atHomeButton1.setBackgroundResource(R.drawable.selector_common_white);
                atHomeButton2.setBackgroundResource(R.drawable.selector_common_red_hollow);
                livingType = atHomeButton2.getText().toString().trim();
                break;
        }
    }

    /**
     * 选择是否有宠物
     *
     * @param viewId 被点击按钮的ID
     */
    private void selectPetOption(int viewId) {
        // Each pet button toggles. Tapping the one whose trimmed label equals petType clears all
        // three buttons and empties petType. Tapping any other button highlights it alone and
        // stores its label. The non-empty check keeps an empty petType from matching a button with
        // an empty label.
        switch (viewId) {
            case R.id.button_is_pet1:
                if (petType.equals(petOption1.getText().toString().trim()) && !petType.equals("")) {
                    petOption1.setBackgroundResource(R.drawable.selector_common_white);
                    petOption2.setBackgroundResource(R.drawable.selector_common_white);
                    petOption3.setBackgroundResource(R.drawable.selector_common_white);
                    petType = "";
                } else {
                    petOption1.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    petOption2.setBackgroundResource(R.drawable.selector_common_white);
                    petOption3.setBackgroundResource(R.drawable.selector_common_white);
                    petType = petOption1.getText().toString().trim();
                }
                break;
            case R.id.button_is_pet2:
                if (petType.equals(petOption2.getText().toString().trim()) && !petType.equals("")) {
                    petOption1.setBackgroundResource(R.drawable.selector_common_white);
                    petOption2.setBackgroundResource(R.drawable.selector_common_white);
                    petOption3.setBackgroundResource(R.drawable.selector_common_white);
                    petType = "";
                } else {
                    petOption1.setBackgroundResource(R.drawable.selector_common_white);
                    petOption2.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    petOption3.setBackgroundResource(R.drawable.selector_common_white);
                    petType = petOption2.getText().toString().trim();
                }
                break;
            case R.id.button_is_pet3:
                if (petType.equals(petOption3.getText().toString().trim()) && !petType.equals("")) {
                    petOption1.setBackgroundResource(R.drawable.selector_common_white);
                    petOption2.setBackgroundResource(R.drawable.selector_common_white);
                    petOption3.setBackgroundResource(R.drawable.selector_common_white);
                    petType = "";
                } else {
                    petOption1.setBackgroundResource(R.drawable.selector_common_white);
                    petOption2.setBackgroundResource(R.drawable.selector_common_white);
                    petOption3.setBackgroundResource(R.drawable.selector_common_red_hollow);
                    petType = petOption3.getText().toString().trim();
                }
                break;
        }
    }

    /**
     * Builds a new picker on each call from the current screen size and the steward's window, so
     * earlier picker state is dropped; the appointment check asks the latest instance.
     */
    final void showTimePicker() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        timeSelectDialog = new TimePickerDialog3(this, this, widthPixels,heightPixels,guanjiaStartTime, guanjiaEndTime);
        Window dialogWindow = timeSelectDialog.getWindow();
        // Anchors the dialog to the bottom edge and applies the dialogstyle animation before it is
        // shown.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        timeSelectDialog.setCancelable(true);
        timeSelectDialog.show();
    }

    @Override
    public void onTimeSelected(String week, String date, String hour, String minute) {
        interviewTimeView.setText(date + " " + week + " " + hour + ":" + minute);
    }

    /**
     * 提交错误，时间弹窗
     */
    private void showInvalidTimeDialog() {
        // The message dialog is created once and reused, with its title, message and button set
        // again on each call.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(this);
        }

        messageDialog.setTitleRes(R.string.title_tip);
        messageDialog.setMessage("您选择的面试时间不正确，请重新选择");
        messageDialog.setPositiveButton(R.string.sure, new CancelClickListener(this));
        messageDialog.getDialog().show();

    }

    /**
     * Posts the order with the user's base params plus values from userInfo, the picked address
     * and the on-screen choices, and logs each value under the same key. The field001 to field006
     * keys carry, in order, the interview timestamp, gender, age label, price label, pet choice
     * and living type.
     */
    private void submitOrder() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // The ids are sent as strings by appending the empty string.
        params.put("mid", userInfo.getMid() + "");
        LogUtils.log("mid", userInfo.getMid() + "");
        params.put("eid", userInfo.getEid() + "");
        if (businessEntry != null) {
            params.put("shopid", businessEntry.getId());
        }
        params.put("types", "6");
        // The address is sent as one string joined without separators, in province, city,
        // district, detail order, the same order shown in the address label.
        params.put("address", province + city + district + addressDetail);
        LogUtils.log("address", province + city + district + addressDetail);
        params.put("phone", contactPhone);
        LogUtils.log("phone", contactPhone);
        params.put("name", contactName);
        LogUtils.log("name", contactName);
        params.put("beizhu", noteEdit.getText().toString());
        LogUtils.log("beizhu", noteEdit.getText().toString());
        params.put("lng", userInfo.getEstateLongitude());
        LogUtils.log("lng", userInfo.getEstateLongitude());
        params.put("lat", userInfo.getEstateLatitude());
        LogUtils.log("lat", userInfo.getEstateLatitude());
        params.put("city", userInfo.getCity());
        LogUtils.log("city", userInfo.getCity());
        // Takes the displayed interview text, passes it through DateUtils.stripWeekdayPrefix and
        // parses the result with the yyyy-MM-dd HH:mm pattern.
        params.put("field001", DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(interviewTimeView.getText().toString()), "yyyy-MM-dd HH:mm"));
        LogUtils.log("field001", DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(interviewTimeView.getText().toString()), "yyyy-MM-dd HH:mm"));
        params.put("field002", gender);
        LogUtils.log("field002", gender);
        params.put("field003", ageView.getText().toString().trim());
        LogUtils.log("field003", ageView.getText().toString().trim());
        params.put("field004", priceView.getText().toString().trim());
        LogUtils.log("field004", priceView.getText().toString().trim());
        params.put("field005", petType);
        LogUtils.log("field005", petType);
        params.put("field006", livingType);
        LogUtils.log("field006", livingType);
        // OrderSubmitHandler2 receives the server's reply to the order post.
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_LIVEMANAGER_SUBMIT_ORDER, params, new OrderSubmitHandler2(this));
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click, but used only when opening the time picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.imageView_picture:
                // The service introduction URL carries the estate id and city from userInfo as
                // query parameters.
                WebIntentEntity pictureEntity = new WebIntentEntity(UrlData.URL_YUERSAO + "?eid=" + userInfo.getEstateId() + "&city="
                        + userInfo.getCity(), "服务介绍");
                Intent pictureIntent = new Intent(this, CommonWebViewActivity2.class);
                pictureIntent.putExtra("webIntentEntity", pictureEntity);
                pictureIntent.putExtra("isHidePanel", true);
                startActivity(pictureIntent);
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.button_boy:
            case R.id.button_girl:
                selectGender(v.getId());
                break;
            // Logs an analytics event with label "0", then opens the service guarantee page with
            // isHidePanel set.
            case R.id.textView_titleBarRight:
                // 埋点
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning_Waiter_Security", "0");
                WebIntentEntity entity = new WebIntentEntity(UrlData.URL_FUWUBAOZHANG, "服务保障");
                Intent intent = new Intent(this, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", entity);
                intent.putExtra("isHidePanel", true);
                startActivity(intent);
                break;
            case R.id.button_at_home1:
            case R.id.button_at_home2:
                selectLivingType(v.getId());
                break;
            case R.id.button_is_pet1:
            case R.id.button_is_pet2:
            case R.id.button_is_pet3:
                selectPetOption(v.getId());
                break;
            case R.id.textView_choose_interview_time:
                // The keyboard from the note field is hidden first so it does not sit over the
                // bottom-anchored picker.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                showTimePicker();
                break;
            case R.id.relativeLayout_serviceAddressList:
                // The result comes back to onActivityResult under ADDRESS_REQUEST_CODE.
                startActivityForResult(new Intent(this, AddressListOfServiceActivity.class), ADDRESS_REQUEST_CODE);
                break;
            case R.id.button_appointment:
                // The checks run in order: interview time set, address set, then the picker's own
                // validity check. The order is sent only if all three pass, and the first failure
                // shows its own message.
                if (interviewTimeView.getText().equals("")) {
                    ToastUtils.showToast(this, "请选择面试时间");
                } else if (addressDetail.equals("")) {
                    ToastUtils.showToast(this, "请添加服务地址");
                } else if (timeSelectDialog.isTimeInvalid()){
                    showInvalidTimeDialog();
                } else {
                    submitOrder();
                }
                break;
            case R.id.checkBox_is_read_terms:
                // The terms checkbox gates the appointment button: unchecking removes its click
                // listener and gives it the transparent background, and checking restores both.
                // Before the first toggle, the listener set in initViews is active.
                if (readTermsCheckBox.isChecked()) {
                    appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_red));
                    appointmentButton.setOnClickListener(this);
                } else {
                    appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_transparent));
                    appointmentButton.setOnClickListener(null);
                }
                break;
            case R.id.textView_service_agreement:
                // Opens the service agreement page, titled from a string resource, with
                // isHidePanel set.
                WebIntentEntity agreementEntity = new WebIntentEntity(UrlData.URL_FUWUXIEYI, getString(R.string.title_service_agreement));
                Intent agreementIntent = new Intent(this, CommonWebViewActivity2.class);
                agreementIntent.putExtra("webIntentEntity", agreementEntity);
                agreementIntent.putExtra("isHidePanel", true);
                startActivity(agreementIntent);
                break;
        }
    }

}
