/*
 * Shows the smart home screen. loadData sends the get-all-info request through a RequestManager
 * with this activity as callback. onRequestSuccess parses the reply into scenes and groups and
 * fills a group list with a scene grid as its header, or shows the empty message, then posts a
 * second request to a signed getxml.jsp URL. A private broadcast receiver reloads the page or
 * closes it on signals from the sort edit screen, and controlButtons posts device and action pairs
 * to the control endpoint.
 */
package com.dratavex.app.ohh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.ohh.adapter.SmartHomeGroupAdapter;
import com.dratavex.app.ohh.entity.OhhSmartHomeEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebuttonlistEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomesceneEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.SignUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.WrapContentGridLayoutManager;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.utils.CommonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OhhSmartHomeActivity extends BaseActivity implements RequestCallback {
    @Bind(R.id.imageButton_titleBarRight)
    ImageButton imageButtonTitleBarRight;
    @Bind(R.id.main_home_recycler_view)
    RecyclerView mainHomeRecyclerView;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_no_data_parent)
    LinearLayout ll_no_data;
    @Bind(R.id.textView_noOrderMsg)
    TextView text_no_data;
    @Bind(R.id.progressBar_id)
    ProgressBar progressBarId;

    /**
     * Same object as this, kept for calls that need a Context.
     */
    OhhSmartHomeActivity context;
    private ArrayList<OhhSmartHomesceneEntity> scenes;
    private ArrayList<OhhSmartHomeGroupEntity> groups;
    private SortEditReceiver receiver;
    private RequestManager presenter;
    private SmartHomeGroupAdapter adapter;
    String url;
    LoadingDialog loadingDialog;
    String token;
    ArrayList<OhhSmartHomebuttonlistEntity> buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home);
        ButterKnife.bind(this);
        context = this;
        initViews();
        // The receiver is created in initViews and registered in registerSortEditReceiver, so this
        // order must hold. The first load starts before registration.
        loadData(false);
        registerSortEditReceiver();
    }

    /**
     * 标题对应显示
     */
    private void initViews() {
        showTitleRes(R.string.smart_home_name);
        imageButtonTitleBarRight.setImageResource(R.drawable.ooh_item_button_right);
        imageButtonTitleBarRight.setOnClickListener(this);
        imageButtonTitleBarRight.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mainHomeRecyclerView.setLayoutManager(linearLayoutManager);
        receiver = new SortEditReceiver();
    }


    @OnClick({R.id.imageButton_titleBarLeft, R.id.imageButton_titleBarRight, R.id.tv_reload})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.imageButton_titleBarRight: //排序管理
                startActivity(new Intent(OhhSmartHomeActivity.this, OhhSortEditSettingActivity.class));
                break;
            case R.id.tv_reload:
                loadData(false);
                break;
        }
    }


    /**
     * 加载数据
     *
     * @param isRefresh
     */
    private void loadData(boolean isRefresh) {
        // Only non-refresh loads check the network; when it is down the network banner shows and
        // no request is sent. Every call in this class passes false.
        if (!isRefresh) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                llNetWorkParent.setVisibility(View.VISIBLE);
                return;
            } else {
                llNetWorkParent.setVisibility(View.GONE);
            }
        }
        RequestManager manager = new RequestManager(context, this);
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("mid", userInfo.getMid() + "");
        params.put("sid", userInfo.getOohSid() + "");
        params.put("password", userInfo.getPassword() + "");
        // The third argument is the negation of isRefresh, so it is true for every call in this
        // class.
        manager.sendRequest(new HttpRequest(UrlData.OHH_GET_ALL_INFO, params,
                isRefresh ? false : true));
    }

    @Override
    public void onRequestFailed(HttpRequest request, String result) {
        ToastUtil.showToast(context, R.string.network_is_error);
    }

    @Override
    public void onRequestSuccess(HttpRequest request, String result) {
        // The second request runs after each successful reply, including one with a non-200
        // status.
        handleResponse(result);
        buildRequestUrl();
    }

    /**
     * 处理数据
     *
     * @param result
     */
    private void handleResponse(String result) {
        OhhSmartHomeEntity homeEntity = JsonUtils.fromJson(result,
                OhhSmartHomeEntity.class);
        // Status is compared as the text "200"; any other value hides the sort button and shows
        // the no-data message.
        if (homeEntity.getStatus().equals("200")) {
            imageButtonTitleBarRight.setVisibility(View.VISIBLE);
            scenes = homeEntity.getScene(); //情景模式
            groups = homeEntity.getGroup(); //设备变模式
            ArrayList<OhhSmartHomeGroupEntity> groups = homeEntity.getGroup();
            // Both lists empty means nothing was added yet, so only the first-add message shows
            // and no adapter is set.
            if (scenes.isEmpty() && groups.isEmpty()) { //首次添加数据
                ll_no_data.setVisibility(View.VISIBLE);
                text_no_data.setText(R.string.first_add_date);
            } else {
                // The no-data view ends hidden if any group has buttons and visible otherwise.
                // Example: groups [empty, 2 buttons] show it on the first pass, hide it on the
                // second and stop. With no groups but some scenes, the loop does not run and the
                // view keeps its earlier state.
                for (int i = 0; i < groups.size(); i++) {
                    if (!groups.get(i).getButtonlist().isEmpty()) {
                        ll_no_data.setVisibility(View.GONE);
                        break;
                    } else {
                        ll_no_data.setVisibility(View.VISIBLE);
                        text_no_data.setText(R.string.first_add_date);
                    }
                }
                adapter = new SmartHomeGroupAdapter(groups, context, mainHomeRecyclerView);
                // The scene grid header is added only when scenes exist; with no scenes the list
                // shows groups alone.
                if (scenes != null && !scenes.isEmpty()) {
                    if (adapter != null) {
                        View header = LayoutInflater.from(context).inflate(R.layout.item_ohh_gridview_two, null);
                        setupSceneList(scenes, header);
                        adapter.addHeaderView(header);
                    }
                }
                // A fresh adapter replaces the old one on each successful load, so reloads rebuild
                // the whole list.
                mainHomeRecyclerView.setAdapter(adapter);

            }
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            text_no_data.setText(R.string.no_data);
            imageButtonTitleBarRight.setVisibility(View.GONE);
        }

    }

    private void setupSceneList(ArrayList<OhhSmartHomesceneEntity> scenes, View header) {
        RecyclerView sceneList = (RecyclerView) header.findViewById(R.id.recycler_view);
        // Four columns; the 1 equals LinearLayoutManager.VERTICAL, the value
        // OhhSceneModeSettingActivity passes in the same place.
        sceneList.setLayoutManager(new WrapContentGridLayoutManager(context, 4, 1, false));
        // The scene list is passed as both list arguments.
        sceneList.setAdapter(new OhhSmartHomeSceneAdapter(this, R.layout.item_ohh_main_ooh, scenes, scenes));
    }


    /**
     * 发送按钮控制指令
     *
     * @param datas
     */
    void controlButtons(ArrayList<OhhSmartHomebuttonlistEntity> datas) {
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("mid", userInfo.getMid() + "");
        params.put("sid", userInfo.getOohSid());
        params.put("password", userInfo.getPassword());
        // Each button becomes an object holding its dev_id and act_id, in the order of datas, and
        // the array is sent as one JSON string in button_id; an empty list sends [].
        final JsonArray jsonArray = new JsonArray();
        for (OhhSmartHomebuttonlistEntity data : datas) {
            JsonObject object = new JsonObject();
            object.addProperty("dev_id", data.getDev_id());
            object.addProperty("act_id", data.getAct_id());
            jsonArray.add(object);
        }

        params.put("button_id", jsonArray.toString());
        // The reply goes to OhhSmartHomeCommandHandler, which is given this activity.
        HttpRequestHelper.postRequestWithParams(OhhSmartHomeActivity.this, UrlData.OHH_CONTROL_BUTTON, params, new OhhSmartHomeCommandHandler(OhhSmartHomeActivity.this));

    }

    private void buildRequestUrl() {
        // The token is the signature of password and sid, lowercased, and the sid also travels in
        // the URL as uid.
        token = SignUtils.buildSign(userInfo.getPassword(), userInfo
                .getOohSid());
        token = token.toLowerCase(); // 转换所有大写字母
        url = UrlData.SERVER_URL + "getxml.jsp?act=f&uid=" + userInfo.getOohSid() + "&token=" + token;
        requestUrl(url);
    }

    /**
     * 请求Url
     */
    private void requestUrl(String url) {
        // Unlike loadData, a lost network here only shows a toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, R.string.network_is_disabled);
            return;
        }
        HttpRequestHelper.postRequestWithParams(OhhSmartHomeActivity.this, url, HttpRequestHelper.getUserParams(OhhSmartHomeActivity.this), new OhhSmartHomeResponseHandler(OhhSmartHomeActivity.this));
    }


    public void registerSortEditReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OhhSortEditSettingActivity.addButtonAction);
        intentFilter.addAction(OhhSortEditSettingActivity.closeAction);
        intentFilter.addAction(OhhSortEditSettingActivity.deleteButtonAction);
        // The three actions match the branches of SortEditReceiver.
        CommonUtils.registerPrivateReceiver(this, receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate through registerSortEditReceiver.
        unregisterReceiver(receiver);
    }

    /**
     * Add and delete both reload the page, and close finishes this activity. Only the three
     * actions registered in registerSortEditReceiver reach it.
     */
    class SortEditReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The checks are independent ifs, so each action runs just its own branch.
            if (intent.getAction().equals(OhhSortEditSettingActivity.addButtonAction)) {
                loadData(false);
            }
            // finish leads to onDestroy, which unregisters this receiver.
            if (intent.getAction().equals(OhhSortEditSettingActivity.closeAction)) {
                finish();
            }
            if (intent.getAction().equals(OhhSortEditSettingActivity.deleteButtonAction)) {
                loadData(false);
            }
        }
    }


}
