/*
 * Shows the current user's authorization list and gates adding a new entry. onCreate binds the
 * views, sets a vertical layout manager and requests the list. It also registers a receiver for
 * KING_ROOT_ACTION, and every broadcast of that action reloads the list. A successful response is
 * parsed in handleDoorList, which either shows the no-data panel or installs a fresh adapter. It
 * also records the entry count that the add button checks against 10. onDestroy unregisters the
 * receiver.
 */
package com.dratavex.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.SmartHomeKingRootAdapter;
import com.dratavex.app.home.entity.SmartHomeKingRootManageEntity;
import com.dratavex.app.home.entity.SmartHomeKingRootManageItemEntity;
import com.dratavex.d.ApiRequest;
import com.dratavex.d.RequestCallback;
import com.dratavex.d.RequestExecutor;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ConnectionUtils;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.AlertDialogBuilder;
import com.dratavex.widget.recyclerviewlayoutmanage.FullyLinearLayoutManager;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 智能家居-授权管理
 */
public class SmartHomeKingRootManageActvity extends BaseActivity implements RequestCallback {

    /**
     * Intent action the receiver filters on; sending it while this screen is open triggers
     * loadDoors(false).
     */
    public static final String KING_ROOT_ACTION = "king_root_action";

    private SmartHomeKingRootManageActvity context;
    @Bind(R.id.smart_home_key_manager)
    RecyclerView recycle_smart_home_key_manager;              // 授权列表
    @Bind(R.id.tv_reload)
    TextView tvReload;                 // 重新加载
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;   // 网络加载失败
    @Bind(R.id.ll_no_data_parent)
    LinearLayout ll_no_data;          // 没有数据
    @Bind(R.id.textView_noOrderMsg)
    TextView text_no_data;              // 没有数据
    @Bind(R.id.smart_home_key_add_btn)
    Button smartHomeKeyAddBtn;      // 添加
    private SmartHomeKingRootAdapter adapter;
    /**
     * Size of the last "200" result list. It stays 0 until a response arrives, so the add button
     * allows adding before the list loads.
     */
    private int doorCount;//门禁数量
    private KingRootActionReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home_kingroot_manage);
        // Must follow setContentView, because binding looks the ids up in the inflated layout, and
        // must precede initViews, which uses the bound RecyclerView.
        ButterKnife.bind(this);
        context = this;
        initViews();
        // Passing false runs the network check before sending the request.
        loadDoors(false);
        //注册通知
        registerActionReceiver();
    }

    /**
     * 初始化
     */
    private void initViews() {
        setTitleText(R.string.smart_king_root_manager);
        initTitleBar();
        //授权列表
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recycle_smart_home_key_manager.setLayoutManager(layoutManager);
    }

    /**
     * 加载门禁
     */
    private void loadDoors(boolean isFromErrorPageCome) {
        // With true the network check is skipped and the request goes out anyway. With false and
        // no network, the failure panel is shown and nothing is sent.
        if (!isFromErrorPageCome) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                llNetWorkParent.setVisibility(View.VISIBLE);
                return;
            } else {
                llNetWorkParent.setVisibility(View.GONE);
            }
        }
        RequestExecutor executor = new RequestExecutor(context, this);
        RequestParams params = HttpRequestHelper.getBaseParams(context);
        params.put("userid", userInfo.getUserId());
        // The ternary evaluates to !isFromErrorPageCome, so the initial load passes true as
        // ApiRequest's third argument.
        executor.execute(new ApiRequest(UrlData.URL_GET_DOOR_LIST, params, !isFromErrorPageCome ? true : false));
    }

    @Override
    public void onRequestFailed(ApiRequest request, String errorMsg) {

    }

    @Override
    public void onRequestSuccess(ApiRequest request, String result) {
        handleDoorList(result);
    }

    /**
     * 解析
     *
     * @param result 接口返回的json
     */
    private void handleDoorList(String result) {

        // Only a status of exactly "200" reads the result list; any other status shows the no-data
        // panel with its text set.
        SmartHomeKingRootManageEntity urlEntity = JsonUtils.fromJson(result, SmartHomeKingRootManageEntity.class);
        if (urlEntity.getStatus().equals("200")) {
            ArrayList<SmartHomeKingRootManageItemEntity> dataList = urlEntity.getResult();
            // Set before the empty check so an empty result resets the limit counter to 0.
            doorCount = dataList.size();
            if (dataList.isEmpty()) {
                ll_no_data.setVisibility(View.VISIBLE);
                // Clearing the adapter removes rows left from an earlier load when the new list is
                // empty.
                recycle_smart_home_key_manager.setAdapter(null);
                return;
            }
            ll_no_data.setVisibility(View.GONE);
            // A new adapter is built on every load rather than updating the old one.
            adapter = new SmartHomeKingRootAdapter(dataList, context);
            recycle_smart_home_key_manager.setAdapter(adapter);
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            text_no_data.setText("暂无授权");
        }
    }


    /**
     * Opens the add-person screen only if hasPermission passes and fewer than 10 entries exist:
     * with doorCount 9 it opens, with 10 it shows the limit toast instead.
     */
    @OnClick(R.id.smart_home_key_add_btn)
    public void onClick() {
        if(hasPermission()){
            if (doorCount < 10) {
                Intent intent = new Intent(context, SmartHomeKingRootAddPersonActvity.class);
                startActivity(intent);
            }else {
                ToastUtils.show(context,"授权人数不能超出10个");
            }
        }
    }


    /**
     * Returns true only when ConnectionUtils.isRestricted is false and the authority flag equals
     * "1". A restricted context returns false with no dialog. Any other flag shows a tip dialog
     * whose OK button just dismisses it.
     */
    private boolean hasPermission() {
        boolean permitted = false;
        if (!ConnectionUtils.isRestricted(context)) {
            if (!userInfo.getAuthorityFlag().equals("1")) {
                final AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitle(context.getString(R.string.title_tip));
                builder.setMessage("对不起，暂无该权限");
                builder.setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.create().show();
            } else {
                permitted = true;
            }
        }
        return permitted;
    }


    /**
     * The receiver is kept in a field so onDestroy unregisters the same instance that was
     * registered here.
     */
    private void registerActionReceiver() {
        receiver = new SmartHomeKingRootManageActvity.KingRootActionReceiver();
        IntentFilter filter = new IntentFilter(KING_ROOT_ACTION);
        CommonUtils.registerPrivateReceiver(this, receiver,filter);
    }
    /**
     * Non-static inner class, so onReceive can call the enclosing activity's loadDoors.
     */
    class KingRootActionReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDoors(false);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
