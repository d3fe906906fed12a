/*
 * Handles the reply to a reminder delete. JsonUtils.parseRemindJson turns the body into a string
 * map. On status "0", the entity is removed from the fragment's reminders and the adapter is
 * notified.
 */
package com.dratavex.app.fragment;

import com.dratavex.entity.MyActivityEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;

class RemindActivityDeleteResponseHandler extends
		AsyncHttpResponseHandler {
	final RemindActivityFragment fragment;
	private final MyActivityEntity entity;

	RemindActivityDeleteResponseHandler(RemindActivityFragment fragment, MyActivityEntity entity) {
		this.fragment = fragment;
		this.entity = entity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		HashMap<String, String> result = JsonUtils.parseRemindJson(content);
		String message = result.get("msg");
		// "0".equals tolerates a missing status, which simply skips the removal; the msg toast
		// below is shown for every status.
		if ("0".equals(result.get("status"))) {// 删除成功，刷新数据
			fragment.reminders.remove(entity);
			fragment.reminderAdapter.notifyDataSetChanged();
		}
		ToastUtil.showToast(fragment.getActivity(), message);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

}
