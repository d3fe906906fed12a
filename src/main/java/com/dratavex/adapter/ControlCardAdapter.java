/*
 * Builds the smart-device screen as a short list of prebuilt card views (a three-column control
 * grid and a two-column shop grid) from one DataEntity, and handles taps on their cells. getView
 * ignores recycling and returns the views made in buildCards, so any new data must go through
 * setData, which rebuilds every card before notifying. A control tap is routed by device id in
 * onItemClick. Some ids open an activity directly; others start a request whose handler class in
 * this package reads this adapter's context and userSession and calls back into it. The HAOEN_HOME
 * path chains login, which stores a token, into loadDevices, which sends that token as a bearer
 * header.
 */
package com.dratavex.adapter;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CaptureCustomActivty;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.WebViewActivity;
import com.dratavex.app.home.MyCameraDeviceListActivity;
import com.dratavex.app.home.entity.SmartDeviceEntity;
import com.dratavex.app.home.entity.SmartDeviceResponseEntity;
import com.dratavex.app.home.entity.SmartDeviceShopEntity;
import com.dratavex.app.ohh.OhhSmartHomeActivity;
import com.dratavex.device.bloodpressure.BloodPressureHomeActivity;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.device.yunchen.YunChenHomeActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 智能设备界面Item适配器
 */
public class ControlCardAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Package-private so the handler classes can start activities and show toasts with it;
     * fetchOhhSerialPassword casts it to Activity, so that path needs an Activity context.
     */
    Context context;

    private SmartDeviceResponseEntity.DataEntity dataEntity;

    /**
     * The two click listeners index straight into these lists by grid position, so each must be
     * the same list that was handed to its grid's adapter. buildCards replaces both together
     * whenever it gets non-null data.
     */
    private ArrayList<SmartDeviceEntity> controllerList;
    private ArrayList<SmartDeviceShopEntity> shopList;

    /**
     * Holds at most two cards, the control card first and then the shop card; when the controller
     * list is empty the shop card sits at position 0.
     */
    private ArrayList<View> cardViews;

    /**
     * Shared with the handler classes, which read and write the stored tokens, ids and the OHH sid
     * and password through it.
     */
    UserPreferences userSession;

    /**
     * Returns the card View itself rather than a data entity, so callers of getItem get the same
     * instance getView hands out.
     */
    public Object getItem(int position) {
        return getCardView(position);
    }

    public ControlCardAdapter(Context context, SmartDeviceResponseEntity.DataEntity dataEntity) {
        this.context = context;
        cardViews = buildCards(dataEntity);
        userSession = UserPreferences.getInstance(context);
    }

    /**
     * Discards every previous card, grid and inner adapter and builds new ones; passing null
     * leaves the count at 0 and keeps the old lists and dataEntity.
     */
    public void setData(SmartDeviceResponseEntity.DataEntity dataEntity) {
        cardViews = buildCards(dataEntity);
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return cardViews.size();
    }

    public View getCardView(int position) {
        return cardViews.get(position);
    }

    public long getItemId(int positon) {
        return positon;
    }

    /**
     * convertView is never reused: each position always maps to one prebuilt card, which works
     * because there are never more than two distinct cards.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCardView(position);
    }

    /**
     * Adds a card only for a non-empty list. For example, 4 controllers and an empty shop list
     * give a single control card at position 0.
     */
    private ArrayList<View> buildCards(SmartDeviceResponseEntity.DataEntity dataEntity) {
        ArrayList<View> cardViews = new ArrayList<View>();
        if (dataEntity != null) {
            this.dataEntity = dataEntity;

            //构建控制台卡片
            controllerList = dataEntity.getController_list();
            if (controllerList != null && controllerList.size() > 0) {
                cardViews.add(createControlCard(controllerList));
            }
            shopList = dataEntity.getDevices_list();
            if (shopList != null && shopList.size() > 0) {
                cardViews.add(createShopCard(shopList));
            }
        }

        return cardViews;
    }

    /**
     * The grid uses this adapter as its click listener, so taps arrive in onItemClick and resolve
     * against controllerList.
     */
    private View createControlCard(ArrayList<SmartDeviceEntity> smartDeviceEntityList) {
        View smartDeviceCard = LayoutInflater.from(context).inflate(R.layout.item_myintelligent_device_module_1, null);
        TextView cardTitle = (TextView) findView(smartDeviceCard, R.id.textView_cardTitle);
        cardTitle.setText("控制台");

        GridView gridView = (GridView) findView(smartDeviceCard, R.id.gridView_cardOption);
        // Runs before setNumColumns and needs the grid's layout params to be
        // LinearLayout.LayoutParams, which holds only if the grid's parent in the inflated layout
        // is a LinearLayout.
        adjustGridHeight(gridView, 3, smartDeviceEntityList.size(), R.dimen.tab_home_top_menu_height);
        gridView.setNumColumns(3);
        BaseAdapter baseAdapter = new SmartDeviceAdapter(context, smartDeviceEntityList);
        gridView.setAdapter(baseAdapter);
        gridView.setOnItemClickListener(this);

        return smartDeviceCard;
    }

    /**
     * Shop taps go to ShopItemClickListener, which resolves the position against shopList; the
     * white selector drawable replaces the default press highlight.
     */
    private View createShopCard(ArrayList<SmartDeviceShopEntity> shopList) {
        View smartDeviceCard = LayoutInflater.from(context).inflate(R.layout.item_myintelligent_device_module, null);

        TextView cardTitle = (TextView) findView(smartDeviceCard, R.id.textView_cardTitle);
        cardTitle.setText("智能商城");

        GridView gridView = (GridView) findView(smartDeviceCard, R.id.gridView_cardOption);
        adjustGridHeight(gridView, 2, shopList.size(), R.dimen.item_smartdevice_shop_hight);

        gridView.setNumColumns(2);
        gridView.setSelector(new ColorDrawable(Color.WHITE));
        BaseAdapter baseAdapter = new SmartDeviceShopAdapter(context, shopList);
        gridView.setAdapter(baseAdapter);

        gridView.setOnItemClickListener(new ShopItemClickListener());

        return smartDeviceCard;
    }

    /**
     * Gives the grid a fixed height of whole rows: rows equal nums divided by numsInRow, rounded
     * up. With nums 7 and 3 per row, perRowMax is 2 and restPerRow is 1, so the height is 3 rows.
     * With nums 6 it is exactly 2 rows. getDimension returns pixels and the cast truncates them. A
     * count of 0 leaves the layout params untouched.
     */
    private void adjustGridHeight(GridView gridView, int numsInRow, int nums, int rowHeightResId) {

        if (nums != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;

            int perRowHeight = (int) context.getResources().getDimension(rowHeightResId);
            int restPerRow = nums % numsInRow;
            int perRowMax = nums / numsInRow;

            //如果设备未达到每行的最大值，则单独为其加一行的空间
            if (restPerRow == 0) {
                params.height = perRowHeight * perRowMax;
            } else {
                params.height = perRowHeight * (perRowMax + 1);
            }
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Only an empty-string URL is skipped; a null URL passes the check. Shop ids "1" and "2" set
     * the hide-panel flag inside WebIntentEntity, while the separate "isHidePanel" extra is always
     * true. The entity's link goes in the "webView_url" extra.
     */
    private void openShopItem(SmartDeviceShopEntity smartGateEntity) {
        if (smartGateEntity != null && !"".equals(smartGateEntity.getUrl())) {
            Intent intent = new Intent(context, CommonWebViewActivity2.class);
            boolean isHidePanel;

            if (smartGateEntity.getId().equals("1") || smartGateEntity.getId().equals("2")) {
                isHidePanel = true;
            } else {
                isHidePanel = false;
            }
            intent.putExtra("webIntentEntity", new WebIntentEntity(smartGateEntity.getUrl(), smartGateEntity.getName(), isHidePanel));
            intent.putExtra("isHidePanel", true);
            intent.putExtra("webView_url", smartGateEntity.getLink());

            context.startActivity(intent);
        }
    }

    /**
     * The unchecked cast is resolved at the caller's assignment, so asking for the wrong view type
     * throws ClassCastException there.
     */
    public <V extends View> V findView(View layout, int resId) {
        return (V) layout.findViewById(resId);
    }

    private class ShopItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SmartDeviceShopEntity smartGateEntity = shopList.get(position);
            if (smartGateEntity != null) {
                openShopItem(smartGateEntity);
            }
        }
    }

    /**
     * Matches the tapped entity's string id against ControllerId. Ids not listed fall through to
     * the default web-view branch, and a null id throws NullPointerException from the string
     * switch.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SmartDeviceEntity smartGateEntity = controllerList.get(position);
        if (smartGateEntity != null) {
            switch (smartGateEntity.getId()) {
                case ControllerId.SCAN: { //二维码扫描
                    UmengStatistics.recordEventWithLabel(context, "V50_Sweep", "0");
                    Intent intent = new Intent(context, CaptureCustomActivty.class);
                    intent.putExtra("intent_type", CAPTURE_INTENT_TYPE);
                    context.startActivity(intent);
                    break;
                }
                // A broadcast is sent only when isDoorOpened returns true; otherwise that method
                // has already shown a toast.
                case ControllerId.DOOR: { //智能门禁
                    UmengStatistics.recordEventWithLabel(context, "V50_District_Access_Control", "0");
                    /* -------------------------------------------------------
                     * 在该判断中，若智能门禁不可见，则不进行界面跳转
					 * ------------------------------------------------------
					 */
                    sendIntelligentDeviceBroadcast();
                    break;
                }
                case ControllerId.CAMERA: { //摄像控制
                    UmengStatistics.recordEventWithLabel(context, "V50_Camera", "0");
					/*
					 * 登录后才能进入摄像控制
					 */
                    if (!LoginUtil.ensureLoggedIn(context)) {
                        Intent intent = new Intent(context, MyCameraDeviceListActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                }
                case ControllerId.HAOEN_HOME: { //浩恩智能家居
                    // Starts a chain: LoginResponseHandler stores the token and then calls
                    // loadDevices, whose DeviceListResponseHandler picks the next screen.
                    login();
                    break;
                }
                case ControllerId.OHH_HOME: { //好望智能家居
                    // Opens the OHH screen directly only if a stored sid is non-empty and the
                    // stored password is not the literal text "null". Otherwise it asks the
                    // server, and OhhSerialPasswordHandler saves both values on status "200" so
                    // the next tap skips the request.
                    if (!userSession.getOohSid().equals("") && !userSession.getOohPassword().equals("null")) {
                        Intent intent = new Intent(context, OhhSmartHomeActivity.class);
                        context.startActivity(intent);
                    } else {
                        fetchOhhSerialPassword();
                    }
                    break;
                }
                case ControllerId.BLOOD_PRESSURE: { //血压仪
                    if (!LoginUtil.ensureLoggedIn(context)) {
                        Intent intent = new Intent(context, BloodPressureHomeActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                }
                case ControllerId.YUNCHEN: { //云晨生活环境监测仪
                    if (!LoginUtil.ensureLoggedIn(context)) {
                        Intent intent = new Intent(context, YunChenHomeActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                }
                default: { // web view页面
                    // With the first ensureLoggedIn result false and the second also false, the
                    // inner condition reduces to getUserId() being non-null, which opens the web
                    // view. When getUserId() is null, the tip dialog is shown instead, and its
                    // right button opens LoginActivity through LoginDialogClickListener.
                    WebIntentEntity webIntentEntity = new WebIntentEntity(smartGateEntity.getUrl(), smartGateEntity.getName());
                    if (!LoginUtil.ensureLoggedIn(context)) {
                        if (!(!LoginUtil.ensureLoggedIn(context) && userSession.getUserId() == null)) {//userId不为空，跳转
                            if (userSession.getUserId() != null) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("webIntentEntity", webIntentEntity);
                                intent.putExtra("isHidePanel", true);
                                context.startActivity(intent);
                            }
                        } else {
                            MessageDialog messageDialog = new MessageDialog(context);
                            messageDialog.setTitle(R.string.title_tip);
                            messageDialog.setMessage(R.string.fastLogin_msg);

                            messageDialog.setButtons("取消","确定", new LoginDialogClickListener(this));
                            messageDialog.create().show();
                        }

                    }

                }

            }

        }

    }

    private void fetchOhhSerialPassword() {
        final LoadingDialog loadingDialog;
        // The dialog is created here but shown and dismissed by OhhSerialPasswordHandler in
        // onStart and onFinish.
        loadingDialog = new LoadingDialog((Activity) context);
        RequestParams params = HttpRequestHelper.getUserParams(context);
        // Appending an empty string turns the mid value into its string form whatever its type.
        params.put("mid", userSession.getMid2() + "");
        params.put("password", userSession.getPassword());
        HttpRequestHelper.postRequestWithParams(context, UrlData.OHH_GET_SERIAL_PASSWORD, params, new OhhSerialPasswordHandler(this, loadingDialog));


    }

    /**
     * String ids compared with SmartDeviceEntity.getId() in onItemClick; they must match the ids
     * the server sends in the controller list.
     */
    class ControllerId {
        /**
         * 二维码扫描
         */
        public static final String SCAN = "0";
        /**
         * 智能门禁
         */
        public static final String DOOR = "1";

        /**
         * 摄像头控制
         */
        public static final String CAMERA = "2";

        public static final String HAOEN_HOME = "3"; //浩恩智能家居
        //好望智能家居
        public static final String OHH_HOME = "4";
        public static final String BLOOD_PRESSURE = "5"; //血压仪
        public static final String YUNCHEN = "6"; //云辰仪
    }

    /**
     * Sent as the "intent_type" extra when CaptureCustomActivty is opened from the SCAN case.
     */
    public static final int CAPTURE_INTENT_TYPE = 0x111;


    /**
     * Posts the stored user id to GET_TOKEN only when ensureLoggedIn returns false; on code 200,
     * TokenResponseHandler passes the token to openControlPanel.
     */
    private void fetchToken() {
        if (!LoginUtil.ensureLoggedIn(context)) {
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("userid", userSession.getUserId());
            HttpRequestHelper.postRequestWithParams(context, UrlData.GET_TOKEN, params, new TokenResponseHandler(this));
        }
    }

    void openControlPanel(String Url, String mToken) {
        // The token is appended as-is after a question mark, so the base URL must carry no query
        // of its own; for example base "u" and token "abc" give "u?token=abc".
        String homeUrl = Url + "?token=" + mToken;
        Intent intent = new Intent(context, CommonWebViewActivity2.class);
        intent.putExtra("isHidePanel", true);
        intent.putExtra("webIntentEntity", new WebIntentEntity(homeUrl, "智能控制"));
        context.startActivity(intent);
    }

    private void sendIntelligentDeviceBroadcast() {
        if (isDoorOpened()) {
            Intent intent = new Intent("com.dratavex.app.home.MyIntelligentDeviceActivity");
            context.sendBroadcast(intent);
        }
    }

    /**
     * 查看智能门禁是否不为空
     */
    public boolean isDoorOpened() {
        // Returns true only when ensureLoggedIn returns false and both the stored door response
        // and its list are non-null. Each failing null check shows its own toast, and the two
        // messages differ only in their final punctuation.
        boolean isShowDoor = false;
        if (!LoginUtil.ensureLoggedIn(context)) {
            SmartDoorResponseEntity entity = SmartDoorManager.getInstance(context).getSmartDoorResponse();
            if (entity == null) {
                ToastUtils.showCustomToast(context, "您暂未开通智能门禁，请联系物业办理!");
            } else {
                if (entity.getList() == null) {
                    ToastUtils.showCustomToast(context, "您暂未开通智能门禁，请联系物业办理.");
                } else {
                    isShowDoor = true;
                }

            }
        }
        return isShowDoor;
    }

    /**
     * Sends the user id and fixed field values as a JSON body. If building the StringEntity
     * throws, the trace is printed and the request is still posted with a null entity.
     */
    private void login() {
        JSONObject jsonObject = new JSONObject();
        StringEntity stringEntity = null;
        try {
            jsonObject.put("username", userSession.getUserId());
            jsonObject.put("password", "YOUR_PASSWORD");
            jsonObject.put("channelId", "channelId");
            jsonObject.put("deviceType", "3");
            stringEntity = new StringEntity(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestHelper.postJsonEntity(false, context, UrlData.SERVER_URL + "login", stringEntity, new LoginResponseHandler(this));
    }


    /**
     * Relies on the token saved by LoginResponseHandler just before this call and asks for the
     * first 10 devices (start 0, limit 10). A new client is made on each call, so the headers set
     * here stay with this request only.
     */
    final void loadDevices() {
        RequestParams params = new RequestParams();
        params.put("start", "0");
        params.put("limit", "10");
        AsyncHttpClient asyncHttpClient = new HandlerKeepingHttpClient();
        asyncHttpClient.addHeader("Authorization", "Bearer " + userSession.getHaoenToken());
        asyncHttpClient.addHeader("charset", "utf-8");
        asyncHttpClient.addHeader("Content-Type", "application/json");

        asyncHttpClient.get(UrlData.SERVER_URL + "devices", params, new DeviceListResponseHandler(this));

    }
}
