/*
 * Shows the parking summary for the user's estate: two space counts, the charge notes and a list
 * of parking records. requestParkingData posts the estate id and registration code as a JSON
 * request whose response goes to ParkingListResponseHandler. bindParkingInfo copies a
 * MyCarMainEntity into the views and refills entities in place under one adapter. A receiver for
 * com.obtain.mycar.back, the action MyCarActivity broadcasts after deleting a car, runs the
 * request again.
 */
package com.dratavex.app.mycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mycar.adapter.ParkingRecordAdapter;
import com.dratavex.app.mycar.entity.MyCarMainEntity;
import com.dratavex.app.mycar.entity.MyCarMainListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ParkingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 二级停车页面的整体布局.
     **/
    @Bind(R.id.linearLayout_main_top)
    RelativeLayout linearLayoutMainTop;
    /**
     * 停车位剩余车位.
     **/
    @Bind(R.id.textView_stalls_num)
    TextView textViewStallsNum;
    /**
     * 停车位总车位.
     **/
    @Bind(R.id.textView_stalls_sum_num)
    TextView textViewStallsSumNum;
    /**
     * 停车收费说明.
     **/
    @Bind(R.id.textView_pay_time)
    TextView textViewPayTime;
    /**
     * 停车位标准计费规则详情.
     **/
    @Bind(R.id.textView_standard_pay)
    TextView textViewStandardPay;

    /**
     * 页面中的标题文本.
     **/
    private TextView titleText;
    /**
     * 页面右上角的文本.
     **/
    private TextView rightText;
    /**
     * 下来刷新ListView.
     **/
    PullToRefreshListView refreshListView;
    /**
     * 二级停车界面的ListView.
     **/
    private ListView listView;
    /**
     * 二级停车界面listView的适配器.
     **/
    ParkingRecordAdapter adapter;
    /**
     * 二级停车界面的添加按钮.
     **/
    ImageView addCartButton;
    /**
     * 二级停车数据集合.
     **/
    List<MyCarMainListEntity> entities;
    /**
     * 缓冲框.
     **/
    LoadingDialog loadingDialog;

    /**
     * 当前Activity实例.
     **/
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        ButterKnife.bind(this);
        activity = this;

        // The loading dialog is created before the request starts and shown right after the
        // request is sent.
        loadingDialog = new LoadingDialog(this);
        initViews();
        // initData depends on initViews, because bindParkingInfo needs listView and addCartButton.
        initData();
        initListeners();
        loadingDialog.show();
    }

    /**
     * 初始化数据.
     */
    private void initData() {
        // entities is created once here and afterwards only cleared and refilled, since the
        // adapter keeps a reference to it.
        entities = new ArrayList<>();
        requestParkingData();
    }

    /*******************************
     * 网络请求
     ***********************************************/

    /**
     * 请求停车相关的数据.
     */
    final void requestParkingData() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("eid", userInfo.getEid());
        params.put("code", userInfo.getRegCode());
        // The response goes to ParkingListResponseHandler, which is given this activity; the
        // refresh receiver calls this method again.
        HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_MAIN_CAR, params, new ParkingListResponseHandler(this));
    }

    /*******************************
     * 解析数据
     ***********************************************/
    void bindParkingInfo(MyCarMainEntity entity) throws Exception {
        // Any null along entity.getParkinfo() throws out of this method, which declares throws
        // Exception for its caller to handle.
        textViewStallsNum.setText(entity.getParkinfo().getParkspaceNumber());
        textViewStallsSumNum.setText(entity.getParkinfo().getParkspace());
        bindChargeInfo(entity);
        ArrayList<MyCarMainListEntity> list = entity.getData();
        entities.clear();
        entities.addAll(list);
        // The add-car button shows only when the list is empty: 0 records show it, and 2 records
        // hide it.
        if (entities.size() == 0) {
            addCartButton.setVisibility(View.VISIBLE);
        } else {
            addCartButton.setVisibility(View.GONE);
        }
        // The adapter is built once from entities through ParkingCardClickListener; later loads
        // reuse it and only notify the change.
        if (adapter == null) {
            adapter = new ParkingCardClickListener(this, this, entities);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void bindChargeInfo(MyCarMainEntity entity) throws Exception {
        textViewPayTime.setText(entity.getParkinfo().getCharge_intro());
        // The standard-pay row is shown only when the charge intro has text; a null intro throws
        // out to the caller.
        if (entity.getParkinfo().getCharge_intro().length() > 0) {
            textViewStandardPay.setVisibility(View.VISIBLE);
        } else {
            textViewStandardPay.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击监听和刷新监听.
     */
    private void initListeners() {
        addCartButton.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new ParkingRefreshListener(this));
        // The refresh receiver is registered here and stays active until onDestroy unregisters it.
        registerRefreshReceiver();
    }

    /**
     * 初始化控件.
     */
    private void initViews() {
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        refreshListView = (PullToRefreshListView) findView(R.id.refreshListView_addCart);
        listView = refreshListView.getRefreshableView();

        titleText = (TextView) findView(R.id.textView_titleBarTitle);
        rightText = (TextView) findView(R.id.textView_titleBarRight);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(getResources().getColor(R.color.common_text_gray_dark));
        rightText.setText(getString(R.string.my_cart));
        rightText.setOnClickListener(this);
        // The title is the estate name followed by a fixed suffix.
        titleText.setText(userInfo.getEstateName() + "停车场");
        addCartButton = (ImageView) findView(R.id.imageView_add_cart);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are unbound before the receiver is unregistered; receiver is null only if
        // initListeners never ran.
        ButterKnife.unbind(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.textView_titleBarRight:
                // The right title text opens the car list, where a delete broadcasts the action
                // this screen's receiver reloads on.
                startActivity(new Intent(this, MyCarActivity.class));
                break;
            case R.id.imageView_add_cart:
                Intent intent = new Intent(this, AddCarActivity.class);
                // The extra parking_to_add set to "1" marks launches from this add button;
                // MyCarActivity's own add path sends no such extra.
                intent.putExtra("parking_to_add", "1");
                startActivity(intent);
                break;
        }
    }

    private class ParkingRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads all parking data on the broadcast without showing the loading dialog.
            requestParkingData();
        }

    }


    ParkingRefreshReceiver receiver;

    private void registerRefreshReceiver() {
        receiver = new ParkingRefreshReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        // This is the same action MyCarActivity sends after a successful delete.
        mIntentFilter.addAction("com.obtain.mycar.back");
        CommonUtils.registerPrivateReceiver(this, receiver, mIntentFilter);
    }
}
