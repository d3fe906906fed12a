/*
 * Shows a paged "fun time" list with review, like and share actions on each row. onCreate reads
 * the user's mid, and loadList posts the page number; showList appends each page and advances
 * pageIndex. The activity is its own scroll listener: when the list settles on its last row, it
 * shows the footer and requests the next page, and a visible footer blocks further requests. Row
 * buttons carry their entity as the view tag, and selectedEntity remembers the last touched row so
 * like and comment-count updates land on it.
 */
package com.dratavex.app.neighbor;

import android.content.Intent;
import android.os.Bundle;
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
import com.dratavex.adapter.FunTimeListAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.FunTimeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.ShareImageTask;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 欢乐时光列表界面
 */
public class FunTimeActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/** 页码 */
	int pageIndex;
	/** 第一条可见项位置，顶部偏移 */
	private int firstVisibleIndex, scrollOffset;
	/** 加载中布局 */
	LinearLayout loadingLayout;
	/** 下拉刷新列表 */
	PullToRefreshListView refreshView;
	/** 列表View */
	private ListView listView;
	/** 底部加载进度 */
	ProgressBar footerProgress;
	/** 欢乐时光实体类列表 */
	private ArrayList<FunTimeEntity> funTimeList;
	/** 欢乐时光Adapter */
	private FunTimeListAdapter funTimeAdapter;
	/** 选定实体类 */
	private FunTimeEntity selectedEntity;
	/** 用户ID */
	private int userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fun_time);
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
		// userId must be read before any like is sent, because praise posts it as "mid".
		readUserId();
		loadList();
	}

	/**
	 * 读取当前用户ID
	 */
	private void readUserId() {

		UserPreferences instance = UserPreferences
				.getInstance(FunTimeActivity.this);
		userId = instance.getMid2();
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {

		ImageButton titleBarLeft = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		titleBarLeft.setOnClickListener(this);
		TextView titleBarTitle = (TextView) findView(R.id.textView_titleBarTitle);
		/* 未传入标题时使用默认标题 */
		String strtitle = getIntent().getStringExtra("title");
		if (strtitle == null || "".equals(strtitle)) {
			titleBarTitle.setText(R.string.title_fun_time);
		} else {
			titleBarTitle.setText(strtitle);
		}
		// 初始化刷新页面View
		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		refreshView = (PullToRefreshListView) findView(R.id.refreshView_funTime);
		initRefreshListener();

		listView = refreshView.getRefreshableView();
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

		// 底部loading
		View footer = LayoutInflater.from(this).inflate(
				R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footer.findViewById(R.id.footer_load_pb);
		listView.addFooterView(footer);
		// 赋值ListView数据
		funTimeList = new ArrayList<FunTimeEntity>();
		// The adapter receives this activity as click listener, so the review, like and share
		// views in each row route to onClick.
		funTimeAdapter = new FunTimeListAdapter(this, funTimeList, this);
		listView.setAdapter(funTimeAdapter);
	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefreshListener() {
		refreshView.setOnRefreshListener(new FunTimeRefreshListener(this));
	}

	/***
	 * 点击事件
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_titleBarLeft:// 返回按钮
			finish();
			break;
		// 评价
		case R.id.textView_review:
			Intent intent = new Intent(this, FunTimeContentActivity.class);
			// The tagged entity is put in the intent as a whole and also by id; request code 0
			// brings the comment count back through onActivityResult.
			selectedEntity = (FunTimeEntity) view.getTag();
			intent.putExtra("id", selectedEntity.getId());
			intent.putExtra("detail", selectedEntity);
			startActivityForResult(intent, 0);
			break;
		// 赞
		case R.id.textView_fun:
			// selectedEntity is set before the request, so incrementFunnyCount bumps this row when
			// the like succeeds.
			selectedEntity = (FunTimeEntity) view.getTag();
			FunTimeEntity entity = (FunTimeEntity) view.getTag();
			praise(entity);

			break;
		// 分享
		case R.id.textView_share:
			selectedEntity = (FunTimeEntity) view.getTag();
			if (selectedEntity == null) {
				ToastUtils.showToast(this, R.string.error_share);
				break;
			}
			// The share title is the section title, a newline and the item title; the content is
			// the item text followed by " 详情" and the share link.
			String qtitle=getResources().getString(R.string.title_fun_time) + "\n" + selectedEntity.getTitle();
			String qurl=""+UrlData.FUNTIME_CONTENT_SHARE_URL + selectedEntity.getId();
			String qcontent=selectedEntity.getContent()+" 详情"+qurl;
			String imgUrl=""+UrlData.SERVER_IMAGE_URL + selectedEntity.getPicurl();
			new ShareImageTask(this, qtitle,qcontent, qurl,
					imgUrl).execute();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 with a non-empty "success" extra holds the new comment count as a string.
		// It is written to selectedEntity and the list refreshed only when it differs from the
		// current count.
		if (data != null) {
			if (1 == resultCode) {
				String result = data.getStringExtra("success");
				if (result != null && !"".equals(result)) {
					if (!result.equals(selectedEntity.getCommentnum())) {

						selectedEntity.setCommentnum("" + result);
						funTimeAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/***
	 * 加载欢乐时光列表
	 */
	final void loadList() {
		// The offline path hides the footer as well, so a later scroll to the bottom can try
		// again.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			loadingLayout.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);
			return;
		}
		RequestParams userParams = HttpRequestHelper
				.getUserParams(FunTimeActivity.this);
		userParams.put("page", "" + pageIndex);
		HttpRequestHelper.postRequestWithParams(FunTimeActivity.this,
				UrlData.FUN_TIME_INDEX_URL, userParams,
				new FunTimeResponseHandler(FunTimeActivity.this));

	}

	/***
	 * 展示数据
	 * 
	 * @param list
	 */
	void showList(ArrayList<FunTimeEntity> list) {
		// A null or empty page means no more data. The toast distinguishes an empty list from the
		// end of a non-empty one, and pageIndex stays unchanged.
		if (list == null || list.isEmpty()) {
			// 数据加载完毕
			loadingLayout.setVisibility(View.GONE);
			if (funTimeList.isEmpty()) {
				ToastUtils.showToast(FunTimeActivity.this, "没有数据");
			} else {
				ToastUtils.showToast(FunTimeActivity.this,
						R.string.no_more_data);
			}

		} else { // 更新数据
			// Page 0 replaces the rows; later pages are appended after them.
			if (pageIndex == 0) { // 列表数据刷新
				funTimeList.clear();
			}
			pageIndex++;
			funTimeList.addAll(list);
			funTimeAdapter.notifyDataSetChanged();
			// This restores the first visible row and offset recorded by the scroll callbacks, so
			// appended rows do not move the view.
			listView.setSelectionFromTop(firstVisibleIndex, scrollOffset);

			loadingLayout.setVisibility(View.GONE);
		}
	}

	/***
	 * 滚动监听（用于加载下一页）
	 * 
	 * @param view
	 * @param scrollState
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, the top offset of the first child is saved; onScroll keeps the
		// matching index, and showList uses both to restore the position.
		if (scrollState == SCROLL_STATE_IDLE) { // 空闲状态
			ViewGroup itemView = (ViewGroup) listView.getChildAt(0);
			if (itemView != null) {
				scrollOffset = itemView.getTop();
			}
			// 最后一条可见
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// Paging is skipped during a pull refresh and while the footer is already visible,
				// which prevents duplicate page requests.
				if (!refreshView.isRefreshing()
						&& footerProgress.getVisibility() == View.GONE) {
					footerProgress.setVisibility(View.VISIBLE);
					loadList();
				}
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		firstVisibleIndex = firstVisibleItem;

	}

	/***
	 * 赞
	 */
	private void praise(FunTimeEntity entity) {
		if (null != entity) {
			String qid = entity.getId();
			RequestParams userParams = HttpRequestHelper
					.getUserParams(FunTimeActivity.this);
			userParams.put("mid", "" + userId);
			userParams.put("qid", qid);
			HttpRequestHelper.postRequestWithParams(FunTimeActivity.this,
					UrlData.ADD_FUN_URL, userParams, new FunTimeMessageHandler(
							FunTimeActivity.this));

		}
	}

	/**
	 * 选定条目的赞数加一
	 */
	final void incrementFunnyCount() {
		if (selectedEntity != null) {
			// funnynum is stored as a string, so it is parsed, incremented and written back, e.g.
			// "12" becomes "13"; a non-numeric value throws.
			int count = Integer.valueOf(selectedEntity.getFunnynum());
			count++;
			selectedEntity.setFunnynum("" + count);
			// 更新数据
			funTimeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This uses the same footer-position check as the fans list; with 10 rows, position 11 is
		// skipped.
		if (funTimeList.size() + 1 != position) {
			Intent intent = new Intent(FunTimeActivity.this,
					FunTimeContentActivity.class);
			ListView parentListView = (ListView) parent;
			FunTimeEntity item = (FunTimeEntity) parentListView
					.getItemAtPosition(position);
			intent.putExtra("id", item.getId());
			intent.putExtra("detail", item);
			startActivityForResult(intent, 0);
			// Remembering the opened item lets onActivityResult apply the returned comment count
			// to this row.
			selectedEntity = item;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume and pause are reported to the statistics helper in matching pairs.
		UmengStatistics.recordResume(FunTimeActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(FunTimeActivity.this);
	}
}
