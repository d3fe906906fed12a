/*
 * Builds a visitor pass: at start it fetches the user's rooms, and it lets the user pick one from
 * a bottom dialog when there is more than one. It takes a visit date back from another screen and
 * turns the pass text into a QR image, either drawn locally or requested from the server when a
 * verify code is needed. The handler and click-listener objects are each built with this activity,
 * and several package-private members (showRooms, buildShareText, captureView) have no caller
 * inside this class. roomId, the parallel roomLabels/roomIds lists, offTime and verifyCode are the
 * state these steps share. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy writes an incoming "map" extra into the xiaoqu field.
 */
package com.dratavex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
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

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.ListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.SelectDialog;
import com.dratavex.utils.CommonUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Hashtable;

public class FangKeTongXingActivity extends BaseActivity implements SelectDialog.OnOptionSelectedListener {

    /**
     * Request code that onActivityResult matches to read the picked date; a result counts only
     * with RESULT_OK and a non-null intent.
     */
    public static final int DATE_REQUEST_CODE = 0x0F3F;

    public static final int SELECT_UNIT_REQUEST = 0x01;


    private ImageButton backButton; // 返回按钮
    private TextView historyText; // 标题栏文本框示例
    private TextView titleText; // 标题栏文本框示例

    private LinearLayout dateLayout;                        // 预约到访
    /**
     * Shows the picked date, formatted from the result's millisecond value divided down to
     * seconds.
     */
    TextView dateText;
    private LinearLayout countLayout;                        // 访客人数
    EditText countInput;
    EditText xiaoquInput;                                //访客所在小区
    TextView buildingUnitsText;                            // 按钮：访客房间号
    TextView buildingUnitView;                            // 按钮：访客房间号
    private ImageView unitArrowView;                        // 按钮：箭头
    EditText phoneInput;                                    // 访客手机号码输入框
    EditText referrerInput;                                // 邀请人
    private ImageView qrImageView;
    EditText roomInput;                                    // 访客房间号输入框
    private ImageView mapImageView;
    private Button shareButton;                    // 分享
    private Button generateButton;

    LoadingDialog loadingDialog;            // 加载对话框
    private LinearLayout buildingUnitLayout;                // 访客房间
    LinearLayout cardLayout;
    /**
     * Holds the most recent QR bitmap; each successful createQrCode call replaces it.
     */
    Bitmap qrBitmap;
    /**
     * Stays null until showRooms receives a list whose size is not exactly one; index i here and
     * in roomIds describe the same room, so one dialog position selects both.
     */
    private ArrayList<String> roomLabels;                    //访客位置标签
    private ArrayList<String> roomIds;                    //访客位置id
    private ArrayList<ListEntity> roomEntities;

    TextView cardAddressText;
    TextView cardFloorText;
    TextView cardPhoneText;
    TextView cardTimeText;
    TextView cardVisitText;
    TextView cardCodeText;
    TextView cardCountText;
    /**
     * Seconds value sent as "offtime": the picked date plus one day, and 0 until a date has been
     * picked.
     */
    long offTime;
    TextView cardCodeLabel;
    /**
     * Cleared at the start of every generateVisitPass; buildShareText appends it only when it is
     * non-null.
     */
    String verifyCode = null;
    private final String pageTitle = "访客通行证";
    /**
     * Empty until a single room is loaded or the user selects one; generateVisitPass sends it as
     * "msgid".
     */
    private String roomId = "";
    private AddressReceiver addressReceiver;

    /**
     * onActivityResult hands each result to this service's SSO handler for the request code.
     */
    final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");


    /**
     * findViews must run before registerAddressReceiver, because it creates the receiver being
     * registered, and before setListeners, whose targets are the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        setContentView(R.layout.activity_mine_erweima);
        loadingDialog = new LoadingDialog(this);
        findViews();
        setupTitleBar();
        setListeners();
        registerAddressReceiver();
        // Without a network the room request is skipped, so roomLabels stays null and the unit
        // picker only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
        } else {
            loadRooms();
        }
    }


    public void findViews() {
        addressReceiver = new AddressReceiver();
        cardCodeLabel = (TextView) findView(R.id.tv_erweima_card_yanzhengma_text);
        mapImageView = (ImageView) findView(R.id.iv_map);
        cardLayout = (LinearLayout) findView(R.id.ll_card);
        cardCountText = (TextView) findView(R.id.tv_erweima_card_count);
        cardFloorText = (TextView) findView(R.id.tv_erweima_card_flor);        //楼栋名称
        cardPhoneText = (TextView) findView(R.id.tv_erweima_card_phone);
        cardTimeText = (TextView) findView(R.id.tv_erweima_card_time);
        cardAddressText = (TextView) findView(R.id.tv_erweima_card_address);
        cardCodeText = (TextView) findView(R.id.tv_erweima_card_yanzhengma);
        cardVisitText = (TextView) findView(R.id.tv_erweima_card_baifang);//访客名称
        roomInput = (EditText) findView(R.id.ed_erweima_fanghao);//房号
        phoneInput = (EditText) findView(R.id.ed_erweima_phone);//手机号
        xiaoquInput = (EditText) findView(R.id.ed_erweima_xiaoqu);//返回地址
        referrerInput = (EditText) findView(R.id.ed_erweima_yaoqingren);//邀请人
        backButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        historyText = (TextView) findView(R.id.textView_titleBarRight);
        titleText = (TextView) findView(R.id.textView_titleBarTitle);    //标题栏
        dateText = (TextView) findView(R.id.tv_erweima_date);        //预约到访
        countInput = (EditText) findView(R.id.tv_erweima_count); //人数
        qrImageView = (ImageView) findView(R.id.iv_erweima);    //二维码
        shareButton = (Button) findView(R.id.btn_erweima_fenxiang);
        generateButton = (Button) findView(R.id.btn_erweima_shengcheng);
        dateLayout = (LinearLayout) findView(R.id.ll_erweima_date);
        countLayout = (LinearLayout) findView(R.id.ll_erweima_count);
        buildingUnitsText = (TextView) findView(R.id.textView_buildingUnits);
        unitArrowView = (ImageView) findView(R.id.imageView_select_buildingUnit);
        buildingUnitView = (TextView) findView(R.id.textview_buildingUnit);
        buildingUnitLayout = (LinearLayout) findView(R.id.linearLayout_buildingUnit);
        // The activity itself is the click listener here, so a tap lands in onClick below.
        buildingUnitLayout.setOnClickListener(this);
        // Prefills the xiaoqu field with the estate name and the phone field with the user id;
        // AddressReceiver may overwrite the xiaoqu field later.
        xiaoquInput.setText(userInfo.getEstateName());
        phoneInput.setText(userInfo.getUserId());
    }

    /**
     * An exception from reading the "title" extra is only printed, so the title text may stay as
     * the layout set it.
     */
    public void setupTitleBar() {
        historyText.setVisibility(View.VISIBLE);
        historyText.setText("历史");
        titleText.setVisibility(View.VISIBLE);
        try {
            titleText.setText(getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends estate id and user id with the standard user params; the reply is handled by
     * BuildingUnitListHandler, which holds this activity.
     */
    private void loadRooms() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEstateId());
        params.put("userid", userInfo.getUserId());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_ESTATE_ROOM, params,
                new BuildingUnitListHandler(this));
    }

    /**
     * A null list changes nothing; exactly one room fixes the selection; any other size, including
     * zero, builds the picker lists.
     */
    void showRooms(ArrayList<ListEntity> list) {
        if (list == null) {
            return;
        } else {
            // With one room the choice is made here: the arrow is hidden and the row made
            // unclickable, so the dialog cannot open and roomLabels stays null.
            if (list.size() == 1) {
                ListEntity entity = list.get(0);
                roomId = entity.getId();
                buildingUnitsText.setText(entity.getBalcony());
                roomInput.setText(entity.getAddress());
                unitArrowView.setVisibility(View.GONE);
                buildingUnitLayout.setClickable(false);
            } else {
                // Each label is balcony and address joined by one space, e.g. balcony "A", address
                // "101" gives "A 101"; onOptionSelected splits on that space. An empty list yields
                // empty, non-null lists, so tapping opens an empty dialog rather than the toast.
                ArrayList<String> array = new ArrayList<String>();
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ListEntity entity = list.get(i);
                    array.add(entity.getBalcony() + " " + entity.getAddress());
                    ids.add(entity.getId());
                }
                roomLabels = array;
                roomIds = ids;
                roomEntities = list;
            }
        }
    }


    /**
     * 弹出选择楼栋单元的对话框
     */
    private void showUnitDialog(ArrayList<String> bulidingUnits, int type) {
        // A null list is swapped for an empty one so the dialog always gets a list.
        if (null == bulidingUnits) {
            bulidingUnits = new ArrayList<String>();
        }
        // The screen size is passed to SelectDialog, and the window is anchored to the bottom with
        // the dialogstyle animation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        SelectDialog propertyDialog = new SelectDialog(FangKeTongXingActivity.this,
                FangKeTongXingActivity.this, screenWidth, screenHeight, bulidingUnits, type);
        Window window = propertyDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        propertyDialog.setCancelable(true);
        propertyDialog.show();
    }

    /**
     * 选择楼栋单元后，填入楼栋单元和房号
     */
    @Override
    public void onOptionSelected(int position, int type) {
        // The position indexes roomLabels and roomIds in parallel; the dialog only opens after
        // onClick has checked that roomLabels is non-null.
        String unit = roomLabels.get(position);
        roomId = roomIds.get(position);
        LogUtils.log("-访客房间号id-", roomId);
        if (!unit.equals("")) {
            // "A 101" splits to ["A","101"], filling unit and room separately; a label with no
            // space fills both with the whole label; a label of only spaces splits to an empty
            // array and reaches the toast.
            String[] texts = unit.split(" ");
            if (texts.length == 1) {
                buildingUnitsText.setText(texts[0]);
                roomInput.setText(texts[0]);
            } else if (texts.length >= 2) {
                buildingUnitsText.setText(texts[0]);
                roomInput.setText(texts[1]);

            } else {
                ToastUtils.showToast(this, "所选楼栋单元格式不正确！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "date_to_long" extra is read as milliseconds and defaults to 0 when absent.
        if (requestCode == DATE_REQUEST_CODE
                && resultCode == RESULT_OK
                && null != data) {
            String data_text = DateUtils2.formatDate(data.getLongExtra("date_to_long", 0)
                    / 1000);
            dateText.setText(data_text);
            // Adds one day (86400000 ms) and converts to seconds: 1000000000000 ms gives
            // 1000086400.
            offTime = (data.getLongExtra("date_to_long", 0) + 86400000) / 1000;
        }

        // The super call and the SSO callback run for every request code, not just the date
        // request.
        super.onActivityResult(requestCode, resultCode, data);

        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Each listener gets this activity; the targets are the map image, share, history, date row,
     * back and generate.
     */
    public void setListeners() {
        mapImageView.setOnClickListener(new OpenMapClickListener(this));
        shareButton.setOnClickListener(new ShareVisitPassClickListener(this));
        historyText.setOnClickListener(new OpenHistoryClickListener(this));
        dateLayout.setOnClickListener(new OpenDateSelectClickListener(this));
        backButton.setOnClickListener(new FinishActivityClickListener(this));
        generateButton.setOnClickListener(new SubmitFormClickListener(this));
    }

    /**
     * Builds the same lines as the local QR payload in generateVisitPass, read from the card
     * views; the verify code follows the phone text directly, with no newline.
     */
    final String buildShareText() {
        String text;
        if (verifyCode != null) {
            text = "我要拜访\n"
                    + cardAddressText.getText().toString().trim() + "\n"
                    + buildingUnitView.getText().toString().trim() + "\n"
                    + cardFloorText.getText().toString().trim() + "\n"
                    + cardVisitText.getText().toString().trim() + "\n"
                    + cardPhoneText.getText().toString().trim() + "验证码："
                    + verifyCode;
        } else {
            text = "我要拜访\n"
                    + cardAddressText.getText().toString().trim() + "\n"
                    + buildingUnitView.getText().toString().trim() + "\n"
                    + cardFloorText.getText().toString().trim() + "\n"
                    + cardVisitText.getText().toString().trim() + "\n"
                    + cardPhoneText.getText().toString().trim();
        }
        return text;
    }

    public void generateVisitPass() {
        // Cleared first so a code from an earlier pass cannot be attached to a new one.
        verifyCode = null;
        // Without a verify code the label is hidden and the card views' text is encoded locally;
        // no request is sent.
        if (!userInfo.needsVerifyCode()) {
            cardCodeLabel.setVisibility(View.GONE);
            String str = "我要拜访\n" + cardAddressText.getText().toString().trim() + "\n"
                    + buildingUnitView.getText().toString().trim() + "\n"
                    + cardFloorText.getText().toString().trim() + "\n"
                    + cardVisitText.getText().toString().trim() + "\n"
                    + cardPhoneText.getText().toString().trim();
            LogUtils.log("-访客通行str-", str);
            createQrCode(str);
        } else {
            // The server path sends member id, user id, roomId, the raw count text, offTime and
            // eid; the reply goes to VisitorQrCodeHandler.
            RequestParams params = HttpRequestHelper.getUserParams(this);
            params.put("mid", userInfo.getMemberId() + "");
            params.put("userid", userInfo.getUserId() + "");
            params.put("msgid", roomId);
            params.put("num", countInput.getText().toString());
            // Sent as "0" if no date has been picked yet.
            params.put("offtime", offTime + "");
            params.put("eid", userInfo.getEid() + "");

            Logger2.debugLog(params.toString());
            HttpRequestHelper.postJsonRequestWithParams(FangKeTongXingActivity.this, UrlData.FangKeErWeiMa, params,
                    new VisitorQrCodeHandler(FangKeTongXingActivity.this));
        }
    }

    /**
     * 生成二维码
     */
    void createQrCode(String str) {
        // Encodes into a 200x200 matrix, set bits become opaque black and clear bits opaque white;
        // on WriterException the trace is printed and the image stays as it was.
        try {
            int wid = 200, hei = 200;
            new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, wid, hei);
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // UTF-8 is set so the Chinese text in the payload is encoded as such.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, wid, hei, hints);
            // The pixels are stored row by row at y*wid+x, so (x=5, y=2) is index 405, matching
            // setPixels with stride wid.
            int[] pixels = new int[wid * hei];
            for (int y = 0; y < hei; y++) {
                for (int x = 0; x < wid; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * wid + x] = 0xff000000;
                    } else {
                        pixels[y * wid + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            qrBitmap = Bitmap.createBitmap(wid, hei,
                    Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, wid, 0, 0, wid, hei);
            qrImageView.setImageBitmap(qrBitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshots a view through its drawing cache, with caching turned on temporarily and a
     * transparent cache background; returns null when no cache could be built.
     */
    Bitmap captureView(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // An existing cache built with a non-zero background is dropped so the rebuild uses the
        // transparent one.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // Copied because the cache bitmap is destroyed just below; the caller keeps only this
        // copy.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restores the caching flag and background colour saved at the start.
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }


    /**
     * Registers through CommonUtils.registerPrivateReceiver for the single getaddress action.
     */
    public void registerAddressReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratavex.service.fangke.getaddress");
        CommonUtils.registerPrivateReceiver(this, addressReceiver, filter);
    }

    /**
     * Copies the intent's "map" extra into the xiaoqu field when the action matches.
     */
    class AddressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.dratavex.service.fangke.getaddress")) {
                xiaoquInput.setText(intent.getStringExtra("map"));
            }
        }
    }

    /**
     * Unregisters the receiver created in findViews and registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(addressReceiver);
    }

    /**
     * Handles only the building-unit row; a network check comes before any dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_buildingUnit:// 选择楼栋单元
                if (!NetworkUtils.isNetworkAvailable(FangKeTongXingActivity.this)) {
                    ToastUtils.showToast(FangKeTongXingActivity.this, R.string.network_is_disabled);
                } else {
                    // roomLabels is null when loading was skipped, has not finished, or found
                    // exactly one room.
                    if (roomLabels != null) {
                        showUnitDialog(roomLabels, 1);
                    } else {
                        ToastUtils.showToast(FangKeTongXingActivity.this, "没有可选楼栋单元");
                    }
                }
                break;
            default:
                break;
        }
    }
}
