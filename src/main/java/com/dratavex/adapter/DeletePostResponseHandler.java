/*
 * Handles the server reply to a post deletion sent by IndexPostAdapter. While the request runs it
 * shows the adapter's shared loading dialog. On status "0" it flags the hosting
 * PersonalIndexActivity for refresh, removes the post, redraws the list and lowers the number in
 * the adapter's count view. The server message is toasted whatever the status.
 */
package com.dratavex.adapter;

import android.app.Activity;

import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.app.neighbor.entity.IndexPostEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class DeletePostResponseHandler extends AsyncHttpResponseHandler {
	DeletePostResponseHandler(IndexPostAdapter adapter, IndexPostEntity post) {
		super();
		this.adapter = adapter;
		this.post = post;
	}

	final IndexPostAdapter adapter;
	final IndexPostEntity post;

	@Override
	public void onStart() {
		super.onStart();
		// Created on first use and stored on the adapter, so later deletions reuse one dialog; the
		// adapter's context must be an Activity.
		if (adapter.loadingDialog == null) {
			adapter.loadingDialog = new LoadingDialog((Activity) adapter.context);
		}
		adapter.loadingDialog.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		final Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		final JsonObject jsonObject = (JsonObject) parser.parse(content);
		MsgEntity entity = gson.fromJson(jsonObject, MsgEntity.class);

		if (entity.getStatus().equals("0")) {
			((PersonalIndexActivity)adapter.context).refreshRequired=true;
			
			// ArrayList.remove(Object) drops the first entry equal to the post captured at click
			// time, whatever its current position.
			adapter.posts.remove(post);
			adapter.notifyDataSetChanged();
			
			// The count text must be a plain integer or parseInt throws; it never goes below zero,
			// so "3" becomes "2" and "0" stays "0".
			int num=Integer.parseInt((String) adapter.praiseCountView.getText());
			if(num==0){}else{
			  
				     num--;
					adapter.praiseCountView.setText(""+num);
					
			}
			
		}
		
		
		ToastUtils.showToast(adapter.context, entity.getMsg());
	}
}
