/*
 * Handles the response to submitting an order evaluation from ShoppingOrderEvaluateActivity.
 * Status "0" shows the server message, sets result code 1 with a "success" extra of true, and
 * finishes the activity. Any other status only shows the message. A network failure shows a retry
 * toast. onFinish closes the activity's loadingDialog after both success and failure.
 */
package com.dratavex.app;

import android.content.Intent;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class EvaluateResponseHandler extends AsyncHttpResponseHandler
{
	final ShoppingOrderEvaluateActivity activity;
	
	EvaluateResponseHandler(ShoppingOrderEvaluateActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onFailure(Throwable error, String content)
	{
		super.onFailure(error, content);
		ToastUtils.showToast(activity, "提交失败，请重试");
	}

	public void onFinish()
	{
		super.onFinish();
		activity.loadingDialog.dismiss();
	}

	public void onStart()
	{
		super.onStart();
	}

	public void onSuccess(String response)
	{
		super.onSuccess(response);
		try
		{
			Gson gson = new Gson();
			System.out.println(response);
			JsonObject json = (JsonObject)(new JsonParser()).parse(response);
			MsgEntity result = gson.fromJson(json, MsgEntity.class);
			// Parse errors are caught below and only printed, so the activity stays open with no
			// toast.
			if (result.getStatus().equals("0"))
			{
				ToastUtils.showToast(activity, result.getMsg());
				Intent intent = new Intent();
				intent.putExtra("success", true);
				activity.setResult(1, intent);
				activity.finish();
			} else
			{
				ToastUtils.showToast(activity, result.getMsg());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
