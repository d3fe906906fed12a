/*
 * Runs a booking form for an hourly worker. onCreate reads an optional business entry from the
 * intent, binds the views, and posts one lookup for the type pictures and one for the type price.
 * The address is set by the result from AddressListOfServiceActivity. The visit time is set by
 * TimePickerDialog2 through onTimeSelected, and the picker receives only the screen size. The
 * appointment button runs the time, address and picker checks in that order before submitOrder
 * posts an order whose price is unitPrice times the checked hour count. The terms checkbox swaps
 * the button's listener to enable or disable booking.
 */
package com.dratavex.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dratavex.widget.dialog.TimePickerDialog2;
import com.loopj.android.http.RequestParams;

/**
 * The activity itself is the click listener for its views and the TimePickerDialog2 callback, so
 * all user input arrives through onClick, onTimeSelected and onActivityResult.
 */
public class HourlyEmployeeActivity1 extends BaseActivity implements View.OnClickListener,
        TimePickerDialog2.OnTimeSelectListener {
	/** The send number and the order id of the order just submitted. */
	String sendNum;
	String orderId;

    private static final String TAG = "HourlyEmployeeActivity";
    /**
     * The request code given to the address list. onActivityResult matches only this code and
     * never checks resultCode.
     */
    public static final int REQUEST_ADDRESS = 1;
    /**
     * 左滑按钮
     */
    private ImageView turnLeftImage;
    /**
     * 右滑按钮
     */
    private ImageView turnRightImage;
    /**
     * 服务时间
     */
    TextView serviceTimeText;
    /**
     * Set only by showTimePicker, which replaces it on every open. It is null until the time label
     * has been tapped once.
     */
    private TimePickerDialog2 timePickerDialog;

    /**
     * 钟点工类型图片
     */
    ImageView pictureImage;
    /**
     * 服务说明
     */
    TextView descriptionText;
    /**
     * 服务地址
     */
    private TextView addressText;
    private TextView addressArrowText;
    /**
     * 备注
     */
    private EditText noteEdit;
    /**
     * 预约按钮
     */
    private Button appointmentButton;
    /**
     * 阅读
     */
    private CheckBox termsCheckBox;

    private HorizontalScrollView serviceTypeScroll;
    /**
     * 钟点工类型
     */
    private RadioGroup serviceTypeGroup;
    RadioButton                    radioType2;
    RadioButton                    radioType3;
    RadioButton                    radioType4;
    RadioButton                    radioType5;
    RadioButton                    radioType6;
    RadioButton                    radioType7;
    RadioButton                    radioType8;

    /** 加载对话框 */
    LoadingDialog loadingDialog;
    String        priceHint      = "2小时60元";
    /** 阿姨工作时间 */
    private int   defaultServiceHours = 3;
    /** 选择的地址信息 */
    private String    contactName = "";
    /**
     * The address parts default to empty strings so that the address check and the concatenation
     * in submitOrder work before a result arrives. Every field is replaced when an address comes
     * back.
     */
    private String    contactPhone     = "";
    private String    address     = "";
    private String    province    = "";
    private String    city        = "";
    private String    district    = "";

    /**
     * Recomputed on every submission before it is sent, so the initial text is never posted.
     */
    String price="90";

    /**
     * Read from the business_entry extra and may be null. No method in this class reads it after
     * onCreate.
     */
    ServiceBusinessListEntry businessEntry;

    String unusedFieldR;
    String unusedFieldS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the layout is inflated. A missing extra leaves the field null.
        businessEntry = (ServiceBusinessListEntry) getIntent().getSerializableExtra("business_entry");

        // Window features have to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_hourly_employee);

        // 加载对话框
        loadingDialog = new LoadingDialog(this);
        // 布局控件
        initViews();
        // Both requests go out after initViews has bound every view, so nothing a reply touches is
        // still unset. The form remains usable while they are pending.
        loadTypePictures();
        loadTypePrice();
    }

    /**
     * 获取类型图片
     */
    private void loadTypePictures() {
        // 取得接口
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // 接口请求
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_TYPEPICTURE, params,
                new HourlyPictureHandler(this));
    }

    /**
     * 获取类型价格
     */
    private void loadTypePrice() {
        // 取得接口
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // Uses type 1, the same value submitOrder sends as types.
        params.put("typeid", "1");
        // 接口请求
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_TYPEPRICE, params,
                new HourlyPriceCategoryHandler(this));
    }

    /**
     * 初始化
     */
    private void initViews() {
        // 标题栏
        TextView textView = (TextView) findView(R.id.textView_titleBarTitle);
        textView.setText(R.string.title_hourly_employee);

        // 标题栏右侧 服务保障
        textView = (TextView) findView(R.id.textView_titleBarRight);
        textView.setText(R.string.service_promise);
        textView.setVisibility(View.VISIBLE);
        // 返回按钮
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        // 服务地址列表 服务介绍点击事件
        findView(R.id.relativeLayout_serviceAddressList).setOnClickListener(this);
        findView(R.id.relativeLayout_serviceIntroduction).setOnClickListener(this);


        // 立即预约
        appointmentButton = (Button) findView(R.id.button_appointment);
        appointmentButton.setOnClickListener(this);
        // textView has been reassigned to the right-hand title view, so this line wires the
        // service promise label, not the title.
        textView.setOnClickListener(this);
        // 服务说明图片
        pictureImage = (ImageView) findView(R.id.imageView_picture);
        pictureImage.setOnClickListener(this);
        // 钟点工说明
        descriptionText = (TextView) findView(R.id.textView_shuoming);

        // 服务条款
        findView(R.id.textView_service_agreement).setOnClickListener(this);

        // 钟点工类型
        serviceTypeScroll = (HorizontalScrollView) findView(R.id.horizontalScrollView_service_type);
        // 服务时间点击事件
        serviceTimeText = (TextView) findView(R.id.textView_choose_service_time);
        serviceTimeText.setOnClickListener(this);


        // 向左按钮
        turnLeftImage = (ImageView) findView(R.id.imageView_turn_left);
        turnLeftImage.setOnClickListener(this);
        // 向右按钮
        turnRightImage = (ImageView) findView(R.id.imageView_turn_right);
        turnRightImage.setOnClickListener(this);

        addressArrowText = (TextView) findView(R.id.textView_address_arrow);
        addressText = (TextView) findView(R.id.textView_name_phone_address);
        // 备注
        noteEdit = (EditText) findView(R.id.editText_note);

        // 单选按钮
        serviceTypeGroup = (RadioGroup) findView(R.id.radioGroup_service_type);
        radioType2 = (RadioButton) findView(R.id.radioButton_type2);
        radioType3 = (RadioButton) findView(R.id.radioButton_type3);
        radioType4 = (RadioButton) findView(R.id.radioButton_type4);
        radioType5 = (RadioButton) findView(R.id.radioButton_type5);
        radioType6 = (RadioButton) findView(R.id.radioButton_type6);
        radioType7 = (RadioButton) findView(R.id.radioButton_type7);
        radioType8 = (RadioButton) findView(R.id.radioButton_type8);
        // None of the listener's branches acts. The selection matters only when submitOrder reads
        // each button.
        serviceTypeGroup.setOnCheckedChangeListener(checkedListener);
        // 阅读服务
        termsCheckBox = (CheckBox) findView(R.id.checkBox_is_read_terms);
        // Only taps on the box change the appointment button, because the box uses a click
        // listener. Its initial layout state has no effect on the wiring set in initViews.
        termsCheckBox.setOnClickListener(this);
    }

    /**
     * 向左箭头点击事件
     */
    private void scrollLeft() {
        // fullScroll with any direction other than FOCUS_RIGHT scrolls a HorizontalScrollView to
        // its left edge, which returns the type list to its start.
        serviceTypeScroll.fullScroll(View.FOCUS_UP);
    }

    /**
     * 向右箭头点击事件
     */
    private void scrollRight() {
        serviceTypeScroll.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * 当activity结束时返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored. Only the request code and a non-null Intent decide whether
        // the fields change.
        switch (requestCode) {
        case REQUEST_ADDRESS:
            if (data != null) {
                // 名字 电话 地址
                contactName = data.getStringExtra("name");
                contactPhone = data.getStringExtra("phone");
                address = data.getStringExtra("address");
                province = data.getStringExtra("sheng");
                city = data.getStringExtra("shi");
                district = data.getStringExtra("qu");
                // The fields above are replaced even when the name is missing, but the label is
                // redrawn only when a name came back.
                if (contactName != null) {
                    // With name A, phone 123 and parts P, C, D, X, the label shows "A    123", a
                    // line break, and "PCDX".
                    addressText.setText(contactName + "    " + contactPhone + '\n' + province + city + district + address);
                    // Pixel padding and an empty hint replace the arrow's placeholder once a real
                    // address is on screen.
                    addressArrowText.setPadding(0, 20, 10, 0);
                    addressArrowText.setHint("");
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * 提交
     */
    private void submitOrder() {
        // Runs only after onClick's three checks pass. The order carries the member id, contact
        // details, note, price, location, city, visit time and hours.
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // 用户id
        params.put("mid", userInfo.getMemberId() + "");
        // 服务类型
        params.put("types", "1");
        // 服务地址
        params.put("address", province + city + district + address);
        // 联系电话
        params.put("phone", contactPhone);
        params.put("name", contactName);
        // 备注
        params.put("beizhu", noteEdit.getText().toString());
        // 价格
        if (radioType2.isChecked()){
            // price = unitPrice × hours of the checked button. For example, a unitPrice of 45 with
            // radioType3 checked gives "135", and a unitPrice still at its default of 0 gives "0".
            price = unitPrice * 2 + "";
        }else if (radioType3.isChecked()){
            price = unitPrice *3 + "";
        }else if (radioType4.isChecked()){
            price = unitPrice *4 + "";
        }else if (radioType5.isChecked()){
            price = unitPrice *5 + "";
        }else if (radioType6.isChecked()){
            price = unitPrice *6 + "";
        }else if (radioType7.isChecked()){
            price = unitPrice * 7 + "";
        }else if (radioType8.isChecked()){
            price = unitPrice * 8 + "";
        }else {
            // With no type checked, the total uses two hours, matching the default hour below.
            price = unitPrice * 2 +"";
        }
        params.put("price", price);
        LogUtils.log("-钟点工提交的价格-", price);

        // 经纬度
        params.put("lng", userInfo.getEstateLongitude());
        params.put("lat", userInfo.getEstateLatitude());
        // 城市
        params.put("city", userInfo.getCity());
        // 上门时间
        String time = DateUtils.stripWeekdayPrefix(serviceTimeText.getText().toString());
        params.put("field001", DateUtils.parseTimestamp(time, "yyyy-MM-dd HH:mm"));
        // 服务时长
        String hour = radioType2.isChecked() ? "2"
                : radioType3.isChecked() ? "3"
                :radioType4.isChecked() ? "4"
                :radioType5.isChecked() ? "5"
                :radioType6.isChecked() ? "6"
                :radioType7.isChecked() ? "7"
                :radioType8.isChecked() ? "8" : "2";
        // The hour ladder has the same order and the same "2" default as the price ladder, so
        // field002 and the price multiplier always agree.
        params.put("field002", hour);
        // 预约
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_LIVEMANAGER_SUBMIT_ORDER, params,
                new OrderSubmitResponseHandler(this));
    }

    /**
     * 按钮事件监听
     */
    @Override
    public void onClick(View view) {
        // The id of the tapped view picks the branch. Any unlisted id does nothing.
        switch (view.getId()) {
        case R.id.imageButton_titleBarLeft:
            finish();
            break;

        case R.id.relativeLayout_serviceAddressList:
            // 埋点统计 进入服务地址界面 V50_PartTime_Service_Address
            UmengStatistics.recordEventWithLabel(this, "V50_PartTime_Service_Address", "0");
            Intent addressIntent = new Intent(this, AddressListOfServiceActivity.class);
            // REQUEST_ADDRESS ties the returned Intent to the address handling in
            // onActivityResult.
            startActivityForResult(addressIntent, REQUEST_ADDRESS);
            break;

        case R.id.relativeLayout_serviceIntroduction:
        case R.id.imageView_picture:
            // 埋点统计 进入服务介绍界面 V50_PartTime_Waiter_Introduction
            UmengStatistics.recordEventWithLabel(this, "V50_PartTime_Waiter_Introduction", "0");
            // The estate id and city are appended as query parameters to the introduction page's
            // address.
            WebIntentEntity serviceIntroductionEntity = new WebIntentEntity(UrlData.URL_ZHONGDIANGONG
                    + "?eid=" + userInfo.getEstateId() + "&city=" + userInfo.getCity(), "服务介绍");
            Intent serviceIntroductionIntent = new Intent(HourlyEmployeeActivity1.this,
                    CommonWebViewActivity2.class);
            serviceIntroductionIntent.putExtra("webIntentEntity", serviceIntroductionEntity);
            serviceIntroductionIntent.putExtra("isHidePanel", true);
            startActivity(serviceIntroductionIntent);
            break;

        case R.id.button_appointment:
            // 预约 V50_PartTime_Appointment_Right_Now
            UmengStatistics.recordEventWithLabel(this, "V50_PartTime_Appointment_Right_Now", "0");
            // The checks go in order: time label, then address, then the picker's validity. Only
            // the first one that fails produces a message.
            if (serviceTimeText.getText().equals("")) {
                ToastUtils.showToast(this, "请选择服务时间");
            } else if(address.equals("")){
            	ToastUtils.showToast(this, "请添加服务地址");
            }else{
            	// A time the picker rejects opens the tip dialog. Confirming it empties the label,
            	// so the next attempt fails the time check until a new time is chosen.
            	if(timePickerDialog.isTimeInvalid()){
            		showTipDialog();


            	}else{
            		submitOrder();
            	}
            }
            break;

        case R.id.checkBox_is_read_terms:
            // Checked restores the red background and the listener. Unchecked sets the transparent
            // background and a null listener, so the button ignores taps.
            if (termsCheckBox.isChecked()) {
                appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_red));
                appointmentButton.setOnClickListener(this);
            } else {
                appointmentButton.setBackground(getResources().getDrawable(R.drawable.selector_common_transparent));
                appointmentButton.setOnClickListener(null);
            }
            break;

        case R.id.textView_service_agreement:
            WebIntentEntity protocol = new WebIntentEntity(UrlData.URL_FUWUXIEYI,
                    getString(R.string.title_service_agreement));
            Intent webIntent = new Intent(this, CommonWebViewActivity2.class);
            webIntent.putExtra("webIntentEntity", protocol);
            webIntent.putExtra("isHidePanel", true);
            startActivity(webIntent);
            break;

        case R.id.imageView_turn_right:
            scrollRight();
            break;

        case R.id.imageView_turn_left:
            scrollLeft();
            break;

        case R.id.textView_titleBarRight:
            // 服务保障 V50_PartTime_Waiter_Security
            UmengStatistics.recordEventWithLabel(this, "V50_PartTime_Waiter_Security", "0");
            WebIntentEntity serviceGuarantee = new WebIntentEntity(UrlData.URL_FUWUBAOZHANG,
                    "服务保障");
            Intent guaranteeIntent = new Intent(this, CommonWebViewActivity2.class);
            guaranteeIntent.putExtra("webIntentEntity", serviceGuarantee);
            guaranteeIntent.putExtra("isHidePanel", true);
            startActivity(guaranteeIntent);
            break;

        case R.id.textView_choose_service_time:
            // 服务时间点击 V50_PartTime_Waiter_Time
            UmengStatistics.recordEventWithLabel(this, "V50_PartTime_Waiter_Time", "0");
            showTimePicker();
            break;

        default:
            break;
        }
    }

    /**
     * 显示时间选择界面
     */
    final void showTimePicker() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Each tap builds a new picker from the current screen size alone, and the previous
        // instance is discarded. isTimeInvalid therefore always refers to the latest picker.
        timePickerDialog = new TimePickerDialog2(this,
               	 this, width, height);
        Window window = timePickerDialog.getWindow();
        // Bottom gravity and the dialogstyle animation anchor the picker to the foot of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        timePickerDialog.setCancelable(true);
        timePickerDialog.show();
    }

    /**
     * 时间选择接口 返回时间
     */
    @Override
    public void onTimeSelected(String todayTomorrow, String time1, String time2, String time3) {
        // 将选择好的时间加入显示列表
        serviceTimeText.setText(time1 + " " + todayTomorrow + " " + time2 + ":"
                + time3);
    }

    // 按钮改变时触发
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // All seven cases break without acting, so a type change has no effect until
            // submission reads the buttons.
            switch (checkedId) {
                case R.id.radioButton_type2:
                    break;
                case R.id.radioButton_type3:
                    break;
                case R.id.radioButton_type4:
                    break;
                case R.id.radioButton_type5:
                    break;
                case R.id.radioButton_type6:
                    break;
                case R.id.radioButton_type7:
                    break;
                case R.id.radioButton_type8:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Created lazily and kept for reuse. Title, message and button are set again on every call.
     */
    private MessageDialog alertDialog;
    private void showTipDialog() {
        if (alertDialog == null) {
            alertDialog = new MessageDialog(this);
        }
        alertDialog.setTitle(R.string.title_tip);
        alertDialog.setMessage("您选择的上门时间不正确，请重新选择");
        alertDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Emptying the label forces a fresh time pick before the appointment check will
                // pass.
                serviceTimeText.setText("");
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Hourly unit price, an int defaulting to 0. submitOrder multiplies it by the chosen hours.
     */
    int unitPrice;// 单价
}
