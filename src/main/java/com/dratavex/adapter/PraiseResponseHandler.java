/*
 * Applies the server reply to a praise toggle started by IndexPostAdapter. On status "0" it
 * updates the post at the captured position in place, setting its praised flag, count and praiser
 * list, then redraws through the adapter. Other replies change nothing and show no toast. The
 * handler's own loading dialog covers the request.
 */
package com.dratavex.adapter;

import android.app.Activity;

import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.app.neighbor.entity.CancelPraiseEntity;
import com.dratavex.app.neighbor.entity.IndexPostEntity;
import com.dratavex.app.neighbor.entity.PraiseEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class PraiseResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * One dialog per handler, created in onStart and dismissed in onFinish.
	 */
	private LoadingDialog progressDialog;
	final IndexPostAdapter adapter;
	final int position;

	PraiseResponseHandler(IndexPostAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		CancelPraiseEntity entity = CancelPraiseEntity.getInstance(content);

		// The adapter's context must be a PersonalIndexActivity and a BaseActivity with userInfo,
		// and the post's zanlist must not be null.
		if (entity.getStatus().equals("0")) {
			// 刷新当前点赞
			((PersonalIndexActivity)adapter.context).refreshRequired=true;

			IndexPostEntity post = adapter.posts.get(position);
			// 修改类属性
			post.setIsZan(entity.getIs_zan());

			ArrayList<PraiseEntity> list = post.getZanlist().getList();
			// bindPraiseAvatars only draws avatars when the zanlist status is "0", so the status
			// is forced here.
			post.getZanlist().setStatus("0");

			// 点赞
			if (entity.getIs_zan().equals("1")) {
				// The count is a numeric string, so "3" becomes "4". The user's own entry goes to
				// the front so it fills the first avatar slot.
				post.setZan((Integer.valueOf(post.getZan()) + 1) + "");

				// 增加显示自己头像
				PraiseEntity praise = new PraiseEntity();
				praise.setS_comface(((BaseActivity) adapter.context).userInfo.getMComFace());
				praise.setNickname(((BaseActivity) adapter.context).userInfo.getNickName());
				if (list == null) {
					list = new ArrayList<PraiseEntity>();
				}
				if (list.size() == 0) {
					list.add(praise);
				} else {
					list.add(0, praise);
				}

				ToastUtils.showToast(adapter.context, "点赞成功，数量+1");
			} 
			
			// 取消点赞
			else if (entity.getIs_zan().equals("0")) {
				// The count drops by one, so "4" becomes "3". Only the first entry whose nickname
				// matches the user's is removed.
				post.setZan((Integer.valueOf(post.getZan()) - 1) + "");

				// Removes this user's entry, found by nickname.
				if (list != null && !list.isEmpty()) {
					String myName = ((BaseActivity) adapter.context).userInfo.getNickName();
					for (int i = 0; i < list.size(); i++) {
						if (myName != null && myName.equals(list.get(i).getNickname())) {
							list.remove(i);
							break;
						}
					}
				}
				ToastUtils.showToast(adapter.context, "取消点赞成功");
			}

			// Needed when the list was created above, because a new list is not yet attached to
			// the zanlist.
			post.getZanlist().setList(list);

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (progressDialog == null) {
			progressDialog = new LoadingDialog((Activity) adapter.context);
		}
		progressDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
