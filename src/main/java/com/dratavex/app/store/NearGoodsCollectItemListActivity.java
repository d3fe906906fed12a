/*
 * Shows a paged, pull-to-refresh list of the user's collected shops or goods, chosen by the "name"
 * intent extra. onCreate finds views, wraps the entities list in the adapter, then loads page 0.
 * loadData posts to a URL chosen by collectType, and GoodsCollectHandler handles the reply and
 * feeds updateList. The right title button switches edit mode by the parity of editModeCount. In
 * edit mode, row taps and select-all flip checked flags, and a confirm dialog leads to
 * deleteSelected.
 */
package com.dratavex.app.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.store.adapter.NearGoodsCollectAdapter;
import com.dratavex.app.store.entity.NearStoreGoodsCollectFragmentItemEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class NearGoodsCollectItemListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // 界面组件
    PullToRefreshListView refreshList;
    private TextView emptyText;
    /**
     * 空数据布局
     */
    private LinearLayout emptyView;
    // 加载对话框
    LoadingDialog loadingDialog;
    // 数据列表
    ArrayList<NearStoreGoodsCollectFragmentItemEntity> entities;
    ArrayList<NearStoreGoodsCollectFragmentItemEntity> checkedEntities;
    // 适配器
    NearGoodsCollectAdapter adapter;
    // 页面
    int pageIndex = 0;
    NearGoodsCollectItemListActivity self;
    /**
     * 批量处理的布局
     */
    private LinearLayout selectAllLayout;

    private CheckBox selectAllBox;

    private TextView deleteAllText;

    /**
     * 显示全选的布局
     */
    RelativeLayout selectAllBar;
    /**
     * Odd means browse mode and even means edit mode. It starts at 1, so the screen opens in
     * browse mode, and each tap on the right title button adds one.
     */
    private int editModeCount = 1;
    //编辑状态下点击条目添加到list集合中
    ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
    private ListView listView;
    /**
     * collectType  请求的网络的type
     */
    private String collectType = "";
    /**
     * collectUrl 请求的网络url
     */
    private String collectUrl = "url";
    private String deleteUrl = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_goods_collect_item_list);

        // Set first because initData and loadData pass self as the context.
        self = this;
        findViews();
        initData();
        // pageIndex is still 0 here, so the first request fetches page 0.
        loadData();
    }

    private void findViews() {
        refreshList = (PullToRefreshListView) findView(R.id.refresh_ListView);
        emptyView = (LinearLayout) findView(R.id.view_empty_data);
        emptyText = (TextView) findView(R.id.textView_no_empty_msg);
        listView = refreshList.getRefreshableView();
        // 我的收藏中，添加全选和批量删除相关的布局
        selectAllBox = (CheckBox) findView(R.id.checkbox_select_all);
        deleteAllText = (TextView) findView(R.id.checkbox_delect_all);
        selectAllBar = (RelativeLayout) findView(R.id.relativeLayout_select_all);
        selectAllLayout = (LinearLayout) findView(R.id.linearlayout_checkbox_select_all);
        // All three views share this activity's onClick, which switches on the view id.
        deleteAllText.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        emptyText.setText(R.string.no_collect);
        refreshList.setOnItemClickListener(this);
        // Registered as the list's empty view in initData; the list then shows or hides it based
        // on the adapter's contents.
        emptyView.setVisibility(View.GONE);
        setListeners();
    }

    private void initData() {
        // Without the "name" extra, collectType stays empty.
        if (getIntent().hasExtra("name")) {
            collectType = getIntent().getStringExtra("name");
        }
        showTitleRes(R.string.my_collect);
        setRightTextRes(R.string.edit);
        initLeftButton();
        entities = new ArrayList<NearStoreGoodsCollectFragmentItemEntity>();
        checkedEntities = new ArrayList<NearStoreGoodsCollectFragmentItemEntity>();
        // The adapter wraps the same entities list that updateList fills, so changes appear after
        // notifyDataSetChanged.
        adapter = new NearGoodsCollectAdapter(self, entities);
        refreshList.setEmptyView(emptyView);
        refreshList.setAdapter(adapter);
    }

    final void loadData() {
        // 封装请求参数
        RequestParams params = HttpRequestHelper.getUserParams(self);
        params.put("mid", userInfo.getMid() + "");
        // pageIndex is sent as it is; updateList advances it by one after each non-empty page.
        params.put("page", pageIndex + "");
        // An unmatched type leaves collectUrl at its current value.
        if (collectType != "") {
            if (collectType.equals("com.dratavex.ui.near.shops")) {
                //收藏商铺
                collectUrl = UrlData.URL_COLLECT_GOODS;
            } else if (collectType.equals("com.dratavex.ui.near.goods")) {
                //收藏乐购
                collectUrl = UrlData.URL_COLLECT_ALL_GOODS_LEGOU;
            }
        }
        // 请求网络
        HttpRequestHelper.postRequestWithParams(self,
                collectUrl,
                params,
                new GoodsCollectHandler(this));
    }

    // 更新列表
    void updateList(ArrayList<NearStoreGoodsCollectFragmentItemEntity> loadEntities) {
        // An empty first page clears the shown entities, and any empty result ends a running pull
        // refresh. The no-more-data toast appears only when pageIndex is not 0.
        if (loadEntities.isEmpty()) {
            if (pageIndex == 0) {
                entities.clear();
                adapter.notifyDataSetChanged();
            }
            if (refreshList.isRefreshing()) {
                refreshList.onRefreshComplete();
            }
            if (pageIndex != 0) {
                ToastUtils.showToast(self, R.string.no_more_data);
            }
        } else {
            if (pageIndex == 0) {// 第一页首先清空之前数据
                entities.clear();
            }
            pageIndex++;// 页面加一
            // Example: after page 0 returns 10 items, pageIndex is 1, so the next loadData asks
            // for page 1 and appends its rows.
            entities.addAll(loadEntities);
            // While select-all is on, newly loaded rows are checked too, so the box stays true for
            // the whole list.
            if (selectAllBox.isChecked()) {
                for (int i = 0; i < entities.size(); i++) {
                    entities.get(i).setChecked(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setListeners() {
        // 设置下拉监听
        refreshList.setOnRefreshListener(new CollectListRefreshListener(this));
        // 设置滚动监听
        refreshList.setOnScrollListener(new CollectScrollListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In browse mode a tap opens the shop or goods screen by goods id; with an empty
        // collectType the tap does nothing.
        if (!adapter.isEditMode() && collectType != "") {
            NearStoreGoodsCollectFragmentItemEntity entity = (NearStoreGoodsCollectFragmentItemEntity) parent
                    .getItemAtPosition(position);
            if (collectType.equals("com.dratavex.ui.near.shops")) {
                //收藏商铺
                ApplyHelper.openStoreGoods(self, entity.getGoods_id());
            } else if (collectType.equals("com.dratavex.ui.near.goods")) {
                //收藏乐购
                ApplyHelper.openGoodsDetail(self, entity.getGoods_id());
            }
        } else if (editModeCount % 2 == 0) {
            // The list position is one ahead of the entity index because the refresh list puts a
            // header row at 0; tapping the first data row gives position 1 and index 0.
            if (!entities.get(position - 1).getChecked()) {
                entities.get(position - 1).setChecked(true);
                // The contains check keeps the same index from being added twice.
                if (!selectedPositions.contains((position - 1))) {
                    selectedPositions.add((position - 1));
                }
            } else {
                entities.get(position - 1).setChecked(false);
                if (selectedPositions.contains((position - 1))) {
                    // The value's index is looked up first because passing the int to remove would
                    // call remove(int) and delete by index instead of by value.
                    selectedPositions.remove(selectedPositions.indexOf((position - 1)));
                }
            }
            // The select-all box mirrors whether every loaded entity is now checked.
            if (isAllChecked()) {
                //全选被选中
                selectAllBox.setChecked(true);
            } else {
                //不全选
                selectAllBox.setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.linearlayout_checkbox_select_all://全选
                // Tapping the surrounding row does not toggle the box, so the box's current state
                // is read before flipping it.
                if (selectAllBox.isChecked()) {
                    selectAllBox.setChecked(false);
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setChecked(false);
                        // Integer.valueOf makes remove drop the value i, not the element at index
                        // i.
                        selectedPositions.remove(Integer.valueOf(i));
                    }
                } else {
                    selectAllBox.setChecked(true);
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setChecked(true);
                        selectedPositions.add((i));
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.checkbox_select_all://全选
                // A tap on the CheckBox has already toggled it before onClick runs, so this branch
                // follows the new state, and the setChecked calls restate that state.
                if (selectAllBox.isChecked()) {
                    selectAllBox.setChecked(true);
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setChecked(true);
                        selectedPositions.add((i));
                    }
                } else {
                    selectAllBox.setChecked(false);
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setChecked(false);
                        selectedPositions.remove(Integer.valueOf(i));
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.checkbox_delect_all://删除
                showDeleteDialog();
                break;
            case R.id.textView_titleBarRight:
                // The first tap takes the count from 1 to 2 and enters edit mode; the next takes
                // it to 3 and leaves, so parity alone decides the mode.
                editModeCount++;
                // Both entering and leaving edit mode clear the select-all box and every entity's
                // checked flag.
                selectAllBox.setChecked(false);
                if (editModeCount % 2 == 0) {
                    setRightTextRes(R.string.complete);
                    adapter.setEditMode(true);
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setChecked(false);
                    }
                    selectAllBar.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    setRightTextRes(R.string.edit);
                    adapter.setEditMode(false);
                    for (int i = 0; i < entities.size(); i++) {
                        entities.get(i).setChecked(false);
                    }
                    selectAllBar.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
    /**
     * 判断是否全选
     */
    public boolean isAllChecked() {
        // An empty list returns true, since the loop body never runs.
        for (NearStoreGoodsCollectFragmentItemEntity fragmentItemEntity : entities) {
            if (!fragmentItemEntity.getChecked()) {
                return false;
            }
        }
        return true;
    }
    /**
     * 删除全选被选中条目
     */
    private void showDeleteDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitleRes(R.string.title_tip);
        messageDialog.setMessageRes(R.string.title);
        // The confirm button is handled by CollectDeleteDialogListener, which is built with this
        // activity.
        messageDialog.setButtons(R.string.cancel, R.string.sure, new CollectDeleteDialogListener(this));
        messageDialog.create().show();
    }

    final void deleteSelected() {
        StringBuilder stringBuilder = new StringBuilder();
        // Ids come from the entities' checked flags, not from selectedPositions. With a single
        // entity its id is appended alone. With more, each checked id gets a trailing comma, so
        // checked ids 3 and 7 give "3,7,".
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getChecked()) {
                if (entities.size() == 1) {
                    //只有一个条目时没有逗号
                    stringBuilder.append(entities.get(i).getCollect_id());
                } else if (entities.size() > 1 && i < entities.size()) {
                    //条目多于一个时加逗号
                    stringBuilder.append(entities.get(i).getCollect_id() + ",");
                }
            }
        }
        // 封装请求参数
        RequestParams params = HttpRequestHelper.getUserParams(self);
        // The id string becomes the collect_id value in a small JSON object that also carries mid.
        String data = buildCollectJson(stringBuilder.toString(), "collect_id");
        // The token is computed from the same data string sent below, so both describe the same
        // payload.
        String token = CommonUtils2.encryptParam(self, data);
        // The delete URL is chosen the same way as collectUrl in loadData; an unmatched type keeps
        // its current value.
        if (collectType != "") {
            if (collectType.equals("com.dratavex.ui.near.shops")) {
                deleteUrl = UrlData.DELECT_GOODS_COLLECT;
            } else if (collectType.equals("com.dratavex.ui.near.goods")) {
                //删除乐购收藏
                deleteUrl = UrlData.URL_COLLECT_ALL_LEGOU;
            }
        }
        params.put("token", token);
        params.put("data", data);
        // 请求网络
        HttpRequestHelper.postRequestWithParams(this,
                deleteUrl,
                params,
                new CollectDeleteResponseHandler(this));
    }

    final void sendRefreshBroadcast() {
        // Sends an implicit broadcast with no extras whose action equals the goods collect type
        // string.
        Intent intent = new Intent();
        intent.setAction("com.dratavex.ui.near.goods");
        sendBroadcast(intent);
    }

    /**
     * Builds the JSON by string concatenation, with mid unquoted and the id string quoted: mid 42
     * and "3,7," give {"mid":42,"collect_id":"3,7,"}.
     */
    private String buildCollectJson(String string, String collect) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"mid\":").append(userInfo.getMid()).append(",");
        builder.append("\"" + collect + "\"").append(":").append("\""+string+"\"").append("}");
        return builder.toString();
    }
}
