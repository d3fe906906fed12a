/*
 * Nickname lookup for Reg3OldActivity. The raw response is logged and its status read into
 * StatusEntity. On "0", the name in the "nickname" object is put into nameEdit.
 */
package com.dratavex.app;

import com.dratavex.entity.NickNameEntity;
import com.dratavex.entity.StatusEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class OldNickNameHandler extends AsyncHttpResponseHandler{
	
	final Reg3OldActivity activity;
	
	OldNickNameHandler(Reg3OldActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		Logger2.debugLog(content);
		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonObject jsonObj = (JsonObject) parser.parse(content);
		StatusEntity msgEntity = gson.fromJson(jsonObj, StatusEntity.class);
		// Other statuses leave nameEdit unchanged. A body that is not a JSON object makes the cast
		// above throw ClassCastException.
		if (msgEntity.getStatus().equals("0")) {
			// 指定"nickname"字段的对象去解析
			NickNameEntity nickNameEntity = gson.fromJson(
					jsonObj.getAsJsonObject("nickname"),
					NickNameEntity.class);
			activity.nameEdit.setText(nickNameEntity.getName());
		}
	};
}
