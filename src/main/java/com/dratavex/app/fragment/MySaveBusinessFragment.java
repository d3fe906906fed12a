/*
 * Shows the user's saved businesses in a pull-to-refresh list. onCreateView finds the views, shows
 * the loading view only when a network is available, and posts the saved-list request with a
 * SavedBusinessResponseHandler that is given this fragment. It then attaches the click, long-click
 * and refresh listeners. showList wraps entities in a new adapter, and confirmDelete asks for
 * confirmation before a saved entry is removed.
 */
package com.dratavex.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.adapter.SavedBusinessAdapter;
import com.dratavex.entity.MySaveEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MySaveBusinessFragment extends Fragment {
	/**
	 * showList wraps whatever this list holds when it is called, so it must be assigned before
	 * showList runs.
	 */
	ArrayList<MySaveEntity> entities;
	private ListView listView;
	SavedBusinessAdapter adapter;
	private UserPreferences userInfo;
	View loadingView;
	PullToRefreshListView refreshListView;
	MessageDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tiezs_collect, container, false);
		initViews(view);
		showLoadingIfOnline();
		requestSaveList();
		setListeners();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void initViews(View view) {
		userInfo = UserPreferences.getInstance(getActivity());
		loadingView = view.findViewById(R.id.loadingView_save_business);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_save_business_list);
		// The empty view is set on the pull-to-refresh wrapper and appears while the list has no
		// items.
		refreshListView.setEmptyView(view.findViewById(R.id.sl_save_bussines));

		listView = refreshListView.getRefreshableView();
	}

	public void requestSaveList() {
		RequestParams params = HttpRequestHelper.getUserParams(getActivity());
		params.put("mid", userInfo.getMid2() + "");
		HttpRequestHelper.postRequestWithParams(getActivity(), UrlData.MY_SAVE, params, new SavedBusinessResponseHandler(this));
	}

	public void showList() {
		// Each call makes a new adapter and replaces the old one, so new data is shown by calling
		// showList again rather than by notifying the adapter.
		adapter = new SavedBusinessAdapter(getActivity(), entities);
		listView.setAdapter(adapter);
	}

	/**
	 * 联网了，就要显示loading
	 */
	private void showLoadingIfOnline() {
		// With no network the loading view stays as the layout sets it, so nothing suggests that a
		// load is in progress.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void setListeners() {
		listView.setOnItemClickListener(new SavedBusinessItemClickListener(this));
		listView.setOnItemLongClickListener(new SavedBusinessItemLongClickListener(this));
		refreshListView.setOnRefreshListener(new SavedBusinessRefreshListener(this));
	}

	public void confirmDelete(int position) {
		// A single dialog is made once and reused. Title, message and buttons are set again on
		// every call, so the listener always carries the latest position.
		if (dialog == null) {
			dialog = new MessageDialog(getActivity());
		}
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage("确定要删除这条收藏吗？");
		dialog.setButtons(R.string.cancel, R.string.sure, new DeleteSavedBusinessClickListener(this, position));

		dialog.create().show();
	}
}
