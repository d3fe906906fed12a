/*
 * Fills the neighbor conversation list and ends the fragment's loading state. On a status "0"
 * response, the "vo" value is read as a string and parsed by Gson into an ArrayList of
 * ConversationEntity, which replaces fragment.conversations and backs a new ConversationAdapter
 * set on the list view. onFinish and onFailure both hide the loading layout and complete a running
 * pull-to-refresh; onFailure also shows a failure toast.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.R;
import com.dratavex.adapter.ConversationAdapter;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NeighborConversationLoadResponseHandler extends
		AsyncHttpResponseHandler {
	final NeighborConversationFragment fragment;

	NeighborConversationLoadResponseHandler(
			NeighborConversationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		fragment.logger.info((Object) ("会话列表：" + content));
		try {
			JSONObject jsonObject = new JSONObject(content);
			String status = jsonObject.getString("status");
			if (status.equals("0")) {
				//解析
				String vo = jsonObject.getString("vo");
				Gson gson = new Gson();
				// The type token keeps the element type ConversationEntity, which ArrayList.class
				// alone would not carry to Gson.
				Type type = new ConversationListTypeToken(this).getType();
				// Each successful load replaces the previous list and adapter rather than adding
				// to them.
				fragment.conversations = (List) gson.fromJson(vo, type);
				fragment.logger.info((Object) ("会话列表size：" + fragment.conversations.size()));
				fragment.adapter = new ConversationAdapter(fragment.getActivity(),
						fragment.listView, fragment.conversations);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.logger.info((Object) ("重新输出：" + JsonUtils.objectToJson(fragment.conversations)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Runs after both success and failure, so the loading layout and refresh header are
		// cleared either way.
		if (fragment.loadingLayout.getVisibility() == View.VISIBLE) {
			fragment.loadingLayout.setVisibility(View.GONE);
		}
		if (fragment.refreshListView.isRefreshing()) {
			fragment.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		try {
			fragment.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showToast(fragment.getActivity(),
					R.string.get_data_failure);
			if (fragment.refreshListView.isRefreshing()) {
				fragment.refreshListView.onRefreshComplete();
			}
		} catch (Exception e) {
			LogUtils.error("onFailure", e.getMessage());
		}
	}
}
