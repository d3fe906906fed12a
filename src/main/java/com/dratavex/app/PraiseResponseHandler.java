/*
 * Handles a praise request for one life item, keeping the praise view disabled from start to
 * finish to block repeat taps. On status "0" it marks the view selected, increments the current
 * entity's goodnum, sets isgood to "0" and redraws the coloured count. Other statuses show a toast
 * saying the item was already praised, and failures show a toast asking the user to retry.
 */
package com.dratavex.app;

import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dratavex.utils.ToastUtils;

class PraiseResponseHandler extends AsyncHttpResponseHandler {

	PraiseResponseHandler(HandpickLifeActivity activity, View praiseView) {
		this.activity = activity;
		this.view = praiseView;
	}

	final HandpickLifeActivity activity;
	final View view;

	@Override
	public void onStart() {

		super.onStart();
		view.setEnabled(false);
	}

	@Override
	public void onFinish() {

		super.onFinish();
		view.setEnabled(true);
	}

	@Override
	public void onSuccess(String content) {

		super.onSuccess(content);
		MessageResponseEntity message = MessageResponseEntity
				.getInstance(content);
		if ("0".equals(message.getStatus())) {
			view.setSelected(true);
			final TextView praise = (TextView) view;
			// For example, a goodnum of "12" becomes 13, is stored back as "13" and is shown in
			// the label.
			int num = Integer.valueOf(activity.currentEntity.getGoodnum());
			num = num + 1;
			activity.currentEntity.setGoodnum(num + "");
			activity.currentEntity.setIsgood("0");
			praise.setText(activity.buildColoredText(R.string.life_praise, num + ""));
			ToastUtils.showToast(activity, "点赞成功");
		} else {

			ToastUtils.showToast(activity, "您已点过赞了");
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {

		super.onFailure(error, content);
		ToastUtils.showToast(activity, "点赞失败，请重试");
	}
}
