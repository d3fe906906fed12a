/*
 * Lists life-selection items page by page, with pull-to-refresh, loading more at the list's end,
 * and per-item review, share and praise actions. loadData posts mid and the device's ANDROID_ID to
 * the index URL with the current page, and appendLifeList adds the returned items, clearing the
 * list first when the page is 1, then advances the page. More data loads when scrolling stops at
 * the last row while not refreshing and with the footer progress bar hidden, so that bar also
 * marks a load in flight. currentEntity remembers the tapped item so onActivityResult can write
 * back a new review count.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.HandpickLifeListAdapter;
import com.dratavex.entity.HandpickLifeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 生活精选列表
 */
public class HandpickLifeActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Unchecked generic cast; a wrong target type fails with ClassCastException at the caller's
	 * assignment.
	 */
	public <V extends View> V findView(int resId) {
		return (V) findViewById(resId);
	}

	PullToRefreshListView refreshView; // 下拉刷新列表
	private ListView listView;
	private HandpickLifeListAdapter adapter;
	private ArrayList<HandpickLifeEntity> lifeList; // 接收精选列表数据
	LinearLayout loadingLayout; // 加载提示
	ProgressBar footerProgress; // 下翻进度条

	private UserPreferences userInfo;

	/** 当前点赞或评论的项 */
	HandpickLifeEntity currentEntity;

	/**
	 * Next page to request; starts at 1 and appendLifeList raises it only when a page returns
	 * items.
	 */
	int currentPage;

	/**
	 * Settings.Secure.ANDROID_ID, sent with both list and praise requests.
	 */
	private String deviceId;

	// 控件值
	private int visibleCount, totalCount, firstVisibleItem, firstItemTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handpick_life);

		userInfo = UserPreferences.getInstance(this);

		currentPage = 1; // 默认为1，加载后自动加1

		initViews(); // 初始化界面

		loadingLayout.setVisibility(View.VISIBLE);

		loadData();
	}

	private void initViews() {
		ImageButton backButton = findView(R.id.imageButton_titleBarLeft);

		backButton.setOnClickListener(this);

		TextView titleView = findView(R.id.textView_titleBarTitle);

		String title = getIntent().getStringExtra("title");
		// A null or empty title extra falls back to the string resource.
		if (title == null || "".equals(title)) {
			titleView.setText(R.string.title_handpick_life);
		} else {
			titleView.setText(title);
		}

		loadingLayout = findView(R.id.linearLayout_loading);

		// 下拉刷新
		refreshView = findView(R.id.refreshView_handpickLife);
		setupRefresh();

		listView = refreshView.getRefreshableView();
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		// 上拉显示的加载项
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.footer_load_pb);
		// The footer is one extra row after the items, which the end-of-list check in
		// onScrollStateChanged relies on.
		listView.addFooterView(footerView);

		lifeList = new ArrayList<HandpickLifeEntity>();
		adapter = new HandpickLifeListAdapter(this, lifeList, this);
		listView.setAdapter(adapter);

		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 下拉刷新设置 */
	private void setupRefresh() {
		// 设置刷新时监听
		refreshView
				.setOnRefreshListener(new HandpickLifeRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:// 返回
			finish();
			break;
		case R.id.textView_review:// 评论
			// Each item's action views carry its entity as a tag; the review view opens
			// HandPickLifeContentActivity2 with request code 0.
			currentEntity = (HandpickLifeEntity) v.getTag();
			if (currentEntity != null) {
				Intent intent = new Intent(HandpickLifeActivity.this,
						HandPickLifeContentActivity2.class);
				intent.putExtra("handpickLife", currentEntity);
				startActivityForResult(intent, 0);
			}
			break;
		case R.id.textView_share:// 分享
			currentEntity = (HandpickLifeEntity) v.getTag();
			if (currentEntity == null) {
				ToastUtils.showToast(this, R.string.error_share);
				return;
			}
			String description = getResources().getString(
					R.string.title_handpick_life)
					+ "\n" + currentEntity.getTitle();
			String link = UrlData.HANDPICK_LIFE_SHARE_URL
					+ currentEntity.getId();
			// Unlike the detail screen's share, the abstract here is the bare content with no
			// link.
			String abstracts = currentEntity.getContent();
			new ShareImageTask(this, description, abstracts, link,
					UrlData.SERVER_IMAGE_URL + currentEntity.getS_picture())
					.execute();
			break;
		case R.id.textView_praise:// 点赞
			currentEntity = (HandpickLifeEntity) v.getTag();
			if (currentEntity == null) {
				ToastUtils.showToast(this, "点赞失败，请重试！");
				return;
			}
			// A selected praise view means this item was already praised, so no request is sent.
			if (((TextView) v).isSelected()) {
				ToastUtils.showToast(this, "您已点过赞了");
				return;
			}
			praise(v);
			break;
		}
	}

	/** 请求列表数据 */
	final void loadData() {
		// Hiding the footer progress as well lets a later scroll to the end try again.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			loadingLayout.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);
			return;
		}

		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userInfo.getMid2() + "");
		params.put("deviceid", deviceId);
		// The page number goes in the query string while the other values go in the POST body.
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.HANDPICK_LIFE_INDEX_URL + "?curpage=" + currentPage,
				params, new HandpickLifeResponseHandler(this));
	}

	/** 点赞操作 */
	private void praise(View v) {
		if (currentEntity != null) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToast(this, R.string.network_is_disabled);
				return;
			}
			String id = currentEntity.getId();

			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("deviceid", deviceId);
			// The tapped view is handed to PraiseResponseHandler along with the request.
			params.put("kid", id);
			HttpRequestHelper.postJsonRequestWithParams(this,
					UrlData.HANDPICK_LIFE_PRAISE_URL, params,
					new PraiseResponseHandler(this, v));
		}
	}

	/** 特殊格式文本显示 */
	final Spanned buildColoredText(int id, String text) {
		// Wraps text in a blue HTML font tag and puts it in place of every "0" in the string
		// resource, e.g. a resource "0 likes" with text "5" shows a blue 5 before likes; any other
		// 0 in the resource is replaced too.
		text = "<font color='#358ef2'>" + text + "</font>";
		return Html.fromHtml(getResources().getString(id).replace("0", text));
	}

	/** 设置列表数据 */
	void appendLifeList(ArrayList<HandpickLifeEntity> infos) {
		// A null or empty page counts as the end: loading and footer are hidden, a no-more-data
		// toast shows and currentPage stays unchanged.
		if (infos != null && !infos.isEmpty()) {
			if (currentPage == 1) {// 如果是第一页，则先清空列表再添加数据
				lifeList.clear();
			}
			// E.g. after page 1 arrives currentPage becomes 2, so the next loadData asks for
			// curpage=2.
			currentPage++;
			lifeList.addAll(infos);

			adapter.notifyDataSetChanged();
			// Restores the position saved by onScroll and onScrollStateChanged so appending rows
			// does not move the list.
			listView.setSelectionFromTop(firstVisibleItem, firstItemTop);
			loadingLayout.setVisibility(View.GONE);
		} else {
			loadingLayout.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);
			ToastUtils.showToast(this, R.string.no_more_data);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Saves the first visible child's top offset for the restore in appendLifeList.
			ViewGroup vg = (ViewGroup) listView.getChildAt(0);
			if (vg != null) {
				firstItemTop = vg.getTop();
			}

			// Last visible position equal to count - 1 means the footer row is on screen.
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& !refreshView.isRefreshing()) { // 正在刷新禁止下拉加载
				if (footerProgress.getVisibility() == View.GONE) { // 正在加载时禁止重复加载
					footerProgress.setVisibility(View.VISIBLE);
					loadData();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleCount = visibleItemCount;
		totalCount = totalItemCount;
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips the position just past the item count, which the code treats as the footer row.
		if (lifeList.size() + 1 != position) {// 脚布局也有id
			ListView listView = (ListView) parent;
			HandpickLifeEntity entity = (HandpickLifeEntity) listView
					.getItemAtPosition(position);
			if (entity != null) {
				Intent intent = new Intent(HandpickLifeActivity.this,
						HandPickLifeContentActivity.class);
				intent.putExtra("handpickLife", entity);
				intent.putExtra("id", entity.getId());
				startActivityForResult(intent, 0);
				currentEntity = entity;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_CANCELED with a non-empty "success" extra, as the detail screen sets on
		// leaving, updates the remembered item's review count.
		if (data != null && resultCode == RESULT_CANCELED) {
			String success = data.getStringExtra("success");
			if (success != null && !"".equals(success)) {
				// 设置重新加载的评论个数
				currentEntity.setReview(success);
				adapter.notifyDataSetChanged();
			}
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		UmengStatistics.recordResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}
}
