/*
 * Shows the user's management letters in a pull-to-refresh list and loads them from the server
 * each time the view is created. onCreateView sets up the views through initViews, starts a fresh
 * letters list, shows the loading layout and posts the list request. The NoticeListResponseHandler
 * for that request is given this fragment. A tap opens DialogActivity for the chosen letter and
 * clears its unread mark. A long press shows a confirm dialog whose listener is given this
 * fragment and the row position, and deleteLetter posts the delete with a handler that gets the
 * same position. The listeners and handlers share the fragment's package-visible fields, such as
 * letters, adapter and loadingLayout.
 */
package com.dratavex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.MsgLetterAdapter;
import com.dratavex.app.DialogActivity;
import com.dratavex.entity.ManagementLetter;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ManagementConversationFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	LinearLayout loadingLayout;
	public PullToRefreshListView refreshListView;
	ListView listView;
	/**
	 * onItemClick reads this list at position - 1, so it must hold the same entries, in the same
	 * order, as the adapter shows.
	 */
	ArrayList<ManagementLetter> letters;
	private UserPreferences userInfo;
	MsgLetterAdapter adapter;
	// 请求code,返回的时候用
	private final int requestCode = 1111;

	/**
	 * Set in onAttach, before any view exists, so showEmptyView can inflate its empty view; it
	 * stays null until the fragment is attached.
	 */
	Activity activity;
	Logger2 logger = LoggerFactory.getDefaultLogger();

	/**
	 * Created at field initialisation with this fragment; it only takes effect once initViews
	 * registers it on the list.
	 */
	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ConversationRefreshListener(this);

	public static ManagementConversationFragment newInstance() {
		return new ManagementConversationFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_conversation, container, false);
		initViews(view);
		// Every onCreateView replaces the list with an empty one, so letters loaded for an earlier
		// view are dropped before the new request is posted.
		letters = new ArrayList<ManagementLetter>();
		loadingLayout.setVisibility(View.VISIBLE);
		loadLetters();
		return view;
	}

	public void initViews(View view) {
		userInfo = UserPreferences.getInstance(getActivity());
		loadingLayout = (LinearLayout) view.findViewById(R.id.linearLayout_loading);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.apply_refresh_view);
		refreshListView.setOnRefreshListener(refreshListener);
		// Item listeners and the empty view go on the inner ListView, not on the pull-to-refresh
		// wrapper.
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Must come after listView is assigned, because showEmptyView sets the empty view on it.
		showEmptyView();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {

		MessageDialog messageDialog = new MessageDialog(getActivity());
		messageDialog.setTitle(getActivity().getString(R.string.title_tip));
		messageDialog.setMessage(getActivity().getString(R.string.delete_msg));
		// The raw list position is handed on; onItemClick treats such a position as one more than
		// the index into letters.
		messageDialog.setButtons(getActivity().getString(R.string.cancel), getActivity().getString(R.string.sure), new DeleteLetterDialogListener(this, position));
		messageDialog.create().show();

		// Returning true consumes the long press, so Android does not also fire onItemClick for
		// the same touch.
		return true;
	}

	/**
	 * Builds the delete request: mid is the current user's getMid2 value, dest is the letter's own
	 * mid and eid is the stored estate id. The handler keeps position so the response can be
	 * matched to its row.
	 */
	protected void deleteLetter(int position, ManagementLetter entity) {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", userInfo.getMid2() + "");
		params.put("dest", entity.getMid() + "");
		params.put("eid", userInfo.getEstateId() + "");
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.DELETE_MANAGEMENT_LETTER, params, new DeleteNoticeResponseHandler(this, position));
	}

	/**
	 * 点击ListView中Item的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), DialogActivity.class);
		// List positions are one ahead of the letters indices: position 1 reads letters.get(0).
		// The letter's mid is parsed as an int, so a non-numeric mid throws NumberFormatException
		// here.
		intent.putExtra("goalid", Integer.parseInt(letters.get(position - 1).getMid()));
		intent.putExtra("nickname", letters.get(position - 1).getNickname());
		startActivityForResult(intent, requestCode);
		// The unread mark is cleared locally as soon as the chat opens, without waiting for a
		// result.
		adapter.hideUnread(position - 1);
	}

	public void startRefreshing() {
		// The null check lets callers use this before onCreateView has created the list.
		if (refreshListView != null) {
			refreshListView.setRefreshing(true);
		}
	}

	public ManagementConversationFragment() {
	}

	/**
	 * Posts the letter-list request with getMid2 and the estate id, taken from a freshly fetched
	 * preferences instance rather than the userInfo field.
	 */
	public void loadLetters() {
		UserPreferences info = UserPreferences.getInstance(getActivity());

		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", info.getMid2() + "");
		params.put("eid", info.getEstateId() + "");
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.MANAGEMENT_LETTER, params, new NoticeListResponseHandler(this));
	}

	private void showEmptyView() {
		// Before onAttach has run, activity is null and no empty view is set.
		if (activity != null) {
			View emptyView = View.inflate(activity, R.layout.item_data_empty, null);
			((TextView) emptyView.findViewById(R.id.textView_no_empty_msg)).setText(R.string.no_new_message);
			listView.setEmptyView(emptyView);
		}
	}
}
