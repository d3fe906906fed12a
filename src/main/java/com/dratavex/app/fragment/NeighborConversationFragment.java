/*
 * Lists the user's neighbour conversations in a pull-to-refresh list, fetched when the view is
 * created. A tap opens NeighborChatActivity with the conversation id and the other participant's
 * snsid, and clears that row's unread mark. A long press shows an action sheet whose listener is
 * given this fragment and the position. deleteConversation posts the delete using whichever
 * credential the preferences hold. The load and delete handlers are given this fragment and share
 * conversations, adapter and loadingLayout.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.adapter.ConversationAdapter;
import com.dratavex.app.NeighborChatActivity;
import com.dratavex.entity.ConversationEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.deleteslide.ActionSheet;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class NeighborConversationFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	LinearLayout loadingLayout;
	public PullToRefreshListView refreshListView;
	ListView listView;
	/**
	 * Not initialised here. onItemClick reads it at position - 1, so it must be filled, in adapter
	 * order, before any row can be tapped.
	 */
	List<ConversationEntity> conversations;
	private UserPreferences userInfo;
	ConversationAdapter adapter;
	// 请求code,返回的时候用
	private final int requestCode = 1111;
	public int unreadCount;

	Logger2 logger = LoggerFactory.getDefaultLogger();

	/**
	 * Created at field initialisation with this fragment; initViews registers it on the list.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new NeighborConversationRefreshListener(this);

	public static NeighborConversationFragment newInstance() {
		return new NeighborConversationFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conversation, container, false);
		initViews(view);
		loadingLayout.setVisibility(View.VISIBLE);
		loadConversations();
		return view;
	}

	public void initViews(View view) {
		userInfo = UserPreferences.getInstance(getActivity());
		loadingLayout = (LinearLayout) view.findViewById(R.id.linearLayout_loading);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.apply_refresh_view);
		refreshListView.setOnRefreshListener(refreshListener);
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int position, long id) {
		ActionSheet.showTitledSheet(getActivity(), "确定要删除这条消息？", "删除", new ConversationDeleteClickListener(this, position)).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	/**
	 * The conversation is identified by f_id. The password is sent when one is stored, otherwise
	 * weiid; if neither exists, a toast is shown and no request is made.
	 */
	protected void deleteConversation(int position, ConversationEntity entity) {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("f_id", entity.getF_id());
		params.put("my_snsid", userInfo.getSnsId());
		if (userInfo.getPassword() != null) {
			params.put("password", userInfo.getPassword());
		} else if (userInfo.getWeiId() != null) {
			params.put("weiid", userInfo.getWeiId());
		} else {
			ToastUtils.showToast(getActivity(), getString(R.string.can_not_delete_conversation));
			return;
		}

		logger.info("fid:" + entity.getF_id());

		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.DELETE_NEIGHBOR_CONVERSATION, params, new NeighborConversationDeleteResponseHandler(this, position));
	}

	/**
	 * 点击ListView中Item的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one ahead of the conversations indices: position 1 reads
		// conversations.get(0).
		ConversationEntity entity = conversations.get(position - 1);
		Intent intent = new Intent(getActivity(), NeighborChatActivity.class);
		intent.putExtra("name", entity.getNickname());
		intent.putExtra("fid", entity.getF_id());
		intent.putExtra("unread", entity.getUnread());
		// A conversation stores both participants. The peer is whichever one is not the current
		// user: if user_a equals my snsid, user_b is sent. A null user_a throws
		// NullPointerException here.
		if (entity.getUser_a().equals(userInfo.getSnsId())) {
			intent.putExtra("snsid", entity.getUser_b());
		} else {
			intent.putExtra("snsid", entity.getUser_a());
		}
		startActivityForResult(intent, requestCode);
		// The unread mark is cleared locally right after launch.
		adapter.hideUnread(position - 1);

	}

	private void setupEmptyView() {
	}

	public void startRefreshing() {
		// The null check allows calls made before onCreateView.
		if (refreshListView != null) {
			refreshListView.setRefreshing(true);
		}
	}

	public NeighborConversationFragment() {
	}

	/**
	 * Sends my_snsid and the password only; unlike deleteConversation, it has no weiid fallback.
	 */
	public void loadConversations() {
		UserPreferences info = UserPreferences.getInstance(getActivity());

		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("my_snsid", info.getSnsId());
		params.put("password", info.getPassword());
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.DIALOGUE_GET_MSG_LIST, params, new NeighborConversationLoadResponseHandler(this));
	}
}
