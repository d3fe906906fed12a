/*
 * Lets the user pick one service-order type from a list fetched from the server and hands the pick
 * back to the caller. onCreate binds the views, reads the preselected id from the "type_id" extra
 * and starts loadTypes. loadTypes shows a loading panel, or a reload panel when offline, and
 * onRequestSuccess or onRequestFailed then fills the RecyclerView or shows the reload panel again.
 * Tapping a row toggles it, and selectedType keeps at most one entry checked. The right title
 * button puts the chosen id and name into the result before closing.
 */
package com.dratavex.app.lifeSteward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.lifeSteward.entity.LifeStewardTypeEntity;
import com.dratavex.app.lifeSteward.entity.LifeStewardTypeResponseEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class LifeStewardOrderType extends BaseActivity implements RequestCallback{
    @Bind(R.id.ry_view)
    RecyclerView ryView;


    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;

    private BaseListAdapter<LifeStewardTypeEntity> adapter;
    private RequestManager dataLoader;
    private ArrayList<LifeStewardTypeEntity> typeList;
    /**
     * Starts as the "type_id" extra, or 0 when that extra is absent, and then follows the tapped
     * row. It drops back to 0 when the selected row is tapped again.
     */
    int selectedTypeId;
    /**
     * The entry that is checked now, or null. It is compared by reference, so a second tap on the
     * same row unselects it.
     */
    LifeStewardTypeEntity selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_steward_order_type);
        ButterKnife.bind(this);
        initViews();
        loadTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.cancelRequests();
        }
    }

    private void initViews() {
        showTitleRes(R.string.type_order);
        initLeftButton();
        setRightTextRes(R.string.complete);

        ryView.setLayoutManager(new LinearLayoutManager(this));
        tvReload.setOnClickListener(this);

        selectedTypeId = getIntent().getIntExtra("type_id", 0);
    }

    @Override
    public void onBackPressed() {
        // Every exit goes through here with a slide-down animation, so any result has to be set
        // before this call.
        finish();
        overridePendingTransition(0, R.anim.start_activity_anim_from_top_to_buttom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                onBackPressed();
                break;
            case R.id.textView_titleBarRight:
                // When no row was tapped, the incoming id comes back unchanged with an empty name.
                int typeId = selectedTypeId;
                String typeName = "";
                if (null != selectedType) {
                    typeId = selectedType.getId();
                    typeName = selectedType.getName();
                }
                Intent intent = new Intent();
                intent.putExtra("type_id", typeId);
                intent.putExtra("typename", typeName);
                // The caller in LifeStewardServiceOrderActivity checks only that data is present
                // and reads its extras; it never looks at the result code.
                setResult(RESULT_CANCELED, intent);
                onBackPressed();
                break;
            case R.id.tv_reload:
                loadTypes();
                break;
            case R.id.ll_item_parent: {
                // This cast relies on each row's tag holding its LifeStewardTypeEntity.
                LifeStewardTypeEntity item = (LifeStewardTypeEntity) v.getTag();
                // The tapped item is flipped first. If it was already the selection, this flip
                // turns it off and the branch below clears the selection.
                item.updateCheckedStatus();
                if (selectedType == item) {
                    selectedTypeId = 0;
                    selectedType = null;
                    adapter.notifyDataSetChanged();
                    break;
                }
                // Unchecks the previous pick so only one item shows as checked. Example: with A
                // selected, tapping B flips B on, flips A off, and then makes B the selection.
                if (null != selectedType) {
                    selectedType.updateCheckedStatus();
                }
                selectedType = item;
                selectedTypeId = item.getId();
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks connectivity first; without a network it swaps the loading panel for the reload panel
     * and sends nothing. The RequestManager is built once and reused, which lets onDestroy cancel
     * whatever it still has in flight.
     */
    private void loadTypes() {
        boolean netWork = NetworkUtils.isNetworkAvailable(this);
        if (!netWork) {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
            return;
        } else {
            llLoading.setVisibility(View.VISIBLE);
            llNetWorkParent.setVisibility(View.GONE);
        }

        RequestParams params = HttpRequestHelper.getUserParams(this);
        if (dataLoader == null) {
            dataLoader = new RequestManager(this, this);
        }
        HttpRequest request = new HttpRequest(UrlData.URL_SERVEMODS, params, false);
        dataLoader.sendRequest(request);
    }

    @Override
    public void onRequestFailed(HttpRequest r, String error) {
        llLoading.setVisibility(View.GONE);
        llNetWorkParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSuccess(HttpRequest r, String data) {
        LogUtils.debug("订单类别数据 ", data);
        LifeStewardTypeResponseEntity typeResponseEntity = LifeStewardTypeResponseEntity.getIntance(data);
        // On a null response, or a status other than "200", nothing changes here and the loading
        // panel stays visible.
        if (typeResponseEntity == null || !typeResponseEntity.getStatus().equals("200")) {
            return;
        }
        llLoading.setVisibility(View.GONE);
        typeList = typeResponseEntity.getData();
        // Each successful load builds a new adapter, which replaces any list shown before.
        adapter = new OrderTypeAdapter(this, R.layout.item_lifesteward_type_service_order, typeList);
        ryView.setAdapter(adapter);
    }

}
