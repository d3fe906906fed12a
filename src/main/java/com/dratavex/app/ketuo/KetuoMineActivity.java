/*
 * Shows the signed-in user's cars in a pull-to-refresh list, reloading from the server on every
 * resume and whenever the add screen returns with "isRefresh" set. All requests go through one
 * lazily created RequestManager, which is also handed to the list adapter. Replies come back
 * through onRequestSuccess or onRequestFailure, which route them by request code either to list
 * parsing or to delete handling. The empty layout and the footer add button swap visibility
 * depending on whether the list holds any car. Both add buttons open KetuoAddCarActivity with
 * result code 546.
 */
package com.dratavex.app.ketuo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.ketuo.adapter.MineCarListAdapter;
import com.dratavex.app.ketuo.entity.KetuoMineEntity;
import com.dratavex.app.ketuo.entity.KetuoMineResponseEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.ViewCache;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 功能：车辆列表页
 */
public class KetuoMineActivity extends BaseActivity implements RequestCallback {
    /**
     * Request codes let the shared callbacks tell a list load from a delete. Replies carrying
     * REQUEST_DELETE_CAR are routed to deleteCar.
     */
    public static final int REQUEST_DELETE_CAR = 0x444;
    private static final int REQUEST_LOAD_LIST = 0x111;

    @Bind(R.id.lv_refresh_view)
    public PullToRefreshListView lvRefreshView;

    @Bind(R.id.textView_no_empty_msg)
    public TextView textViewEmpty;

    @Bind(R.id.buttonAddTheFirstOneCar)
    public Button buttonAddTheFirstOneCar;

    private ListView listView;
    private TextView footerAddButton;
    private RelativeLayout emptyLayout;

    CarRefreshReceiver receiver;

    /**
     * The same list instance is cleared and refilled on each load, so the adapter built over it
     * shows the new rows after notifyDataSetChanged.
     */
    private ArrayList<KetuoMineEntity> carList;
    private MineCarListAdapter carListAdapter;
    private RequestManager requestManager;
    private boolean loading = false;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketuo_mine);
        // Binding, and setting activity, must happen before initViews, which uses the bound
        // views and inflates with activity.
        ButterKnife.bind(this);
        activity = this;
        initViews();
        initRefreshListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity returns to the foreground, including after
        // KetuoAddCarActivity finishes.
        loadCarList(true, REQUEST_LOAD_LIST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterCarReceiver();
        if (requestManager != null) {
            // Cancels whatever the shared RequestManager still has pending.
            requestManager.cancelAll();
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        showTitleRes(R.string.my_car);
        initLeftButton();

        emptyLayout = (RelativeLayout) findView(R.id.layout_bg);
        textViewEmpty.setText(getString(R.string.ketuo_no_car_hint));
        listView = lvRefreshView.getRefreshableView();

        // The footer is inflated with no parent and added below the list, so the add button
        // scrolls along after the last car.
        View view = LayoutInflater.from(activity).inflate(R.layout.ketuo_mine_footer, null, false);
        footerAddButton = (TextView) ViewCache.findViewCached(view, R.id.buttonAddCar);
        footerAddButton.setOnClickListener(this);

        buttonAddTheFirstOneCar.setOnClickListener(this);
        listView.addFooterView(view);
    }

    /**
     * 初始化
     */
    private void initRefreshListener() {
        lvRefreshView.setOnRefreshListener(new MineRefreshListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the add screen (code 546) that carry an intent are handled.
        if (null == data || requestCode != 546) {
            return;
        }

        boolean isRefresh = data.getBooleanExtra("isRefresh", false);
        if (isRefresh) {
            // Dropping the adapter makes parseCarList build and set a new one on the next
            // successful load.
            carListAdapter = null;
            loadCarList(false, REQUEST_LOAD_LIST);//刷新
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.buttonAddTheFirstOneCar:
            case R.id.buttonAddCar:
                startActivityForResult(new Intent(this, KetuoAddCarActivity.class), 546);
                break;
        }
    }


    private void sendCarBackBroadcast() {
        Intent i = new Intent("com.obtain.mycar.back");
        sendBroadcast(i);
    }

    private class CarRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the list without the isShow flag.
            loadCarList(false, REQUEST_LOAD_LIST);
        }
    }

    /**
     * 注销广播
     */
    private void unregisterCarReceiver() {
        // Unregisters only when a receiver has been stored.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 加载列表数据
     */
    void loadCarList(boolean isShow, int requestId) {
        // When offline, shows a toast and the empty layout and sends nothing. The current list
        // rows are left as they are.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.network_is_disabled);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        RequestParams params = HttpRequestHelper.getBaseParams(activity);
        params.put("code", userInfo.getRegCode());
        HttpRequest request = new HttpRequest(UrlData.URL_KETUO_GETGARDLIST, params, isShow);
        request.setRequestCode(requestId);
        // Created once and reused, and parseCarList passes this same manager to the adapter.
        if (requestManager == null) {
            requestManager = new RequestManager(activity, this);
        }
        requestManager.execute(request);
    }


    @Override
    public void onRequestFailure(HttpRequest param, String result) {
        switch (param.getRequestCode()) {
            case REQUEST_LOAD_LIST:
                // A failed load stops the pull-to-refresh indicator but leaves the list and the
                // empty layout as they were.
                lvRefreshView.onRefreshComplete();
                break;
            case REQUEST_DELETE_CAR:
                ToastUtils.showToast(activity, R.string.alarm_message_del_fail_network_exception);
                break;
        }
    }

    @Override
    public void onRequestSuccess(HttpRequest param, String result) {
        switch (param.getRequestCode()) {
            case REQUEST_LOAD_LIST:
                lvRefreshView.onRefreshComplete();
                parseCarList(result);
                break;
            case REQUEST_DELETE_CAR:
                deleteCar(result, param);
                break;
        }
    }

    private void parseCarList(String result) {
        try {
            KetuoMineResponseEntity response = JsonUtils.fromJson(result,
                    KetuoMineResponseEntity.class);
            // The status is compared as the string "200". A null response or any other status
            // shows the empty layout but keeps the previous rows.
            if (response != null && "200".equals(response.getStatus())) {
                if (carList != null) {
                    carList.clear();
                } else {
                    carList = new ArrayList<>();
                }
                carList.addAll(response.getVolist());
                // A non-empty result hides the empty layout and shows the footer button; an empty
                // one does the reverse.
                if (carList != null && carList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    footerAddButton.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    footerAddButton.setVisibility(View.GONE);
                }
                if (carListAdapter == null) {
                    carListAdapter = new MineCarListAdapter(activity, carList, requestManager);
                    listView.setAdapter(carListAdapter);
                } else {
                    carListAdapter.notifyDataSetChanged();
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除车辆
     */
    private void deleteCar(String result, HttpRequest param) {
        try {
            MessageResponseEntity response = MessageResponseEntity.getInstance(result);
            if (response != null && response.getStatus().equals("200")) {
                Bundle bundle = param.getExtras();
                if (bundle != null) {
                    // The row position is stored under "DATA_KEY" in the request extras. It is
                    // unboxed to int, so remove drops the row at that index; for example, 2
                    // removes the third car.
                    int position = (Integer) bundle.get("DATA_KEY");
                    carList.remove(position);
                    carListAdapter.notifyDataSetChanged();
                    // Broadcasts the "com.obtain.mycar.back" action after each successful delete.
                    sendCarBackBroadcast();

                    // When the last car has been removed, the empty layout returns and the footer
                    // add button is hidden.
                    if (carListAdapter.getCount() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        footerAddButton.setVisibility(View.GONE);
                    }
                    ToastUtils.showToast(activity, R.string.success_delete);
                }
            } else if (response != null) {
                // A non-200 reply shows the server's own message.
                ToastUtils.showToast(activity, response.getMsg());
            }
        } catch (Exception e) {
            // Parse and handling errors are only logged, and the list is left unchanged.
            defaultLogger.log("Exception " + e);
        }
    }
}
