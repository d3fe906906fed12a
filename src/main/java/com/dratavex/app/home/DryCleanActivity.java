/*
 * Drives the dry-cleaning booking form. onCreate reads the merchant entry and the service window
 * strings from the Intent, builds the form and sends two requests, one for the category picture
 * and one for the price of type "2", each answered by its own handler class. The address comes
 * back from AddressListOfServiceActivity as an activity result, and the time comes from
 * TimePickerDialog3 through onTimeSelected, which writes the chosen text into serviceTimeText. The
 * terms checkbox switches the appointment button's look and attaches or removes its listener.
 * Tapping appointment checks the time, the address and the picker's validity in that order, then
 * submitOrder posts the form.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.dratavex.app.home.entity.ServiceBusinessListEntry;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog3;
import com.loopj.android.http.RequestParams;

public class DryCleanActivity extends BaseActivity implements View.OnClickListener, TimePickerDialog3.TimeSelectListener {
	/** The send number and the order id of the order just submitted. */
	String sendNum;
	String orderId;

    /**
     * 上门开始时间
     */
    private String guanjiaStime;
    /**
     * 上门结束时间
     */
    private String guanjiaEtime;
    /**
     * 老管家名字
     */
    String guanjiaName;
    /**
     * 老管家电话
     */
    String guanjiaPhone;
    /**
     * Request code used when starting the address list, and matched in onActivityResult.
     */
    public static final int REQUEST_ADDRESS = 1;
    /**
     * 选择上门时间区域
     */
    TextView serviceTimeText;
    /**
     * 图片
     */
    ImageView pictureView;
    /**
     * 大字体描述
     */
    TextView noticeText;

    /**
     * 确认订单
     */
    private Button appointmentButton;
    /**
     * Its clicks are handled in onClick to switch the appointment button's look and its listener
     * on and off.
     */
    private CheckBox termsCheckBox;
    /**
     * 备注
     */
    private EditText noteEdit;
    /**
     * 服务地址
     */
    private TextView addressSummaryText;
    /**
     * 提示
     */
    private TextView addressArrow;
    /**
     * 服务联系人信息
     */
    private String contactName = "";
    /**
     * These start empty, so the empty-address check blocks submission until an address result
     * arrives. They are also joined straight into the summary text and the "address" parameter.
     */
    private String contactPhone = "";
    private String contactAddress = "";

    private String contactProvince = "";
    private String contactCity = "";
    private String contactDistrict = "";
    LoadingDialog loadingDialog;
    ServiceBusinessListEntry shopEntry;
    String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // DetailWebViewActivity puts only the entry and the stime and etime extras. When launched
        // from there, guanjiaName and guanjiaPhone stay null.
        shopEntry = (ServiceBusinessListEntry) intent.getSerializableExtra("business_entry");
        guanjiaName = intent.getStringExtra("guanjia_name");
        guanjiaStime = intent.getStringExtra("guanjia_stime");
        guanjiaEtime = intent.getStringExtra("guanjia_etime");
        guanjiaPhone = intent.getStringExtra("guanjia_phone");
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dry_clean);
        // Created before the requests below are sent.
        loadingDialog = new LoadingDialog(this);
        initViews();
        loadTypePictures();
        loadTypePrice();
    }

    String guanyuText;
    String fuwubaozhangText;


    /**
     * 加载类型图片
     */
    private void loadTypePictures() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_TYPEPICTURE, params, new CategoryImageHandler(this));

    }

    /**
     * 加载类型价格
     */
    private void loadTypePrice() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // Type "2" matches the "types" value sent in submitOrder and the dry-cleaning case in
        // DetailWebViewActivity's routing.
        params.put("typeid", "2");
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_TYPEPRICE, params, new DryCleanPriceHandler(this));
    }

    private void initViews() {
        TextView titleText = (TextView) findView(R.id.textView_titleBarTitle);
        titleText.setText(R.string.dry_clean);
        TextView titleRight = (TextView) findView(R.id.textView_titleBarRight);
        titleRight.setText(R.string.service_promise);
        titleRight.setVisibility(View.VISIBLE);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.textView_titleBarRight).setOnClickListener(this);
        findView(R.id.relativeLayout_serviceAddressList).setOnClickListener(this);
        findView(R.id.relativeLayout_serviceIntroduction).setOnClickListener(this);
        pictureView = (ImageView) findView(R.id.imageView_picture);
        pictureView.setOnClickListener(this);
        noticeText = (TextView) findView(R.id.textView_shuoming);
        findView(R.id.textView_service_agreement).setOnClickListener(this);
        serviceTimeText = (TextView) findView(R.id.textView_choose_service_time);
        serviceTimeText.setOnClickListener(this);
        addressArrow = (TextView) findView(R.id.textView_address_arrow);
        addressSummaryText = (TextView) findView(R.id.textView_name_phone_address);
        noteEdit = (EditText) findView(R.id.editText_note);
        appointmentButton = (Button) findView(R.id.button_appointment);
        appointmentButton.setOnClickListener(this);
        termsCheckBox = (CheckBox) findView(R.id.checkBox_is_read_terms);
        termsCheckBox.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Any return on REQUEST_ADDRESS that carries data
        // overwrites the contact fields.
        switch (requestCode) {
            case REQUEST_ADDRESS:
                if (data != null) {
                    contactName = data.getStringExtra("name");
                    contactPhone = data.getStringExtra("phone");
                    contactAddress = data.getStringExtra("address");
                    contactProvince = data.getStringExtra("sheng");
                    contactCity = data.getStringExtra("shi");
                    contactDistrict = data.getStringExtra("qu");
                    //设置
                    if (contactName != null) {
                        addressSummaryText.setText(contactName + "    " + contactPhone + "\n" + contactProvince + contactCity + contactDistrict + contactAddress);
                        // Padding values are in pixels. Clearing the hint leaves the arrow view
                        // showing no placeholder once an address is set.
                        addressArrow.setPadding(0, 20, 10, 0);
                        addressArrow.setHint("");
                    }
                }
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // Appending "" turns the numeric ids into request strings.
        params.put("mid", userInfo.getMemberId() + "");
        params.put("eid", userInfo.getEstateId() + "");
        // With no merchant entry, shopid is left out of the request.
        if (shopEntry != null) {
            params.put("shopid", shopEntry.getId());
        }
        params.put("types", "2");
        // The address is sent as one string: province, city, district and street joined with no
        // separators.
        params.put("address", contactProvince + contactCity + contactDistrict + contactAddress);
        params.put("phone", contactPhone);
        params.put("name", contactName);
        params.put("beizhu", noteEdit.getText().toString());
        params.put("lng", userInfo.getEstateLongitude());
        params.put("lat", userInfo.getEstateLatitude());
        LogUtils.log("-经度-", "" + userInfo.getEstateLongitude());
        LogUtils.log("-纬度-", "" + userInfo.getEstateLatitude());
        LogUtils.log("-城市-", "" + userInfo.getCity());
        params.put("city", userInfo.getCity());

        // onTimeSelected writes "date weekday hour:minute". The pattern yyyy-MM-dd HH:mm has no
        // weekday, so the text goes through stripWeekdayPrefix before it is parsed into the
        // timestamp sent as field001.
        params.put("field001",
                DateUtils.parseTimestamp(DateUtils.stripWeekdayPrefix(serviceTimeText.getText().toString()), "yyyy-MM-dd HH:mm"));

        // The reply, including any order id, is handled by OrderSubmitHandler, which keeps a
        // reference to this activity.
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_LIVEMANAGER_SUBMIT_ORDER, params, new OrderSubmitHandler(this));
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Fetched on every click, but used only by the service-time case to hide the keyboard
        // before the picker opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            // The picture and the introduction row share one target. For example, with eid 12 the
            // page URL is URL_GANXI + "?eid=12&city=" + the user's city.
            case R.id.imageView_picture:
            case R.id.relativeLayout_serviceIntroduction:
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning_Waiter_Introduction", "0");
                String url = UrlData.URL_GANXI + "?eid=" + userInfo.getEid() + "&city=" + userInfo.getCity();
                WebIntentEntity webIntentEntity = new WebIntentEntity(url, "服务介绍");
                intent = new Intent(this, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", webIntentEntity);
                intent.putExtra("isHidePanel", true);
                startActivity(intent);
                break;
            case R.id.textView_choose_service_time:
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning_Pickup_Time", "0");
                // 隐藏软键盘并且弹出日期选择器
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                showTimePicker();
                break;
            case R.id.relativeLayout_serviceAddressList:
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning_Waiter_Address", "0");
                intent = new Intent(this,
                        AddressListOfServiceActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.button_appointment:
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning_Appointment_Right_Now", "0");
                // The first failing check shows a message and returns, so submitOrder runs only
                // when all three pass.
                if (serviceTimeText.getText().equals("")) {
                    ToastUtils.showToast(this, "请选择服务时间");
                    return;
                } else if (contactAddress.equals("")) {
                    ToastUtils.showToast(this, "请添加服务地址");
                    return;
                } else if (timePickerDialog.isTimeInvalid()) {
                    // 所选上门时间不可用时提示重新选择
                    showTipDialog();
                    return;
                }
                submitOrder();
                break;
            case R.id.checkBox_is_read_terms:
                // When unchecked, the button's listener is removed, so tapping it does nothing
                // until the terms are checked again.
                if (termsCheckBox.isChecked()) {
                    appointmentButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_common_red));
                    appointmentButton.setOnClickListener(this);
                } else {
                    appointmentButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_common_transparent));
                    appointmentButton.setOnClickListener(null);
                }
                break;
            case R.id.textView_service_agreement:
                WebIntentEntity agreementEntity = new WebIntentEntity(UrlData.URL_FUWUXIEYI, getString(R.string.title_service_agreement));
                intent = new Intent(this, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", agreementEntity);
                intent.putExtra("isHidePanel", true);
                startActivity(intent);
                break;
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.textView_titleBarRight:
                // 事件统计
                UmengStatistics.recordEventWithLabel(this, "V50_Dry_Cleaning_Waiter_Security", "0");
                WebIntentEntity guaranteeEntity = new WebIntentEntity(UrlData.URL_FUWUBAOZHANG, "服务保障");
                intent = new Intent(this, CommonWebViewActivity2.class);
                intent.putExtra("webIntentEntity", guaranteeEntity);
                intent.putExtra("isHidePanel", true);
                startActivity(intent);
                break;
        }
    }


    /**
     * 日期的上下拉选择
     */
    private TimePickerDialog3 timePickerDialog;

    /**
     * Builds a new dialog on each call, sized from the screen and limited by the service start and
     * end strings. timePickerDialog always holds the latest dialog, whose isTimeInvalid the
     * appointment check reads.
     */
    final void showTimePicker() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        timePickerDialog = new TimePickerDialog3(this, this, screenWidth, screenHeight, guanjiaStime, guanjiaEtime);
        Window window = timePickerDialog.getWindow();
        // Anchoring to the bottom with the dialogstyle animation makes the picker open as a bottom
        // sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        timePickerDialog.setCancelable(true);
        timePickerDialog.show();
    }

    @Override
    public void onTimeSelected(String weekText, String dateText, String hourText, String minuteText) {
        // For example, date "D", weekday "W", hour "09" and minute "30" become "D W 09:30".
        // submitOrder depends on this layout.
        serviceTimeText.setText(dateText + " " + weekText + " " + hourText + ":" + minuteText);
    }

    /**
     * 时间设置的提示对话窗
     */
    private MessageDialog tipDialog;

    /**
     * One dialog instance is reused. The title, message and confirm listener are set again on
     * every call before create().show().
     */
    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new MessageDialog(this);
        }
        tipDialog.setTitle(R.string.title_tip);
        tipDialog.setMessage("您选择的上门时间不正确，请重新选择");
        tipDialog.setPositiveButton(R.string.sure, new ConfirmClickListener(this));
        tipDialog.create().show();
    }

}
