/*
 * Lists the user's post messages with a load-more footer and lets the user clear all of them.
 * onCreate builds the footer, binds the adapter to messageList and starts loadMessages.
 * TieZiMessageLoadHandler handles that reply, and footer taps go to
 * TieZiMessageCenterClickListener. The title bar's right text opens a confirm dialog whose
 * listener is given this activity and can call deleteMessages. The page count and the saved scroll
 * position are package fields, so those helper classes work on the same state as this activity.
 */
package com.dratavex.app.neighbor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.adapter.TieZiMessagetAdapter;
import com.dratavex.app.neighbor.entity.PingLunEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 帖文消息中心：comments and likes on the user's posts, five a page with a "load more" footer; the
 * title bar's right text clears them all after a confirmation.
 */
public class TieZiMessageCenterActivity extends BaseActivity implements AbsListView.OnScrollListener {

	Activity context;
	LoadingDialog loadingDialog;
	ListView listView;
	View loadMoreView;
	TieZiMessagetAdapter adapter;
	ArrayList<PingLunEntity> messageList;
	/** 已加载的页数，0 表示下一页替换列表 */
	int page;
	/**
	 * savedIndex and savedOffset hold the first visible row and its top edge in pixels, taken each
	 * time scrolling comes to rest.
	 */
	int savedIndex;
	int savedOffset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiezi_message_center);
		context = this;
		initLeftButton();
		showTitleRes(R.string.title_tiezi_message);
		setRightTextRes(R.string.clear_all);
		setRightTextListener(this);

		listView = findView(R.id.listView_message);
		loadMoreView = LayoutInflater.from(this).inflate(R.layout.footer_load_more, null);
		loadMoreView.setOnClickListener(new TieZiMessageCenterClickListener(this));
		// The footer is added hidden and before setAdapter, the order ListView requires on older
		// Android versions for footers to appear.
		loadMoreView.setVisibility(View.GONE);
		listView.addFooterView(loadMoreView);
		messageList = new ArrayList<PingLunEntity>();
		adapter = new TieZiMessagetAdapter(this, messageList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// The first request goes out with page at its default of 0.
		loadMessages();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textView_titleBarRight) {
			new MessageDialog(this).setMessage(R.string.confirm_clear_tiezi_message)
					.setButtons(R.string.cancel, R.string.clear_all, new TieZiMessageDialogListener(this))
					.show();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * 加载下一页消息
	 */
	final void loadMessages() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMid2());
		// page is sent as text, and its value at the time of the call decides which page the
		// server returns.
		params.put("page", "" + page);
		HttpRequestHelper.postRequestWithParams(this, UrlData.TIEZI_MESSAGE_LIST_URL, params,
				new TieZiMessageLoadHandler(this));
	}

	/**
	 * 清空全部消息
	 */
	final void deleteMessages() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userInfo.getMid2());
		// Only the member id is sent, so the server clears every message of this member at once.
		HttpRequestHelper.postRequestWithParams(this, UrlData.TIEZI_MESSAGE_DELETE_URL, params,
				new TieZiMessageDeleteHandler(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Keeps the position so that appending a page does not move the list.
		if (scrollState == SCROLL_STATE_IDLE) {
			savedIndex = view.getFirstVisiblePosition();
			View first = view.getChildAt(0);
			// An empty list has no child view, so the offset falls back to 0.
			savedOffset = first == null ? 0 : first.getTop();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
