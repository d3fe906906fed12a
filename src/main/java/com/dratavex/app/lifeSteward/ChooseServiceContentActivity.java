/*
 * Lets the user pick quantities of service items for one shop and module, shows the running total,
 * and passes the selection on. The item list either arrives in the launching intent under datas or
 * is fetched from the server with mod_id and shop_id. ServiceContentAdapter holds the chosen
 * quantities and reports total changes through onPriceChanged. The time button packs the selection
 * into an intent. It then either returns that intent to the caller, when is_finish is set, or
 * starts ChooseServiceTimeAndPlaceActivity for a result. A result from that screen with is_finish
 * set closes this one as well.
 */
package com.dratavex.app.lifeSteward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.adapter.ServiceContentAdapter;
import com.dratavex.app.lifeSteward.entity.SelectServiceContentEntity;
import com.dratavex.app.lifeSteward.entity.ServiceContentEntity;
import com.dratavex.app.lifeSteward.entity.ServiceContentParseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Des: 选择服务内容
 */
public class ChooseServiceContentActivity extends BaseActivity
        implements ServiceContentAdapter.PriceListener,RequestCallback {
    @Bind(R.id.my_recycler_view)
    RecyclerView myRecyclerView;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.bt_about_time)
    Button btAboutTime;
    //加载网络数据
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    //无数据
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent;

    private Activity activity;

    /**
     * Created on the first network load; any requests it holds are cancelled in onDestroy.
     */
    private RequestManager httpManager;
    //模块ID
    private String modId;
    //店铺ID
    private String shopId;
    //服务内容list
    private ArrayList<ServiceContentEntity> serviceContents;
    //适配器
    private ServiceContentAdapter adapter;
    //金额格式化工具
    private DecimalFormat priceFormat;
    private String currencyUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_service_content);
        ButterKnife.bind(this);
        activity = this;
        Intent intent = getIntent();
        modId = intent.getStringExtra("mod_id");
        shopId = intent.getStringExtra("shop_id");
        initViews();
        // When the caller already supplies the list under datas, no request is sent. setupAdapter
        // then reuses that list together with any earlier selection found under DATA_KEY.
        if(!intent.hasExtra("datas")) {
            loadServiceContents();
        }else{
            serviceContents = intent.getParcelableArrayListExtra("datas");
            //初始化recyclerView
            setupAdapter();
            //隐藏无数据提示、加载中
            hideNoData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null when no load ever ran, such as when the list came from the intent.
        if(httpManager!=null){
            httpManager.cancelAll();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the time-and-place screen's result is handled. Its is_finish flag closes this
        // screen too, and a null data intent leaves it open.
        if(requestCode==requestCodeChooseTime && data!=null){
            boolean isFinish = data.getBooleanExtra("is_finish", false);
            if(isFinish){
                finish();
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        //初始化标题
        initLeftButton();
        showTitleRes(R.string.choose_the_service_content);
        textViewNoOrderMsg.setText(R.string.no_service_content_the_stores);
        priceFormat = CommonUtils.getDecimalFormat();
        currencyUnit = getString(R.string.yuan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        myRecyclerView.setLayoutManager(layoutManager);
        //绑定监听
        tvAdd.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        btAboutTime.setOnClickListener(this);
    }
    /**选择时间请求CODE**/
    private final int requestCodeChooseTime = 1;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case R.id.tv_add:  // 新增 选择建议内容
            // Add and reload both fall through to the same fresh load.
            case R.id.tv_reload: //重新加载
                loadServiceContents();
                break;
            case R.id.bt_about_time:  //大约时间
                // Covers the case where no adapter exists yet, such as before the first load
                // succeeds. An empty quantity map is treated the same as no selection.
                ArrayMap<String, Integer> numMap = adapter==null ? null : adapter.getNumMap();
                if(numMap==null || numMap.isEmpty()){
                    ToastUtil.showToast(activity,"请选择服务内容");
                }else{
                    // If the launching intent sets is_finish, the new selection goes back to the
                    // caller with RESULT_CANCELED and this screen closes. Otherwise the
                    // time-and-place screen is started with it.
                    boolean isFinish = getIntent().getBooleanExtra("is_finish", false);
                    Intent intent = new Intent();
                    ArrayList<SelectServiceContentEntity> selectList = collectSelectedServices(numMap);
                    ArrayList<String> data = adapter.getSelectedNames();
                    intent.putParcelableArrayListExtra("DATA_KEY",selectList);
                    intent.putStringArrayListExtra("data", data);
                    intent.putExtra("money", adapter.getTotalPrice());
                    intent.putExtra("datas",serviceContents);
                    if(isFinish){
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }else{
                        intent.setClass(activity,ChooseServiceTimeAndPlaceActivity.class);
                        //传模块ID
                        intent.putExtra("mod_id", modId);
                        //传店铺ID
                        intent.putExtra("shop_id", shopId);
                        // Start and end times are forwarded unchanged from this screen's own
                        // launching intent.
                        intent.putExtra("start_time", getIntent().getStringExtra("start_time"));
                        intent.putExtra("end_time", getIntent().getStringExtra("end_time"));
                        intent.putParcelableArrayListExtra("datas", serviceContents);
                        // Started for a result so onActivityResult can close this screen when that
                        // screen reports is_finish.
                        startActivityForResult(intent, requestCodeChooseTime);
                    }
                }
                break;
        }
    }
    //转换为实体类
    private ArrayList<SelectServiceContentEntity> collectSelectedServices(ArrayMap<String, Integer> numMap1) {
        // Builds one SelectServiceContentEntity per key of the adapter's quantity map, pairing the
        // key with its count in the map's iteration order. A map with two keys gives a two-entry
        // list.
        LogUtils.debug("HANLEY",numMap1.toString());
        ArrayList<SelectServiceContentEntity> list = new ArrayList<>();
        for(String key : numMap1.keySet()){
            list.add(new SelectServiceContentEntity(key, numMap1.get(key)));
        }
        return list;
    }


    /**
     * 加载网络数据
     */
    private void loadServiceContents() {
        // When offline, the error panel is shown and nothing is sent. When online, the loading
        // panel is shown and the error panel hidden before the list is requested for modId and
        // shopId.
        if(!NetworkUtils.isNetworkAvailable(activity)){
            showNetworkError();
        }else{
            llLoading.setVisibility(View.VISIBLE);
            llNetWorkParent.setVisibility(View.GONE);
            if(httpManager==null){
                httpManager = new RequestManager(activity,this);
            }
            RequestParams params = HttpRequestHelper.getUserParams(activity);
            params.put("mod_id",modId);
            params.put("shop_id",shopId);
            // Each load builds a new request with no type set, because every call in this class
            // asks for the same service list.
            HttpRequest request = new HttpRequest(UrlData.URL_GET_SERVICE_LIST,params,false);
            httpManager.execute(request);
        }
    }
    //显示网络错误
    private void showNetworkError() {
        llNetWorkParent.setVisibility(View.VISIBLE);
        llLoading.setVisibility(View.GONE);
        llNoDataParent.setVisibility(View.GONE);
    }

    //显示无数据
    private void showNoData() {
        llLoading.setVisibility(View.GONE);
        llNoDataParent.setVisibility(View.VISIBLE);
    }
    //隐藏无数据提示、加载中
    private void hideNoData() {
        llLoading.setVisibility(View.GONE);
        llNoDataParent.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFailed(HttpRequest request, String error) {
        // Any failure toasts a network-disabled message and shows the error panel, whatever the
        // error string says.
        ToastUtil.showToast(activity, R.string.network_is_disabled);
        showNetworkError();
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String result) {
        ServiceContentParseEntity parseEntity =
                JsonUtils.fromJson(result,ServiceContentParseEntity.class);
        // Success requires a parsed entity whose status is the string "200".
        if(parseEntity!=null && parseEntity.getStatus().equals("200")){
            ArrayList<ServiceContentEntity> newData = parseEntity.getData();
            // Once an adapter exists, the list object it was given is refilled in place and the
            // adapter is notified. Otherwise the field takes the new list, which may be null.
            if(adapter!=null && serviceContents!=null && newData!=null){
                serviceContents.clear();
                serviceContents.addAll(newData);
                adapter.notifyDataSetChanged();
            }else{
                serviceContents = newData;
            }
            // A null or empty list shows the no-data panel. Otherwise the adapter is created on
            // the first data and refreshed after that.
            if(serviceContents!=null && !serviceContents.isEmpty()) {
                //隐藏无数据提示、加载中
                hideNoData();
                //初始化recyclerView
                if(adapter==null) {
                    setupAdapter();
                }else{
                    adapter.notifyDataSetChanged();
                }
            }else{
                //显示无数据提示
                showNoData();
            }
        }else{
            // The server message is toasted only when the response parsed; in every failure case
            // the no-data panel is shown.
            if(parseEntity!=null){
                ToastUtil.showToast(activity,parseEntity.getMsg());
            }
            //显示无数据提示
            showNoData();
        }
    }
    //初始化recyclerView
    private void setupAdapter() {
        //获取选择列表
        Intent intent = getIntent();
        // DATA_KEY carries an earlier selection. The adapter is seeded with it, and the total
        // starts from the money extra, or 0 if that is absent, shown at once through
        // onPriceChanged.
        if(intent.hasExtra("DATA_KEY")){
            ArrayList<SelectServiceContentEntity> data = getIntent().getParcelableArrayListExtra("DATA_KEY");
            adapter = new ServiceContentAdapter(R.layout.item_choose_service_content, serviceContents,
                    this, activity,data);
            double money = intent.getDoubleExtra("money",0);
            adapter.setTotalPrice(money);
            onPriceChanged(money);
        }else {
            adapter = new ServiceContentAdapter(R.layout.item_choose_service_content, serviceContents,
                    this, activity);
        }
        myRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onPriceChanged(double money) {
        // Puts the currency string before the amount formatted by CommonUtils.getDecimalFormat, so
        // the decimals shown follow that format's pattern.
        tvTotalMoney.setText(currencyUnit + priceFormat.format(money));
    }
}
