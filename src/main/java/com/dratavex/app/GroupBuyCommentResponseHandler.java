/*
 * Handles the reply to a group-buy comment, with the activity's progress dialog shown from onStart
 * until onFinish. On status "0" it toasts the server message (or a default), returns result code 2
 * with success="groupBuyReview", and closes. Any other status shows the can_not_comment_again
 * string.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GroupBuyCommentResponseHandler extends AsyncHttpResponseHandler {
	final PublicCommentActivity activity;
	GroupBuyCommentResponseHandler(PublicCommentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onStart() {
		super.onStart();
		activity.progressDialog.show();
	}
	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		MessageResponseEntity msg = MessageResponseEntity.getInstance(content);
		// A null entity shows nothing, but the progress dialog is still closed in onFinish.
		if(msg != null){
			if("0".equals(msg.getStatus())){
				ToastUtils.showToast(activity.context,
						msg.getMsg() == null ? "评论成功" : msg.getMsg());
				Intent mIntent = new Intent();
				mIntent.putExtra("success","groupBuyReview");
				activity.setResult(2, mIntent);
				activity.finish();
			}else{
				ToastUtils.showToast(activity.context,activity.context.getString(R.string.can_not_comment_again));
			}
		}
	}
	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressDialog.dismiss();
	}

}
