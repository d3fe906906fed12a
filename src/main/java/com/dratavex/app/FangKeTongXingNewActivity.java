/*
 * Collects a visitor-pass form: at start it fetches the user's rooms, fixes the choice when there
 * is exactly one, and otherwise offers them in a bottom dialog. A visit date comes back through
 * onActivityResult and sets offTime. The map, history, date, back and generate actions are handled
 * by listener objects each built with this activity; a broadcast receiver registered in onCreate
 * and unregistered in onDestroy fills the xiaoqu field from a "map" extra. roomId, the parallel
 * roomLabels/roomIds lists and offTime are the shared state.
 */
package com.dratavex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.SelectDialog;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class FangKeTongXingNewActivity extends BaseActivity implements SelectDialog.OnOptionSelectedListener {

    /**
     * Request code checked in onActivityResult; only a RESULT_OK result with a non-null intent
     * sets the date.
     */
    public static final int DATE_REQUEST_CODE = 0x0F3F;
    public static final int SELECT_UNIT_REQUEST = 0x01;

    LoadingDialog loadingDialog;            // 加载对话框
    private ImageButton backButton; // 返回按钮
    private TextView historyText; // 标题栏文本框示例
    private TextView titleText; // 标题栏文本框示例

    private LinearLayout dateLayout;                        // 预约到访
    private LinearLayout countLayout;                        // 访客人数

    private ImageView unitArrowView;                        // 按钮：箭头
    private Button generateButton;

    private LinearLayout buildingUnitLayout;                // 访客房间

    /**
     * Null until showRooms sees a list whose size is not exactly one; index-aligned with roomIds
     * so one dialog position picks both.
     */
    private ArrayList<String> roomLabels;                    //访客位置标签
    private ArrayList<String> roomIds;                    //访客位置id
    private ArrayList<ListEntity> roomEntities;

    TextView dateText;
    TextView unitText;
    /**
     * Picked date plus one day, in seconds; 0 until a date is picked.
     */
    long offTime;

    TextView referrerText;
    EditText countInput;
    EditText xiaoquInput;                                //访客所在小区
    EditText phoneInput;                                    // 访客手机号码输入框
    EditText roomInput;                                    // 访客房间号输入框

    private String verifyCode = null;
    /**
     * Empty until a single room loads or the user picks one from the dialog.
     */
    String roomId = "";
    private AddressReceiver addressReceiver;

    final UMSocialService shareService = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    private ImageView mapImageView;
    private TextView cardAddressText;

    /**
     * findViews creates the receiver that registerAddressReceiver registers, so it must run first;
     * setListeners needs its views too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        setContentView(R.layout.activity_mine_erweima1);
        loadingDialog = new LoadingDialog(this);
        findViews();
        setupTitleBar();
        setListeners();
        registerAddressReceiver();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.network_is_disabled);
        } else {
            loadRooms();
        }
    }


    /**
     * Also prefills the xiaoqu field with the estate name and the phone field with the user id;
     * the building-unit row uses this activity as its click listener.
     */
    public void findViews() {
        addressReceiver = new AddressReceiver();
        mapImageView = (ImageView) findView(R.id.iv_map);
        cardAddressText = (TextView) findView(R.id.tv_erweima_card_address);
        roomInput = (EditText) findView(R.id.ed_erweima_fanghao);//房号
        phoneInput = (EditText) findView(R.id.ed_erweima_phone);//手机号
        xiaoquInput = (EditText) findView(R.id.ed_erweima_xiaoqu);//返回地址
        referrerText = (TextView) findView(R.id.ed_erweima_yaoqingren);//邀请人
        backButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
        historyText = (TextView) findView(R.id.textView_titleBarRight);
        titleText = (TextView) findView(R.id.textView_titleBarTitle);    //标题栏
        dateText = (TextView) findView(R.id.tv_erweima_date);        //预约到访
        countInput = (EditText) findView(R.id.tv_erweima_count); //人数
        generateButton = (Button) findView(R.id.btn_erweima_shengcheng);
        dateLayout = (LinearLayout) findView(R.id.ll_erweima_date);
        countLayout = (LinearLayout) findView(R.id.ll_erweima_count);
        unitText = (TextView) findView(R.id.textView_buildingUnits);
        unitArrowView = (ImageView) findView(R.id.imageView_select_buildingUnit);
        buildingUnitLayout = (LinearLayout) findView(R.id.linearLayout_buildingUnit);
        buildingUnitLayout.setOnClickListener(this);
        xiaoquInput.setText(userInfo.getEstateName());
        phoneInput.setText(userInfo.getUserId());
    }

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
     * Posts estate id and user id; BuildingUnitListNewHandler receives the reply and holds this
     * activity.
     */
    private void loadRooms() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEstateId());
        params.put("userid", userInfo.getUserId());
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_GET_ESTATE_ROOM, params,
                new BuildingUnitListNewHandler(this));
    }

    /**
     * Not called in this class; a null list is ignored, one room fixes the choice and hides the
     * arrow, any other size (zero too) builds space-joined labels and parallel ids.
     */
    void showRooms(ArrayList<ListEntity> list) {
        if (list == null) {
            return;
        } else {
            if (list.size() == 1) {
                ListEntity entity = list.get(0);
                roomId = entity.getId();
                unitText.setText(entity.getBalcony());
                roomInput.setText(entity.getAddress());
                unitArrowView.setVisibility(View.GONE);
                buildingUnitLayout.setClickable(false);
            } else {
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
        // A null list becomes empty, and the dialog opens at the bottom with the screen size
        // passed in.
        if (null == bulidingUnits) {
            bulidingUnits = new ArrayList<String>();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        SelectDialog propertyDialog = new SelectDialog(FangKeTongXingNewActivity.this,
                FangKeTongXingNewActivity.this, screenWidth, screenHeight, bulidingUnits, type);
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
        // The position indexes roomLabels and roomIds together; the dialog opens only once
        // roomLabels is non-null.
        String unit = roomLabels.get(position);
        roomId = roomIds.get(position);
        LogUtils.log("-访客房间号id-", roomId);
        if (!unit.equals("")) {
            // "A 101" fills unit "A" and room "101"; no space fills both with the whole label;
            // only spaces gives an empty array and the toast.
            String[] texts = unit.split(" ");
            if (texts.length == 1) {
                unitText.setText(texts[0]);
                roomInput.setText(texts[0]);
            } else if (texts.length >= 2) {
                unitText.setText(texts[0]);
                roomInput.setText(texts[1]);

            } else {
                ToastUtils.showToast(this, "所选楼栋单元格式不正确！");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DATE_REQUEST_CODE
                && resultCode == RESULT_OK
                && null != data) {
            String data_text = DateUtils2.formatDate(data.getLongExtra("date_to_long", 0)
                    / 1000);
            dateText.setText(data_text);
            // Adds 86400000 ms and divides by 1000: 1000000000000 ms gives offTime 1000086400; a
            // missing extra gives 86400.
            offTime = (data.getLongExtra("date_to_long", 0) + 86400000) / 1000;
        }

        // The super call and the SSO callback run for every request code.
        super.onActivityResult(requestCode, resultCode, data);

        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Each listener is built with this activity so it can read the form fields and state.
     */
    public void setListeners() {
        mapImageView.setOnClickListener(new OpenMapNewClickListener(this));
        historyText.setOnClickListener(new OpenHistoryNewClickListener(this));
        dateLayout.setOnClickListener(new OpenDateSelectNewClickListener(this));
        backButton.setOnClickListener(new FinishActivityNewClickListener(this));
        generateButton.setOnClickListener(new SubmitFormNewClickListener(this));
    }


    /**
     * Registers the receiver for the getaddress action through
     * CommonUtils.registerPrivateReceiver.
     */
    public void registerAddressReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratavex.service.fangke.getaddress");
        CommonUtils.registerPrivateReceiver(this, addressReceiver, filter);
    }

    /**
     * Writes the "map" extra into the xiaoqu field when the action matches.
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
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(addressReceiver);
    }

    /**
     * Only the building-unit row is handled, after a network check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_buildingUnit:// 选择楼栋单元
                if (!NetworkUtils.isNetworkAvailable(FangKeTongXingNewActivity.this)) {
                    ToastUtils.showToast(FangKeTongXingNewActivity.this, R.string.network_is_disabled);
                } else {
                    // roomLabels is null when loading was skipped, is pending, or found exactly
                    // one room.
                    if (roomLabels != null) {
                        showUnitDialog(roomLabels, 1);
                    } else {
                        ToastUtils.showToast(FangKeTongXingNewActivity.this, "没有可选楼栋单元");
                    }
                }
                break;
            default:
                break;
        }
    }
}
