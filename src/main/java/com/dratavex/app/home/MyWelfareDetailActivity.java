/*
 * Shows one of the member's welfare items, named by the "id" intent extra, and lets the member use
 * it. onCreate builds the views and calls loadDetail, which posts that id and the member id to
 * URL_MY_WELFARE_DETAIL with a WelfareDetailResponseHandler. The status value chooses how the item
 * is used. Statuses 2 to 5 need a delivery address picked in AddressListOfServiceActivity and
 * returned through onActivityResult, after which useWelfare posts at once. Any other status first
 * shows the dialog from showConfirmUseDialog. The dialogs are built on first need and then reused,
 * so each show method sets title, message and buttons again every time.
 */
package com.dratavex.app.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;
import com.mato.sdk.proxy.Proxy;

public class MyWelfareDetailActivity extends BaseActivity implements View.OnClickListener {

    LoadingDialog loadingDialog;
    RelativeLayout addressLayout, serviceAddressLayout;
    TextView addressArrowText, nameAddressText;
    /**
     * Forwarded unchanged as the stage, is_noti and tkTime extras when the activity detail row
     * opens WelfareDetailActivity.
     */
    int stage, notifiedFlag, tkTime;
    private String detailId;
    // 商品图片
    ImageView activityImage;
    // 商品名称
    TextView goodsNameText;
    // 价格
    TextView priceText;
    // 开始时间
    TextView startTimeText;
    // 结束时间
    TextView endTimeText;
    // 使用状态
    TextView usedStatusText;
    ImageView usedStatusImage;
    // 券码
    TextView activityCodeText;
    // 复制
    private TextView copyCodeText;
    // 点击找券码
    private RelativeLayout qrCodeLayout;
    // 箭头右
    private ImageButton arrowRightButton;
    // 二维码
    ImageView qrCodeImage;
    // 查看全部
    private TextView checkAllText;
    private ImageView checkAllArrow;

    private RelativeLayout prizeDetailLayout;
    private RelativeLayout prizeDetailLine;
    WebView prizeDetailWeb;
    TextView receiveWayText;
    TextView supplierText, addressText, opHoursText;
    private ImageView phoneImage;
    String phoneNumber;
    String welfareId;
    Button useButton;
    RelativeLayout useLayout;
    Long validTime;
    /**
     * 使用福利提示框
     */
    private MessageDialog confirmDialog;
    private MessageDialog successDialog;
    private MessageDialog callDialog;

    /**
     * Read from the application instance when the activity object is constructed, before onCreate
     * runs; it is used only for the arrow images of the expand toggle.
     */
    Resources resources = EstateApplication.getInstance().getResources();
    /**
     * Whether the prize detail block is shown; it starts collapsed and each tap on the check-all
     * text or its arrow flips it.
     */
    private boolean expanded = false;

    /**
     * These start as empty strings so the status comparisons and string joins below work before
     * any value has been set.
     */
    String supplier = "", status = "", qrCode = "", startTime = "", endTime = "";
    /**
     * Filled from the address picker result; while receiverName is empty, onClick refuses to use a
     * delivery item.
     */
    private String receiverName = "", receiverPhone = "", receiverAddress = "";
    private String province = "", city = "", district = "";
    /**
     * Request code for the address picker; it is the only code onActivityResult acts on.
     */
    public static final int REQUEST_ADDRESS = 1;
    /**
     * Passed on as the canX extra to WelfareDetailActivity.
     */
    String canUse = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        loadingDialog = new LoadingDialog(this);
        // The id extra is read before the layout is set; it is the key for both the detail request
        // and the use request.
        detailId = intent.getStringExtra("id");
        setContentView(R.layout.activity_my_welfare_detail);
        initViews();
        loadDetail();
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // title
        TextView titleTextView = (TextView) findView(R.id.textView_titleBarTitle);
        titleTextView.setText(R.string.my_welfare);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

        activityImage = (ImageView) findViewById(R.id.image_activity);
        goodsNameText = (TextView) findViewById(R.id.textView_goodsName);
        priceText = (TextView) findViewById(R.id.textView_price);
        startTimeText = (TextView) findViewById(R.id.textView_start_time);
        endTimeText = (TextView) findViewById(R.id.textView_end_time);
        usedStatusText = (TextView) findViewById(R.id.activity_is_used);
        usedStatusImage = (ImageView) findViewById(R.id.imageView_is_used);
        activityCodeText = (TextView) findViewById(R.id.activity_code);
        copyCodeText = (TextView) findViewById(R.id.textView_copy_code);
        copyCodeText.setOnClickListener(this);
        qrCodeLayout = (RelativeLayout) findViewById(R.id.relativeLayout_qr_code);
        qrCodeLayout.setOnClickListener(this);
        arrowRightButton = (ImageButton) findViewById(R.id.imageButton_arrowRight);
        arrowRightButton.setOnClickListener(this);
        qrCodeImage = (ImageView) findViewById(R.id.imageView_qrcode_img);
        checkAllText = (TextView) findViewById(R.id.textView_check_all);
        checkAllText.setOnClickListener(this);
        checkAllArrow = (ImageView) findViewById(R.id.imageView_check_all_arrow);
        checkAllArrow.setOnClickListener(this);
        prizeDetailLayout = (RelativeLayout) findViewById(R.id.relativeLayout_prize_detail);
        prizeDetailLine = (RelativeLayout) findViewById(R.id.relativeLayout_prize_detail_line);
        prizeDetailWeb = (WebView) findViewById(R.id.textView_prize_detail);
        Proxy.supportWebview(this);
        receiveWayText = (TextView) findViewById(R.id.textView_lingqufangshi);
        findView(R.id.relativeLayout_activity_detail).setOnClickListener(this);
        supplierText = (TextView) findViewById(R.id.activity_supplier);
        addressText = (TextView) findViewById(R.id.textView_address);
        opHoursText = (TextView) findViewById(R.id.textView_op_hours);
        phoneImage = (ImageView) findViewById(R.id.imageView_phone);
        phoneImage.setOnClickListener(this);

        addressLayout = (RelativeLayout) findView(R.id.relativeLayout_line_address);
        serviceAddressLayout = (RelativeLayout) findView(R.id.relativeLayout_serviceAddressList);
        serviceAddressLayout.setOnClickListener(this);
        addressArrowText = (TextView) findView(R.id.textView_address_arrow);
        nameAddressText = (TextView) findView(R.id.textView_name_phone_address);
        // 立即使用
        useButton = (Button) findViewById(R.id.button_use_immediately);
        useLayout = (RelativeLayout) findView(R.id.relativeLayout_use_immediately);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_ADDRESS:
                // A null data intent leaves the previous address and its display untouched.
                if (data != null) {
                    receiverName = data.getStringExtra("name");
                    receiverPhone = data.getStringExtra("phone");
                    receiverAddress = data.getStringExtra("address");
                    province = data.getStringExtra("sheng");
                    city = data.getStringExtra("shi");
                    district = data.getStringExtra("qu");

                    // The display is refreshed only when a name came back, since getStringExtra
                    // returns null for a missing key. The text has a heading line, then name and
                    // phone, then province, city, district and street joined with no separators.
                    // The arrow hint is cleared once an address shows.
                    if (receiverName != null) {
                        nameAddressText.setText("收货地址\n" + receiverName + "    " + receiverPhone + "\n" + province + city
                                + district + receiverAddress);
                        addressArrowText.setHint("");
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * 加载福利详细内容
     */
    private void loadDetail() {

        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id", "" + detailId);
        // mid is the member id from the inherited userInfo, not the user id.
        params.put("mid", "" + userInfo.getMemberId());

        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_MY_WELFARE_DETAIL, params,
                new WelfareDetailResponseHandler(this));
    }

    /**
     * 确认使用提示框
     */
    public void showConfirmUseDialog() {

        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(this);
        }
        // Title, message, gravity, cancelability and buttons are set on every call because the
        // same instance is reused; WelfareDetailDialogListener handles both buttons.
        confirmDialog.setTitle("确认要使用吗？");
        confirmDialog.setMessage("       请您到达商户店内在商家确认下出示此页面，双方确认后，点击“确认使用”，验证兑换福利。\n" +
                "       确认使用后福利将变为已使用状态，不可重复兑换，请谨慎操作。");
        confirmDialog.setMessageGravity(3);
        confirmDialog.setCancelable(false);
        confirmDialog.setButtons("取消", "确定使用", new WelfareDetailDialogListener(this));
        confirmDialog.create().show();
    }

    /**
     * 使用成功提示
     */
    public void showUseSuccessDialog() {

        if (successDialog == null) {
            successDialog = new MessageDialog(this);
        }
        successDialog.setTitle("使用成功！");
        successDialog.setMessage("您已完成消费验证，福利兑换成功。");
        successDialog.setCancelable(false);
        // Its single button goes to a WelfareDetailNoopListener, the same listener type that
        // showNotActivated uses.
        successDialog.setSingleButton(R.string.sure, new WelfareDetailNoopListener(this));
        successDialog.create().show();
    }

    /**
     * 该福利还未激活
     */
    public void showNotActivated() {

        // Shares the successDialog instance with showUseSuccessDialog, so each call overwrites what the
        // other set.
        if (successDialog == null) {
            successDialog = new MessageDialog(this);
        }
        successDialog.setTitle("该福利还未激活");
        // The validity window comes straight from startTime and endTime, so with their initial
        // empty values the message shows only the labels.
        successDialog.setMessage("有效期：" + startTime + "至" + endTime);
        successDialog.setCancelable(false);
        successDialog.setSingleButton("我知道了", new WelfareDetailNoopListener(this));
        successDialog.create().show();
    }

    /**
     * 使用福利
     */
    protected void useWelfare() {

        RequestParams params = HttpRequestHelper.getUserParams(this);
        // For statuses outside 2 to 5, the record id is the only item parameter sent.
        params.put("id", detailId);
        // 快递福利
        if (status.equals("2") || status.equals("3") || status.equals("4")
                || status.equals("5")) {
            params.put("name", receiverName);
            params.put("userid", receiverPhone);
            params.put("emailaddress", province + city + district + receiverAddress);
        }

        // The outcome of the request is handled by WelfareUseResponseHandler.
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_USE_WELFARE,
                params, new WelfareUseResponseHandler(this));
    }

    private void showCallDialog(String phoneNumber) {

        if (callDialog == null) {
            callDialog = new MessageDialog(this);
        }
        // The number is the dialog's whole message and is also passed to the DialPhoneListener2
        // constructor.
        callDialog.setTitleVisible(false);
        callDialog.setMessage(phoneNumber);
        callDialog.setButtons(R.string.cancel, R.string.call_phone, new DialPhoneListener2(
                this, phoneNumber));
        callDialog.create().show();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // 收货地址
            case R.id.relativeLayout_serviceAddressList:
                intent = new Intent(this, AddressListOfServiceActivity.class);
                intent.putExtra("title", "地址管理");
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;

            case R.id.imageButton_titleBarLeft:
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.textView_copy_code:
                // Copies qrCode as plain text through the clipboard service; it is the same value
                // that is sent to QrCodeActivity.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(qrCode);
                ToastUtils.showToast(this, "文本已复制");
                break;

            case R.id.relativeLayout_qr_code:
            case R.id.imageButton_arrowRight:
                intent = new Intent(this, QrCodeActivity.class);
                intent.putExtra("supplier", supplier);
                intent.putExtra("qr_code", qrCode);
                intent.putExtra("start_time", startTime);
                intent.putExtra("end_time", endTime);
                // Request code 0 falls to the default branch of onActivityResult, so whatever
                // QrCodeActivity returns is ignored.
                startActivityForResult(intent, 0);
                break;

            case R.id.textView_check_all:
            case R.id.imageView_check_all_arrow:
                // The toggle shows or hides the prize detail block and its divider together, and
                // it swaps the label and the arrow image to match the new state.
                if (!expanded) {
                    prizeDetailLayout.setVisibility(View.VISIBLE);
                    prizeDetailLine.setVisibility(View.VISIBLE);
                    checkAllText.setText("收起");
                    checkAllArrow.setBackground(resources.getDrawable(R.drawable.blackup));
                    expanded = true;
                } else {
                    prizeDetailLayout.setVisibility(View.GONE);
                    prizeDetailLine.setVisibility(View.GONE);
                    checkAllText.setText("查看全部");
                    checkAllArrow.setBackground(resources.getDrawable(R.drawable.blackdown));
                    expanded = false;
                }
                break;

            case R.id.relativeLayout_activity_detail:
                // Opens the general detail page for welfareId, carrying stage, notification flag,
                // tkTime and canUse as extras.
                intent = new Intent(this, WelfareDetailActivity.class);
                intent.putExtra("id", welfareId);
                intent.putExtra("stage", stage);
                intent.putExtra("is_noti", notifiedFlag);
                intent.putExtra("tkTime", tkTime);
                intent.putExtra("canX",canUse);
                startActivity(intent);
                break;

            case R.id.imageView_phone:
                // A null or empty phoneNumber gets a toast instead
                // of the call dialog.
                if(phoneNumber != null && !phoneNumber.equals("")) {
                    showCallDialog(phoneNumber);
                }else{
                    ToastUtils.showToast(this,"手机号码不存在",0);
                }
                break;

            case R.id.button_use_immediately:
                // The use flow runs only when LoginUtil.ensureLoggedIn returns false.
                if (!LoginUtil.ensureLoggedIn(this)) {
                    // 快递福利
                    if (status.equals("2") || status.equals("3") || status.equals("4")
                            || status.equals("5")) {
                        // An empty receiverName means no address has come back from the picker, so
                        // a toast is shown in place of the request and break leaves the switch.
                        if (receiverName.equals("")) {
                            ToastUtils.showToast(this, "请添加收货地址");
                            break;
                        }
                        // Delivery welfare is sent at once with no confirmation dialog; every
                        // other status goes through showConfirmUseDialog first.
                        useWelfare();
                    } else {
                        showConfirmUseDialog();
                    }
                }
                break;
        }

    }


}
