/*
 * Handles an HTTP reply for a ServiceItemClickListener and uses that host's context for every
 * toast, dialog and screen it opens. A failed request only shows a toast. A successful reply is
 * parsed as a JSON object and routed on its status: "0" opens WuyeComplainActivity, "401" shows a
 * dialog offering registration, and any other value shows a verifying toast.
 */
package com.dratavex.listener;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.WuyeComplainActivity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ComplainResponseHandler extends AsyncHttpResponseHandler {
	final ServiceItemClickListener host;

	ComplainResponseHandler(ServiceItemClickListener host) {
		super();
		this.host = host;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		ToastUtils.showToast(host.context, R.string.get_data_failure);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Gson gson = new Gson();

		JsonParser jsonParser = new JsonParser();
		JsonObject jo = (JsonObject) jsonParser.parse(content);
		// String.valueOf on a JsonElement gives its JSON text, so a string status keeps its
		// quotes. {"status":"0"} yields "0" with quotes, which is why the comparisons include
		// them; a numeric 0 yields 0 without quotes and falls to the toast branch.
		String status = String.valueOf(jo.get("status"));
		String msg = String.valueOf(jo.get("msg"));

		if (CommonUtils.isBlank(status) || CommonUtils.isBlank(msg)) {
			return;
		}

		Intent intent = new Intent();
		if (status.equals("\"0\"")) {
			intent.setClass(host.context, WuyeComplainActivity.class);
			host.context.startActivity(intent);
		} else if (status.equals("\"401\"")) {

			MessageDialog messageDialog = new MessageDialog(host.context);
			messageDialog.setTitleRes(R.string.title_tip);
			messageDialog.setMessageRes(R.string.visitor_msg);
			messageDialog.setButtons("取消", "确定",
					new VisitorDialogClickListener(this, intent));
			messageDialog.create().show();
		} else {
			ToastUtils.showToast(host.context, R.string.verifying);
		}
	}
}
