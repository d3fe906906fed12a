/*
 * Shows the user's vehicles in a pull-to-refresh list and keeps that list in step with the server
 * and with other screens. Every network call goes through one lazily created RequestManager, with
 * this activity as the callback. Each request carries a what code, and onSuccess and onFailure
 * switch on it to parse the list, remove a deleted car, or flip a car's lock or autopay flag at
 * the row stored in the request bundle. The cars list is refilled in place, so the adapter built
 * on it only needs notifyDataSetChanged. A successful delete broadcasts so the parking screen
 * reloads.
 */
package com.dratavex.app.mycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.ConsoleLog;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mycar.adapter.MyCarListAdapter;
import com.dratavex.app.mycar.entity.MyCarEntity;
import com.dratavex.app.mycar.entity.MyCarListEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 我的车辆列表.
 */
public class MyCarActivity extends BaseActivity implements RequestCallback {

    /**
     * 车辆列表接口请求的code.
     **/
    private static final int REQUEST_LIST = 0x0333;

    /**
     * 车辆删除接口请求的code.
     **/
    public static final int REQUEST_DELETE = 0x0444;

    /**
     * 车辆刷新接口请求的code.
     **/
    private static final int REQUEST_REFRESH = 0x0555;

    /**
     * 车牌锁定,解锁接口请求的code.
     **/
    public static final int REQUEST_LOCK = 0x0666;

    /**
     * 车牌开关免密支付接口请求的code.
     **/
    public static final int REQUEST_AUTO_PAY = 0x0777;

    /**
     * 页面的listView组件.
     **/
    private ListView listView;

    /**
     * 车辆实体的集合.
     **/
    private ArrayList<MyCarEntity> cars;

    /**
     * 车辆列表适配器.
     **/
    private MyCarListAdapter adapter;

    /**
     * 为空布局试图的controller.
     **/
    private RelativeLayout emptyLayout;

    /**
     * "空内容"文本.
     **/
    @Bind(R.id.textView_no_empty_msg)
    public TextView textViewEmpty;

    /**
     * 请求车辆列表的网络请求对象.
     **/
    private RequestManager requestManager;

    /**
     * 下拉刷新ListView.
     **/
    @Bind(R.id.lv_refresh_view)
    public PullToRefreshListView lvRefreshView;

    /**
     * 当前Activity实例.
     **/
    Activity activity;

    /**
     * 车辆数量上限提示.
     **/
    private TextView hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        // Views are bound and activity is set before initViews, because initViews reads
        // textViewEmpty and lvRefreshView and inflates the footer through activity.
        ButterKnife.bind(this);
        activity = this;
        initViews();
        initListeners();
        // The first load passes true as the request's loading flag; it needs listView, emptyLayout
        // and hintText already set by initViews.
        requestCarList(true, REQUEST_LIST);
        // The reload receiver is registered here and unregistered in onDestroy.
        registerRefreshReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x222 is the request code onClick uses to open AddCarActivity; only a result carrying
        // isRefresh=true reloads, and a return with null data leaves the list alone.
        if (data != null && requestCode == 0x222 && data.getBooleanExtra("isRefresh", false)) {
            // Dropping the adapter makes parseCarList build a fresh MyCarListAdapter and set it on
            // listView instead of just notifying the old one.
            adapter = null;
            requestCarList(false, REQUEST_LIST);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterRefreshReceiver();
        // The manager is null only if no request was ever sent, for example when the network was
        // down at every call.
        if (requestManager != null) {
            requestManager.cancelAll();
        }
    }

    private void initViews() {
        showTitleRes(R.string.my_car);
        setRightTextWithColor(R.string.add, R.color.common_text_gray_dark);
        setRightTextListener(this);
        initLeftButton();
        emptyLayout = (RelativeLayout) findView(R.id.layout_bg);
        textViewEmpty.setText(getString(R.string.singno_no_car_hint));
        // listView is the plain ListView inside the pull-to-refresh wrapper; the footer and
        // adapter go on it, not on the wrapper.
        listView = lvRefreshView.getRefreshableView();
        //底部的车辆数量上限提示.
        View footView = LayoutInflater.from(activity).inflate(R.layout.item_my_car_max_car_hint, null, false);
        hintText = (TextView) ViewCache.findViewCached(footView, R.id.tv_buttom_hint);
        // The footer is added here, before parseCarList first calls setAdapter, an order older
        // Android ListView versions require.
        listView.addFooterView(footView);
    }

    /**
     * 设置刷新的listener.
     */
    private void initListeners() {
        lvRefreshView.setOnRefreshListener(new MyCarRefreshListener(this));
    }

    /**
     * 初始化无车辆信息的布局.
     */
	private void initEmptyView() {
		// Builds another empty state: a hidden hint view is added to the list's parent and passed
		// to setEmptyView, so the ListView shows it while the adapter is empty; the footer hint is
		// hidden at the same time.
		View view = LayoutInflater.from(activity).inflate(R.layout.item_data_empty_buttom_hint, null);
        TextView emptyText = (TextView) findViewIn(view, R.id.textView_no_empty_msg);
        emptyText.setText(R.string.singno_no_car_hint);
        view.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(view);
        listView.setEmptyView(view);
        hintText.setVisibility(View.GONE);
	}

    /**
     * 请求车辆列表.
     *
     * @param showLoadding 是否需要显示loadding
     * @param what         请求什么数据的标识
     */
    void requestCarList(boolean showLoadding, int what) {
        // With no network, no request is sent: the user gets a toast and the empty layout is made
        // visible.
        if (!NetworkUtils.isNetworkAvailable(activity)) {//判断是否有网络
            ToastUtils.showToast(activity, R.string.network_is_disabled);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            RequestParams params = HttpRequestHelper.getBaseParams(activity);
            // The list is selected by the user's registration code and estate id.
            params.put("code", userInfo.getRegCode() + "");
            params.put("eid", userInfo.getEstateId() + "");
            HttpRequest request = new HttpRequest(UrlData.URL_MY_CAR_LIST, params, showLoadding);
            // This what tag decides which branch of onSuccess or onFailure handles the response.
            request.setWhat(what);
            // One manager is created on first use and reused for every later request; the adapter
            // is later given this same instance.
            if (requestManager == null) {
                requestManager = new RequestManager(activity, MyCarActivity.this);
            }
            requestManager.execute(request);
        }
    }

    @Override
    public void onFailure(HttpRequest request, String args) {
        switch (request.getWhat()) {
            // A failed refresh first stops the pull-to-refresh animation, then falls through to
            // show the same network-error toast as a failed list load.
            case REQUEST_REFRESH:
                lvRefreshView.onRefreshComplete();
            case REQUEST_LIST:
                ToastUtils.showToast(activity, R.string.network_is_error);
                break;
            case REQUEST_DELETE:
                ToastUtils.showToast(activity, R.string.alarm_message_del_fail_network_exception);
                break;
            case REQUEST_LOCK:
                ToastUtils.showToast(activity, R.string.network_is_error);
                break;
            case REQUEST_AUTO_PAY:
                ToastUtils.showToast(activity, R.string.network_is_error);
                break;
        }
    }

    @Override
    public void onSuccess(HttpRequest request, String args) {
        // Each success is routed by the what tag the request was built with; unknown tags are
        // ignored.
        switch (request.getWhat()) {
            case REQUEST_LIST:
                parseCarList(args);
                break;
            case REQUEST_DELETE:
                handleDelete(args, request);
                break;
            case REQUEST_REFRESH:
                lvRefreshView.onRefreshComplete();
                parseCarList(args);
                break;
            case REQUEST_LOCK:
                handleLock(request, args);
                break;
            case REQUEST_AUTO_PAY:
                handleAutoPay(request, args);
                break;
        }
    }

    /**
     * 处理自动支付.
     *
     * @param request 请求对象.
     * @param args    响应内容.
     */
    private void handleAutoPay(HttpRequest request, String args) {
        MessageResponseEntity entity = MessageResponseEntity.getInstance(args);
        // Only status "200" changes state; any other parsed status shows the server's message, and
        // a null entity does nothing.
        if (entity != null && entity.getStatus().equals("200")) {
            Bundle b = request.getBundle();
            if (b != null) {
                // DATA_KEY holds the index in cars that the request was made for; if the key is
                // missing, Bundle.getInt returns 0.
                int position = b.getInt("DATA_KEY");
                MyCarEntity car = cars.get(position);
                // The flag is read before the toggle: a car whose autopay was "0" gets the tip
                // dialog below after the switch, and one that was "1" does not.
                boolean isOpen = car.getAutopay().equals("1");
                car.exchangeAutoPayStatus(); //改变自动支付状态
                adapter.setAnimState(true, position); //子项自动支付动画效果
                adapter.notifyDataSetChanged();
                if (!isOpen) {
                    MessageDialog dialog = new MessageDialog(activity);
                    dialog.setTitle(R.string.title_tip);
                    dialog.setMessage(R.string.avoid_close_pay_open_with_the_balance_payment_without_input_passwork);
                    dialog.setButtons(R.string.i_know, R.string.balance_recharge, new MyCarRechargeDialogListener(this));
                    dialog.create().show();
                }
            }
        } else if (entity !=null){
            ToastUtils.showToast(activity, entity.getMsg());
        }
    }

    /**
     * 处理车牌锁定，解锁.
     *
     * @param request 请求对象.
     * @param args    响应内容.
     */
    private void handleLock(HttpRequest request, String args) {
        MessageResponseEntity entity = MessageResponseEntity.getInstance(args);
        // Same status handling as handleAutoPay, but a lock toggle needs no follow-up dialog.
        if (entity != null && entity.getStatus().equals("200")) {
            Bundle b = request.getBundle();
            if (b != null) {
                int position = b.getInt("DATA_KEY");
                MyCarEntity car = cars.get(position);
                car.exchangeLockStatus();//设置车牌锁定收解锁状态
                adapter.setAnimState(true, position);//子项锁定解锁效果
                adapter.notifyDataSetChanged();
            }
        } else if (entity != null){
            ToastUtils.showToast(activity, entity.getMsg());
        }
    }

    /**
     * 解析车辆列表.
     *
     * @param args 响应内容.
     */
    private void parseCarList(String args) {
        try {
            // The whole response is mapped onto MyCarListEntity; any exception in this method is
            // caught below and ignored, with no toast.
            MyCarListEntity entity = JsonUtils.fromJson(args, MyCarListEntity.class);
            if (entity != null && entity.getStatus().equals("200")) {
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this same ArrayList and must see the new rows.
                if (cars != null) {
                    cars.clear();
                } else {
                    cars = new ArrayList<>();
                }
                cars.addAll(entity.getData());
                // A null adapter means this is the first load or a reset from onActivityResult;
                // only then is a new one built and set on listView.
                if (adapter == null) {
                    adapter = new MyCarListAdapter(cars, activity, this, requestManager);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // The footer hint is shown after every successful load, while emptyLayout is shown
                // only when the server returned zero cars.
                hintText.setVisibility(View.VISIBLE);
                if(cars.size() == 0){
                	emptyLayout.setVisibility(View.VISIBLE);
                }else{
                	emptyLayout.setVisibility(View.GONE);
                }
            } else if (entity != null && entity.getStatus().equals("401") && cars != null) {
                cars.clear();
                adapter.notifyDataSetChanged();
            } else if (entity !=null){
                ToastUtils.showToast(activity, entity.getMsg());
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理车辆的删除.
     *
     * @param args 响应内容.
     */
    private void handleDelete(String args, HttpRequest request) {
        try {
            MessageResponseEntity entity = MessageResponseEntity.getInstance(args);
            if (entity != null && entity.getStatus().equals("200")) {
                Bundle b = request.getBundle();
                if(b != null) {
                    // The stored Integer is unboxed here, so a missing key throws and ends in the
                    // catch below.
                    int key = (Integer) b.get("DATA_KEY");
                    MyCarEntity car = cars.get(key);
                    car.getCard();
                    // Because key is a primitive int, ArrayList.remove(int) is chosen and removes
                    // the row at that position, not a matching object.
                    cars.remove(key);
                    adapter.notifyDataSetChanged();
                    sendRefreshBroadcast();
                    // When the last car is gone, the empty layout comes back and the footer hint
                    // is hidden, matching what parseCarList does for an empty list.
                    if(adapter.getCount()==0){
                    	emptyLayout.setVisibility(View.VISIBLE);
                        hintText.setVisibility(View.GONE);
                    }
                    ToastUtils.showToast(activity, R.string.success_delete);
                }
            } else if (entity !=null){
                ToastUtils.showToast(activity, entity.getMsg());
            }
        } catch (Exception e) {
            // Failures here, such as a bad index or a missing key, are logged and not shown to the
            // user.
            ConsoleLog.logException(e);
        }
    }

    /**
     * 发送车辆变更的广播,通知停车界面刷新.
     *
     */
    private void sendRefreshBroadcast() {
        // ParkingActivity's receiver listens for this action and reloads its parking data; this
        // screen listens for a different action.
        sendBroadcast(new Intent("com.obtain.mycar.back"));
    }

    /*******************
     * 公共方法区
     ************************************/
    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; setRightTextListener in initViews routes
        // the right title text here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textView_titleBarRight://添加车辆
                // 0x222 must match the check in onActivityResult, or the list will not reload
                // after a car is added.
                startActivityForResult(new Intent(activity, AddCarActivity.class), 0x222);
                break;

            default:
                break;
        }
    }

    private void unregisterRefreshReceiver() {
        // Guards against onDestroy running before registerRefreshReceiver has set the field.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 收到刷新广播后重新请求车辆列表.
     */
    MyCarRefreshReceiver receiver;

    private void registerRefreshReceiver() {
        receiver = new MyCarRefreshReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.obtain.mycar.receiver.back");
        // Registration goes through CommonUtils.registerPrivateReceiver, and the filter holds only
        // com.obtain.mycar.receiver.back.
        CommonUtils.registerPrivateReceiver(this, receiver, mIntentFilter);
    }

    /**
     * 刷新界面的广播接收者.
     *
     */
    private class MyCarRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads without the loading flag and under REQUEST_REFRESH, so a success also calls
            // onRefreshComplete on the pull-to-refresh view.
            requestCarList(false, REQUEST_REFRESH);
        }
    }

}
