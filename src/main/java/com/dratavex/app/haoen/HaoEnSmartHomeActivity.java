/*
 * Shows the status of one gateway and its attached devices, and lets the user arm, disarm or
 * unbind it. onCreate binds the views and starts a GET for the gateway. The response handler calls
 * showDeviceInfo, which parses it, fills the status views, sets up the three defend-state tabs and
 * fills the device list. Choosing a tab sends a PUT through sendDefendState. Unbinding sends a
 * DELETE through unbindDevice. A private broadcast for newly added parts starts the load again.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.haoen.devicelist.HaoenDeviceAdapter;
import com.dratavex.app.haoen.entity.SmartHomeInfo;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;

/**
 * Several methods are package-private so the handler and listener classes in this package can call
 * back into the activity.
 */
public class HaoEnSmartHomeActivity extends BaseActivity {

    @Bind(R.id.imageButton_titleBarLeft)
    ImageButton imageButtonTitleBarLeft;
    @Bind(R.id.textView_titleBarTitle)
    TextView textViewTitleBarTitle;
    @Bind(R.id.textView_titleBarRight)
    TextView textView_titleRight;

    @Bind(R.id.device_status)
    TextView deviceStatus;

    @Bind(R.id.haoen_device_connection_count)
    TextView haoenDeviceConnectionCount;
    @Bind(R.id.haoen_unbind_all_device)
    TextView haoenUnbindAllDevice;
    @Bind(R.id.haoen_image_icon_one)
    TextView haoenImageIconOne;
    @Bind(R.id.haoen_gateway_alarm_cancle)
    LinearLayout haoenGatewayAlarmCancle;

    @Bind(R.id.haoen_tab_select_scence)
    TabLayout haoenTabSelectScence;
    @Bind(R.id.haoen_recycleView)
    RecyclerView haoenRecycleView;
    @Bind(R.id.btn_repair_queren)
    TextView btnAlarmList;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_line_error_parent)
    LinearLayout line_error_parent;
    @Bind(R.id.haoen_image_animation)
    ImageView haoen_image_animation;
    //刷新
    @Bind(R.id.rv_right_PutoRefresh)
    MyPrtPutoRefresh rvRightPutoRefresh;

    /**
     * Holds this same instance and is used as the Context for adapters, dialogs and HTTP helpers;
     * it is only set in onCreate.
     */
    HaoEnSmartHomeActivity activity;
    LoadingDialog loadingDialog;

    /**
     * Rebuilt on each setupAlarmTabs call; index 0, 1 and 2 match the tab positions that
     * sendDefendState maps to server states.
     */
    private ArrayList<String> tabTitles;
    /**
     * Last parsed server response; it stays null until a load succeeds, and the alarm-list button
     * does nothing while it is null.
     */
    private SmartHomeInfo deviceInfo;
    /**
     * Passed to the device adapter; it is false only when the defend state is "3". A null state
     * keeps the previous value, which starts as false.
     */
    private boolean alarmEnabled;
    private AddPartsReceiver addPartsReceiver;
    public static final String addPartsSuccessAction = "add_parts_success";
    /**
     * True until the tabs are first built, so only the first successful online response picks the
     * selected tab. Later refreshes leave the user's tab alone.
     */
    private boolean autoSelectTab = true;
    private AnimationDrawable alarmAnimation;
    /**
     * Saved before any offline response can replace it with the gray background, so the online
     * branch can put the original back.
     */
    private Drawable unbindNormalBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home_haoen);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because the view is null until then, and before any
        // load result can change the background.
        unbindNormalBackground = haoenUnbindAllDevice.getBackground();
        activity = this;
        // initViews creates addPartsReceiver, so it must run before registerAddPartsReceiver, or a
        // null receiver would be registered.
        initViews();
        registerAddPartsReceiver();//注册广播
        loadDeviceStatus(true);
    }

    private void initViews() {
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false);
        haoenRecycleView.setLayoutManager(gridLayoutManager);
        addPartsReceiver = new AddPartsReceiver();
        textViewTitleBarTitle.setText(R.string.haoen_smart_title_name);
        textView_titleRight.setText(R.string.using_help);
        haoen_image_animation.setImageResource(R.drawable.haoen_alarm_normal_animation);
        alarmAnimation = (AnimationDrawable) haoen_image_animation.getDrawable();
        alarmAnimation.start();
        rvRightPutoRefresh.setPtrHandler(new HaoEnSmartHomeRefreshHandler(this, activity));
    }

    /**
     * 设置布防或者撤防状态
     *
     * @param position position
     */
    void sendDefendState(int position) {
        // Maps the tab position to the server's defendState: tab 0 sends 2, tab 1 sends 1 and tab
        // 2 sends 3. Any other position sends 999. This is the reverse of the mapping in
        // showDeviceInfo, so selecting tab 0 and then reloading selects tab 0 again.
        String url = UrlData.SERVER_URL + "devices/" + userInfo.getHaoenDeviceId();
        JSONObject jsonObject = new JSONObject();
        int defendState;
        switch (position) {
            case 0:
                defendState = 2;
                break;
            case 1:
                defendState = 1;
                break;
            case 2:
                defendState = 3;
                break;
            default:
                defendState = 999;
                break;
        }
        StringEntity entity = null;
        try {
            jsonObject.put("defendState", defendState);
            entity = new StringEntity(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.putJsonEntity(true, activity, url, entity,
                new HaoEnSmartHomeSetResultHandler(this));
    }

    void loadDeviceStatus(boolean showDialog) {
        // When there is no network, only the offline banner is shown and no request is sent, so
        // any refresh indicator is not finished here.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            llNetWorkParent.setVisibility(View.GONE);
            String url = UrlData.SERVER_URL + "devices/" + userInfo.getHaoenDeviceId();
            RequestParams params = new RequestParams();
            // A fresh client per call carries the bearer token from userInfo. The response goes to
            // the handler along with showDialog, so callers choose whether a loading dialog
            // appears.
            AsyncHttpClient client = new HandlerKeepingHttpClient();
            client.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
            client.addHeader("charset", "utf-8");
            client.addHeader("Content-Type", "application/json");
            client.get(url, params, new HaoEnSmartHomeResponseHandler(this, showDialog));
        }
    }

    void showDeviceInfo(String response) {
        // Called first so the pull-to-refresh indicator stops even when parsing fails and
        // deviceInfo is null.
        rvRightPutoRefresh.finishRefresh();
        deviceInfo = JsonUtils.fromJson(response, SmartHomeInfo.class);
        if (deviceInfo != null) {
            // An offline gateway shows the disconnected banner, grays the unbind button and forces
            // the count to "0". It leaves the tabs and device list as they were.
            if (!deviceInfo.isOnline()) {
                line_error_parent.setVisibility(View.VISIBLE);//显示网关已断开连接
                haoenUnbindAllDevice.setBackgroundResource(R.drawable.background_gray);//解除绑定按钮显示灰色
                deviceStatus.setText(R.string.connstus_disconnect);
                haoenDeviceConnectionCount.setText("0");
            } else {
                line_error_parent.setVisibility(View.GONE);
                haoenUnbindAllDevice.setBackgroundDrawable(unbindNormalBackground);
                deviceStatus.setText("");
                //设置顶部的布防状体
                if (autoSelectTab) {
                    // Server states map back to tabs: "1" selects tab 1, "2" selects tab 0, and
                    // "3" or a null state selects tab 2. Any other string builds no tabs and
                    // leaves autoSelectTab true for the next response.
                    if (deviceInfo.getDefendState() != null) {
                        if (deviceInfo.getDefendState().equals("1")) {
                            setupAlarmTabs(1);
                        } else if (deviceInfo.getDefendState().equals("2")) {
                            setupAlarmTabs(0);
                        } else if (deviceInfo.getDefendState().equals("3")) {
                            setupAlarmTabs(2);
                        }
                    } else {
                        setupAlarmTabs(2);
                    }
                }
                //设置配件的报警开关
                if (deviceInfo.getDefendState() != null) {
                    if (deviceInfo.getDefendState().equals("3")) {
                        alarmEnabled = false;
                    } else {
                        alarmEnabled = true;
                    }
                }
                if (deviceInfo.getDeviceList() != null) {
                    haoenDeviceConnectionCount.setText(String.valueOf(deviceInfo.getDeviceList().size()));
                }
                // Each response builds a new adapter and footer instead of updating the old one,
                // so the list always matches the latest device list. The adapter also receives the
                // count view.
                if (deviceInfo.getDeviceList() != null) {
                    HaoenDeviceAdapter deviceAdapter = new HaoenDeviceAdapter(activity, deviceInfo.getDeviceList(), alarmEnabled, deviceInfo.getDefendState(), haoenDeviceConnectionCount);
                    haoenRecycleView.setAdapter(deviceAdapter);
                    if (deviceAdapter != null) {
                        View footView = LayoutInflater.from(activity).inflate(R.layout.item_haoen_home_foot_view, null);
                        // The footer's add-device area is the entry point for scanning a new part;
                        // a successful add comes back through the add-parts broadcast.
                        findViewIn(footView, R.id.relative_haoen_add_device).setOnClickListener(new HaoEnSmartHomeScanClickListener(this));
                        deviceAdapter.addFooterView(footView);
                    }
                }
            }
        }
    }

    /**
     * 初始化标签
     */
    private void setupAlarmTabs(int position) {
        tabTitles = new ArrayList<>();
        tabTitles.add("\u5728\u5bb6\u8b66\u6212");
        tabTitles.add("\u5916\u51fa\u8b66\u6212");
        tabTitles.add("\u53d6\u6d88\u8b66\u6212");
        haoenTabSelectScence.setTabMode(TabLayout.MODE_FIXED);
        // Clearing first keeps the tab count at three if this runs again.
        haoenTabSelectScence.removeAllTabs();
        haoenTabSelectScence.addTab(haoenTabSelectScence.newTab().setText(tabTitles.get(0)));
        haoenTabSelectScence.addTab(haoenTabSelectScence.newTab().setText(tabTitles.get(1)));
        haoenTabSelectScence.addTab(haoenTabSelectScence.newTab().setText(tabTitles.get(2)));
        //默认选中方式
        haoenTabSelectScence.getTabAt(position).select();
        // Together with the check in showDeviceInfo, this makes the tabs get built at most once
        // after a recognized state arrives.
        autoSelectTab = false;
        haoenTabSelectScence.setOnTabSelectedListener(new TabSelectListener(this));
    }

    @Override
    @OnClick({R.id.imageButton_titleBarLeft, R.id.haoen_unbind_all_device, R.id.btn_repair_queren, R.id.haoen_gateway_alarm_cancle,
            R.id.textView_titleBarRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.textView_titleBarRight:
                ToastUtils.showToast(activity, "\u4f7f\u7528\u5e2e\u52a9");
                break;
            case R.id.btn_repair_queren:
                // Before the first successful load there is no device list to pass, so the tap is
                // ignored.
                if (deviceInfo == null) {
                    break;
                }
                Intent intent = new Intent(activity, HaoEnAlarmListRecordActivity.class);
                // The whole device list goes to the record screen as a parcelable ArrayList under
                // the "AlarmRecord" key.
                intent.putParcelableArrayListExtra("AlarmRecord", deviceInfo.getDeviceList());
                startActivity(intent);
                break;
            case R.id.haoen_unbind_all_device:
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle(R.string.title_tip);
                dialog.setMessage(R.string.unwrap_bound);
                // The second button gets HaoEnSmartHomeRetryListener, and the first button gets no
                // listener.
                dialog.setButtons("\u53d6\u6d88", "\u786e\u5b9a", new HaoEnSmartHomeRetryListener(this));
                dialog.build().show();
                break;
            case R.id.haoen_gateway_alarm_cancle:
                ToastUtils.showToast(activity, "\u6d88\u97f3");
                break;
            default:
                break;

        }
    }

    final void unbindDevice() {
        String url = UrlData.SERVER_URL + "devices/" + userInfo.getHaoenDeviceId();
        // Sends a DELETE on the same device URL used for loading and setting the defend state,
        // with the result handled by HaoEnSmartHomeBindHandler.
        HttpRequestHelper.deleteRequest(true, activity, url, new HaoEnSmartHomeBindHandler(this));
    }

    void showErrorDialog(String message) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.title_tip);
        dialog.setMessage(message);
        // The dialog has a single button, and its listener is HaoEnSmartHomeExitListener.
        dialog.setButton("\u786e\u5b9a", new HaoEnSmartHomeExitListener(this));
        dialog.build().show();
    }

    private void registerAddPartsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(addPartsSuccessAction);
        // Only addPartsSuccessAction is registered, and it goes through
        // CommonUtils.registerPrivateReceiver rather than directly on the activity.
        CommonUtils.registerPrivateReceiver(this, addPartsReceiver, filter);
    }

    class AddPartsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is compared with equals on the received value, which must not be null. A
            // match reloads with the dialog shown, so a newly added part appears in the list.
            if (action.equals(addPartsSuccessAction)) {
                loadDeviceStatus(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(addPartsReceiver);
    }
}
