/*
 * Drives the UI around a message commit request for MicroShopAdsActivity: the loading dialog is
 * shown when the request starts and dismissed when it finishes, and a parsed response ends the
 * screen with a success toast.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MessageCommitResponseHandler extends AsyncHttpResponseHandler
{
	final MicroShopAdsActivity activity;
	
	MessageCommitResponseHandler(MicroShopAdsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		activity.loadingDialog.show();
	}
	@Override
	public void onFinish()
	{
		super.onFinish();
		activity.loadingDialog.dismiss();
	}
	@Override
	public void onSuccess(String content)
	{
		super.onSuccess(content);
		// A null entity is handled as its own branch instead of reading its status.
		MessageResponseEntity responseEntity = MessageResponseEntity.getInstance(content);
		if (responseEntity != null)
		{
			if ("0".equals(responseEntity.getStatus()))
			{
				ToastUtils.showToast(activity.context, R.string.success_commit);
				activity.finish();
			}
			else
			{
				activity.finish();
				ToastUtils.showToast(activity.context, R.string.success_commit);
			}
		}
		else
		{
			activity.finish();
			ToastUtils.showToast(activity.context, R.string.success_commit);
		}
	}
}
