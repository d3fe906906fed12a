/*
 * Shows a member's personal page: profile, counts of fans, followed members and posts, and a paged
 * post list loaded by loadTopicList. Requests go out through HttpRequestHelper, with
 * PersonalIndexLoadHandler answering page loads and PersonalFollowHandler answering follow
 * requests. Several fields, such as snsId, isGuanZhu and unreadCount, are package-visible and are
 * not set in this class, but onClick and onResume read them. pageCount picks the page to request;
 * reaching the end of the list asks for the next page, and pull-to-refresh goes through
 * PersonalIndexRefreshListener. onChanged, the adapter's callback, only sets refreshRequired,
 * which finish passes back.
 */
package com.dratavex.app.neighbor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.IndexPostAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.entity.IndexPostEntity;
import com.dratavex.entity.PersonalIndexResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 广场个人首页：一个会员的资料、粉丝/关注/帖文数与帖文列表。"mid" extra names the member; without it
 * the page is the signed-in user's own, where posts can be deleted and comment messages opened.
 * Back returns "isRefresh" so the circle list reloads after a praise or delete here.
 */
public class PersonalIndexActivity extends BaseActivity implements IndexPostAdapter.Callback,
		AbsListView.OnScrollListener {

	Activity context;
	LoadingDialog loadingDialog;
	PersonalIndexResponseEntity indexResponse;

	/** 头部与悬浮栏的计数 */
	TextView fansCountText;
	TextView attentionCountText;
	TextView hdCountText;
	TextView fansCountTabText;
	TextView attentionCountTabText;
	TextView hdCountTabText;

	/**
	 * Hidden on the user's own page, so following is offered only for other members.
	 */
	TextView followButton;
	TextView memberInfoText;
	TextView messageTipText;
	ImageView headImage;

	PullToRefreshListView pullToRefreshView;
	ListView listView;
	View emptyView;
	View footerLoading;
	IndexPostAdapter indexAdapter;
	ArrayList<IndexPostEntity> postList;

	/** 已加载的页数，0 表示下一页替换列表 */
	int pageCount;
	/**
	 * savedIndex and savedOffset are the first visible row and its top offset, set in
	 * onScrollStateChanged when the list reaches its end.
	 */
	int savedIndex;
	int savedOffset;

	/**
	 * Read in onResume; a null, "0" or "" value hides the message tip.
	 */
	String unreadCount;
	String friendId;
	String readId;
	/**
	 * A value of "1" stops the follow button from sending another request.
	 */
	String isGuanZhu;
	/** 该会员的 snsid，关注时使用 */
	String snsId;

	/** 点赞或删除过帖文，返回时通知列表刷新 */
	public boolean refreshRequired;

	/** 所看会员的 mid 与昵称 */
	private String memberId;
	/**
	 * True when no mid was given or it equals the signed-in user's mid2; it hides the follow
	 * button and controls whether the unread tip can be shown.
	 */
	private boolean ownPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_index);
		context = this;
		Intent intent = getIntent();
		memberId = intent.getStringExtra("mid");
		String nickname = intent.getStringExtra("nickname");
		// "" + getMid2() turns the id into text, so a mid extra of "15" matches a user whose mid2
		// is 15.
		ownPage = memberId == null || memberId.equals("" + userInfo.getMid2());
		if (ownPage) {
			// On the user's own page, memberId is set to the user's own mid2 and the title uses
			// the user's own nickname, even if a nickname extra was passed.
			memberId = "" + userInfo.getMid2();
			nickname = userInfo.getNickName();
		}

		initLeftButton();
		showTitleText(nickname);
		headImage = findView(R.id.imageView_head);
		memberInfoText = findView(R.id.textView_memberInfo);
		followButton = findView(R.id.button_follow);
		followButton.setOnClickListener(this);
		followButton.setVisibility(ownPage ? View.GONE : View.VISIBLE);
		messageTipText = findView(R.id.textView_messageTip);
		messageTipText.setOnClickListener(this);
		fansCountText = findView(R.id.textView_fansNum);
		attentionCountText = findView(R.id.textView_attentionNum);
		hdCountText = findView(R.id.textView_tieziNum);
		fansCountTabText = findView(R.id.textView_fansNumTab);
		attentionCountTabText = findView(R.id.textView_attentionNumTab);
		hdCountTabText = findView(R.id.textView_tieziNumTab);
		emptyView = findView(R.id.view_empty);
		footerLoading = findView(R.id.footer_load_pb);
		pullToRefreshView = findView(R.id.refreshListView_personalIndex);
		pullToRefreshView.setOnRefreshListener(new PersonalIndexRefreshListener(this));
		listView = pullToRefreshView.getRefreshableView();
		listView.setOnScrollListener(this);

		postList = new ArrayList<IndexPostEntity>();
		// The adapter gets mode 1 on the user's own page and 2 otherwise, along with this activity
		// as its callback and the post-count view.
		indexAdapter = new IndexPostAdapter(this, postList, null, nickname, ownPage ? 1 : 2, this, hdCountText);
		listView.setAdapter(indexAdapter);

		// The first load passes true; loads started by scrolling pass false and show the footer
		// spinner instead.
		loadTopicList(true);
	}

	/**
	 * Requests the page after the loaded ones (page 0 after a refresh); PersonalIndexLoadHandler
	 * fills the views.
	 */
	final void loadTopicList(boolean showProgress) {
		// Without a network only a toast is shown, no request is sent and pageCount is left
		// unchanged.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
			return;
		}
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// mid is always the signed-in user and fmid the member being viewed, so on the user's own
		// page both carry the same id.
		params.put("mid", "" + userInfo.getMid2());
		params.put("fmid", memberId);
		// pageCount is sent as text; "0" asks for the first page.
		params.put("page", "" + pageCount);
		HttpRequestHelper.postRequestWithParams(this, UrlData.PERSONAL_INDEX_URL, params,
				new PersonalIndexLoadHandler(this, showProgress));
	}

	/**
	 * 关注该会员
	 */
	private void follow() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The request carries both snsids and the user's password; snsId is the member's, which
		// onClick checks for null before calling.
		params.put("my_snsid", userInfo.getSnsId());
		params.put("friend_snsid", snsId);
		params.put("password", userInfo.getPassword());
		HttpRequestHelper.postRequestWithParams(this, UrlData.ADD_NEIGHBOR_REMIND_URL, params,
				new PersonalFollowHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_follow:
			// A follow request is sent only once snsId is known and the member is not already
			// followed.
			if (snsId != null && !"1".equals(isGuanZhu)) {
				follow();
			}
			break;
		case R.id.textView_messageTip:
			startActivity(new Intent(this, TieZiMessageCenterActivity.class));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unread comment messages are shown only on the user's own page.
		boolean unread = ownPage && unreadCount != null && !"0".equals(unreadCount) && !"".equals(unreadCount);
		// This runs on every resume, so coming back from the message center checks the tip again
		// against the current unreadCount.
		messageTipText.setVisibility(unread ? View.VISIBLE : View.GONE);
		if (unread) {
			messageTipText.setText(getString(R.string.tiezi_unread_message, unreadCount));
		}
	}

	@Override
	public void onChanged() {
		// This only records the change; the caller learns of it when finish sets the result.
		refreshRequired = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// At the bottom, remember the position so the next page keeps it, and load that page.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1
				&& !postList.isEmpty()) {
			// Reached only when the list is idle at its last row with at least one post, so an
			// empty list does not keep asking for pages.
			savedIndex = view.getFirstVisiblePosition();
			View first = view.getChildAt(0);
			// Without a child view, the offset falls back to 0, the top of the row.
			savedOffset = first == null ? 0 : first.getTop();
			footerLoading.setVisibility(View.VISIBLE);
			// Passes false, unlike the first load, and relies on the footer spinner shown just
			// above.
			loadTopicList(false);
		}
	}

	/**
	 * Nothing is tracked while the list moves; the position is taken only at the idle event.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void finish() {
		// RESULT_OK is set on every finish, so the caller always gets isRefresh, which is false
		// when nothing changed.
		Intent data = new Intent();
		data.putExtra("isRefresh", refreshRequired);
		setResult(RESULT_OK, data);
		super.finish();
	}
}
