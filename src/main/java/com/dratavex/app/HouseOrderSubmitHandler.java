/*
 * Handles the reply to an order submission. On status "0" it shows a loading dialog sized to the
 * display width and binds it to the activity. Any other status shows a toast saying repeat
 * submission is not allowed. The onStart and onFinish overrides only call the superclass.
 */
package com.dratavex.app;

import android.view.WindowManager;

import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HouseOrderSubmitHandler extends AsyncHttpResponseHandler {

	HouseOrderSubmitHandler(HouseOrderLookActivity activity) {
		this.activity = activity;
	}

	final HouseOrderLookActivity activity;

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

		Gson gson;
		try {
			gson = new Gson();
			JsonParser parser = new JsonParser();
			Logger2.debugLog(content);
			JsonObject msg_object = (JsonObject) parser.parse(content);
			MsgEntity msg = gson
					.fromJson(msg_object, MsgEntity.class);
			if (msg.getStatus().equals("0")) {
				// 提交成功
				LoadingDialog2 sub_dg = new LoadingDialog2(activity);
				// The window attributes are read, given the session's display width, and set back
				// before the dialog is shown.
				WindowManager.LayoutParams layoutParams = sub_dg.getWindow()
						.getAttributes();
				layoutParams.width = activity.userSession.getDisplayWidth();// 定义宽度
				sub_dg.getWindow().setAttributes(layoutParams);
				sub_dg.show();
				sub_dg.bindActivity(activity);
			} else {
				ToastUtils.showToast(activity, "不可以重复提交");
			}

		} catch (Exception e) {

		}
	}

}
