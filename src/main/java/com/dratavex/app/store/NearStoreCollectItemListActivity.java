/*
 * Shows the user's collected shops or stores in a pull-to-refresh list and lets the user select
 * entries and delete them. The "name" intent extra, stored in sourceAction, picks the list URL,
 * the delete URL and the detail screen that opens on a tap. onCreate binds the views and
 * listeners, attaches an adapter that shares the items list, then requests page 0. showList merges
 * each page into items and advances page. Tapping the right title text toggles edit mode through
 * the parity of editMode; in edit mode, item taps and the select-all controls update each entity's
 * checked flag and checkedPositions, and the delete text opens a confirmation dialog whose
 * listener class is handed this activity.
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
import com.dratavex.app.shopping.TescoStoreActivity;
import com.dratavex.app.store.adapter.StoreCollectAdapter;
import com.dratavex.app.store.entity.NearStoreShopsCollectItemEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class NearStoreCollectItemListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	LoadingDialog dialog;
	NearStoreCollectItemListActivity activity;
	ArrayList<NearStoreShopsCollectItemEntity> items;

	ArrayList<NearStoreShopsCollectItemEntity> selectedItems;
	StoreCollectAdapter adapter;
	PullToRefreshListView refreshListView;
	private ListView listView;
	private LinearLayout emptyView;
	private TextView emptyMsgText;

	/**
	 * Zero-based index of the next page to request; showList advances it only after a non-empty
	 * page, so 0 means the list is being loaded from scratch.
	 */
	int page = 0;

	private CheckBox selectAllCheckBox;
	private TextView deleteAllText;
	RelativeLayout selectAllLayout;
	private LinearLayout selectAllRow;
	/**
	 * Edit state is kept as parity: it starts odd (normal mode), each tap on the right title text
	 * increments it, and an even value means edit mode.
	 */
	private int editMode = 1;

	/**
	 * Indices into items, not list-view positions, of the checked entries; the contains checks
	 * before add and remove keep each index in it at most once.
	 */
	ArrayList<Integer> checkedPositions = new ArrayList<Integer>();

	// 来源页面的广播 action，决定使用的收藏列表和删除接口
	private String sourceAction = "";

	/**
	 * These defaults stay in use when sourceAction matches neither known action.
	 */
	private String listUrl = "url";
	private String deleteUrl = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_store_collect_item_list);
		// initViews must run first because it finds refreshListView, which initData and
		// initListeners use; initData must run before the request because it sets sourceAction,
		// which picks listUrl.
		initViews();
		initData();
		requestCollectList();
	}

	// ----------------------- onCreate(1/3) -------------------------
	private void initViews() {
		// 初始化控件 findViews
		activity = this;
		refreshListView = (PullToRefreshListView) findView(R.id.refresh_ListView);
		emptyView = (LinearLayout) findView(R.id.view_empty_data);
		emptyMsgText = (TextView) findView(R.id.textView_no_empty_msg);

		// 综合
		selectAllCheckBox = (CheckBox) findView(R.id.checkbox_select_all);
		deleteAllText = (TextView) findView(R.id.checkbox_delect_all);
		selectAllLayout = (RelativeLayout) findView(R.id.relativeLayout_select_all);
		selectAllRow = (LinearLayout) findView(R.id.linearlayout_checkbox_select_all);

		// 设置数据
		deleteAllText.setOnClickListener(this);
		// All three controls route to onClick, which tells them apart by view id.
		selectAllCheckBox.setOnClickListener(this);
		selectAllRow.setOnClickListener(this);

		emptyMsgText.setText(R.string.no_collect);
		// Hidden at first; once setEmptyView is called in initData, the list shows it whenever the
		// adapter has no rows.
		emptyView.setVisibility(View.GONE);
		initListeners();
	}

	// ----------------------- onCreate(2/3) -------------------------
	private void initData() {
		// 初始化数据
		// 先判断是“逛商店”的收藏展示，还是“逛商家”的收藏展示
		if (getIntent().hasExtra("name")) {
			// Without this extra sourceAction stays empty, so requests use the default URLs and
			// taps in normal mode open nothing.
			sourceAction = getIntent().getStringExtra("name");
		}

		showTitleRes(R.string.my_collect);
		initLeftButton();

		listView = refreshListView.getRefreshableView();
		items = new ArrayList<NearStoreShopsCollectItemEntity>();
		selectedItems = new ArrayList<NearStoreShopsCollectItemEntity>();

		// The adapter holds the same items list, so later changes to items show up after
		// notifyDataSetChanged.
		adapter = new StoreCollectAdapter(activity, items);

		refreshListView.setAdapter(adapter);
		refreshListView.setEmptyView(emptyView);

		refreshListView.setOnItemClickListener(activity);

	}

	// ----------------------- onCreate(3/3) -------------------------
	private void initListeners() {
		// ListView的监听事件：Refresh/LoadMore 的点击事件,滚动事件
		refreshListView.setOnRefreshListener(new CollectStoreRefreshListener(
				this));
		refreshListView.setOnScrollListener(new CollectStoreScrollListener(
		this));
	}

	/**
	 * Posts the user's params plus page, estate id and type "1"; the URL is chosen each time from
	 * sourceAction, shops mapping to URL_COLLECT_SHOPS and goods to URL_COLLECT_ALL_STORES.
	 */
	final void requestCollectList() {

		RequestParams params = HttpRequestHelper.getUserParams(activity);
		params.put("mid", userInfo.getMid() + "");
		params.put("page", page + "");
		params.put("xq_id", userInfo.getEstateId() + "");
		params.put("type", "1");

		if (sourceAction != "") {
			if (sourceAction.equals("com.dratavex.ui.near.shops")) {
				listUrl = UrlData.URL_COLLECT_SHOPS;
			} else if (sourceAction
					.equals("com.dratavex.ui.near.goods")) {
				listUrl = UrlData.URL_COLLECT_ALL_STORES;
			}
		}

		HttpRequestHelper.postJsonRequestWithParams(activity, listUrl, params,
				new CollectListResponseHandler(activity));
	}

	/**
	 * Merges one page of results. For example, a first page of 10 entries with page 0 clears
	 * items, adds 10 and sets page to 1; a second page of 10 appends to give 20 and sets page to
	 * 2; an empty page then shows the no-more-data toast and leaves page at 2. An empty page while
	 * page is 0 clears the list instead.
	 */
	public void showList(ArrayList<NearStoreShopsCollectItemEntity> list) {
		if (list.isEmpty()) {
			if (page == 0) {
				items.clear();
				adapter.notifyDataSetChanged();
			}
			if (refreshListView.isRefreshing()) {
				refreshListView.onRefreshComplete();
			}

			if (page != 0) {
				ToastUtil.showToast(activity, R.string.no_more_data);
			}
		} else {

			if (page == 0) {
				items.clear();
			}
			page++;
			items.addAll(list);
			adapter.notifyDataSetChanged();

			// The edit label is set only while no right text view exists yet, which is at most
			// once, on the first non-empty page.
			if (getRightTextView() == null) {
				setRightTextRes(R.string.edit);
			}

		}

	}

	/**
	 * In normal mode with a known source, a tap opens a detail screen; otherwise, in edit mode, it
	 * toggles the tapped entry. position - 1 turns the list-view position into an index into
	 * items, which assumes exactly one row ahead of the data.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 普通状态的时候，点击进入到逛商店的详情页面（右上角按钮，是“编辑”状态）
		if (!adapter.isEditMode() && sourceAction != "") {

			// 跳转
			Intent intent = new Intent();
			NearStoreShopsCollectItemEntity entity = (NearStoreShopsCollectItemEntity) parent
					.getItemAtPosition(position);

			// Both targets receive the entity's merchant_id, under the key merchant_id for shops
			// and shop_id for goods.
			if (sourceAction.equals("com.dratavex.ui.near.shops")) {
				intent.setClass(activity, NearStoreGoodsListActivity.class);
				intent.putExtra("merchant_id", entity.getMerchant_id());
			} else if (sourceAction
					.equals("com.dratavex.ui.near.goods")) {
				intent.setClass(activity, TescoStoreActivity.class);
				intent.putExtra("shop_id", entity.getMerchant_id());
			}
			startActivity(intent);
		} else if (editMode % 2 == 0) {
			// 编辑状态
			if (!items.get(position - 1).getChecked()) {
				// 未选中状态
				items.get(position - 1).setChecked(true);
				if (!checkedPositions.contains(position - 1)) {
					checkedPositions.add(position - 1);
				}
			} else {
				// 选中状态
				items.get(position - 1).setChecked(false);
				if (checkedPositions.contains(position - 1)) {
					// indexOf is needed because remove(int) removes by index: calling
					// remove(position - 1) would drop whatever entry sits at that slot, not the
					// value.
					checkedPositions
							.remove(checkedPositions.indexOf(position - 1));
				}
			}

			// The select-all box mirrors whether every entry is now checked.
			if (isAllChecked()) {
				selectAllCheckBox.setChecked(true);
			} else {
				selectAllCheckBox.setChecked(false);
			}
			adapter.notifyDataSetChanged();

		}

	}

	/**
	 * 判断当前item的选中状态是不是全部是true
	 * 
	 * @return 当前item的选中状态是不是全部是true
	 */
	public boolean isAllChecked() {

		// Stops at the first unchecked entry; with no entries it returns true.
		boolean result = true;
		for (NearStoreShopsCollectItemEntity item : items) {
			if (item.getChecked() == false) {
				result = false;
				break;
			}
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft: // 返回
			finish();
			break;
		// The row is not the checkbox itself, so its current state is read and flipped by hand
		// before it is applied to every entry.
		case R.id.linearlayout_checkbox_select_all: // 选择(点击此处)
			if (selectAllCheckBox.isChecked()) {
				// 选中状态变为未选中状态
				selectAllCheckBox.setChecked(false);

				for (int i = 0; i < items.size(); i++) {
					// 全部未选中
					items.get(i).setChecked(false);

					if (checkedPositions.contains(i)) {
						checkedPositions.remove(checkedPositions.indexOf(i));
					}
				}

			} else {
				// 未选中状态变为选中状态
				selectAllCheckBox.setChecked(true);
				for (int i = 0; i < items.size(); i++) {
					// 全部选中
					items.get(i).setChecked(true);

					if (!checkedPositions.contains(i)) {
						checkedPositions.add(i);
					}
				}
			}
			adapter.notifyDataSetChanged();
			break;
		// A click on a CheckBox has already toggled it before onClick runs, so isChecked is the
		// new state, and the branch copies that state to every entry.
		case R.id.checkbox_select_all: // 选择
			if (selectAllCheckBox.isChecked()) {
				// 选中状态
				selectAllCheckBox.setChecked(true);

				for (int i = 0; i < items.size(); i++) {
					// 全部选中
					items.get(i).setChecked(true);

					if (!checkedPositions.contains(i)) {
						checkedPositions.add(i);
					}
				}

			} else {
				// 未选中状态
				selectAllCheckBox.setChecked(false);
				for (int i = 0; i < items.size(); i++) {
					// 全部未选中
					items.get(i).setChecked(false);

					if (checkedPositions.contains(i)) {
						checkedPositions.remove(checkedPositions.indexOf(i));
					}
				}
			}
			// 其他处的checkbox改变
			adapter.notifyDataSetChanged();
			break;
		// Only asks for confirmation here; the dialog's listener class receives this activity.
		case R.id.checkbox_delect_all: // 删除选定

			showDeleteDialog();
			// 发起post请求，把数据删除，依据collect_id

			break;
		// Entering and leaving edit mode both uncheck every entry; only entering shows the
		// select-all bar.
		case R.id.textView_titleBarRight: // 编辑,编辑操作不做删除处理

			editMode++;
			if (editMode % 2 == 0) {
				// 显示底部选项栏
				setRightTextRes(R.string.complete);
				// 开启编辑选项

				adapter.setEditMode(true);
				for (int i = 0; i < items.size(); i++) {
					// 未选中
					items.get(i).setChecked(false);
				}
				selectAllLayout.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				// 隐藏底部选项栏
				setRightTextRes(R.string.edit);
				// 取消编辑状态
				adapter.setEditMode(false);
				for (int i = 0; i < items.size(); i++) {
					// 未选中
					items.get(i).setChecked(false);
				}
				selectAllLayout.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	private void showDeleteDialog() {
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.setTitleRes(R.string.title_tip);
		messageDialog.setMessageRes(R.string.title);
		messageDialog.setButtons(R.string.cancel, R.string.sure,
				new CollectDialogClickListener(this));
		messageDialog.create().show();
	}

	/**
	 * Joins the collect_id of each checked entry. With one entry in the list the id is added bare,
	 * for example "7"; with more entries every id is followed by a comma, so checked ids 4 and 9
	 * give "4,9,".
	 */
	final void deleteSelected() {

		StringBuilder delectItems = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {

			if (items.get(i).getChecked()) {
				if (items.size() == 1) {
					delectItems.append(items.get(i).getCollect_id());
				} else if (items.size() > 1) {
					if (i < items.size()) {
						delectItems.append(items.get(i).getCollect_id() + ",");
					}
				}

			}
		}

		RequestParams params = HttpRequestHelper.getUserParams(activity);

		String json = buildDeleteJson(delectItems.toString(), "collect_id");

		// The token is derived from the same JSON string that is sent as data.
		params.put("token", CommonUtils2.encryptParam(activity, json));
		params.put("data", json);
		LogUtils.debug("collect_id删除", json);
		if (sourceAction != "") {
			if (sourceAction.equals("com.dratavex.ui.near.shops")) {
				deleteUrl = UrlData.URL_DELECT_ALL_STORES;
			} else if (sourceAction
					.equals("com.dratavex.ui.near.goods")) {
				deleteUrl = UrlData.URL_DELECT_ALL_GOODS_LEGOU;
			}
		}

		HttpRequestHelper.postJsonRequestWithParams(this, deleteUrl, params,
				new DeleteCollectResponseHandler(this));
	}

	/**
	 * Sends the shops action whatever sourceAction is.
	 */
	final void sendRefreshBroadcast() {
		// 发广播刷新
		Intent intent = new Intent();
		intent.setAction("com.dratavex.ui.near.shops");
		NearStoreCollectItemListActivity.this.sendBroadcast(intent);

	}

	/**
	 * Builds for example {"mid":12,"collect_id":"4,9,"}: mid is written as a bare number and the
	 * data as a quoted string, inserted as it is.
	 */
	private String buildDeleteJson(String data, String strJson) {
		return "{\"mid\":" + userInfo.getMid() + ",\"" + strJson + "\":\"" + data
				+ "\"}";
	}

}
