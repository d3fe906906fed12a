/*
 * Response handler for the auction history detail request. A failure shows a 请求失败 toast. A success
 * logs the body and passes it to the activity's handler as message what 0, so the content is
 * parsed there.
 */
package com.dratavex.app;

import android.os.Message;

import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

    class HistoryDetailResponseHandler extends AsyncHttpResponseHandler {
		final IntegralAuctionHistoryDetailActivity activity;

		HistoryDetailResponseHandler(IntegralAuctionHistoryDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			ToastUtils.showToast(activity,"请求失败");
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			activity.logger.info("历史详细：" + content);
			Message msg = new Message();
			msg.what = 0;
			msg.obj = content;
			activity.handler.sendMessage(msg);
		}
	}
