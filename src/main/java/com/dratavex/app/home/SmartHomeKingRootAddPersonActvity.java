/*
 * Collects a name and a phone number and posts them, together with the user's id, to the
 * door-permission service. A click on save runs submit; any other click closes the screen. The
 * screen closes only after the server answers with status "200", so after a failure the typed
 * values stay for another try.
 */
package com.dratavex.app.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Gives a person (name and phone) rights on the user's smart-home door.
 */
public class SmartHomeKingRootAddPersonActvity extends BaseActivity {

	private EditText nameEdit;
	private EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_home_kingroot_add_person);
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText("添加授权人");
		// Both the back button and save use this activity as their listener; onClick tells them
		// apart by id.
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.editText_name);
		phoneEdit = (EditText) findViewById(R.id.editText_phone);
		findViewById(R.id.button_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_save) {
			submit();
		} else {
			finish();
		}
	}

	private void submit() {
		// Input is trimmed first, so a field holding only spaces counts as empty.
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		// Both fields are required; an empty one stops the request and shows a hint.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(this, "请填写授权人姓名和电话");
			return;
		}
		// Base params are used, so the user id is added explicitly below.
		RequestParams params = HttpRequestHelper.getBaseParams(this);
		params.put("userid", userInfo.getUserId());
		params.put("name", name);
		params.put("phone", phone);
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_ADD_DOOR_PERMISSION, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
				// Only status "200" counts as success; a null entity or any other status shows the
				// failure message.
				if (entity != null && "200".equals(entity.getStatus())) {
					ToastUtils.showToast(SmartHomeKingRootAddPersonActvity.this, R.string.set_succeed);
					finish();
				} else {
					ToastUtils.showToast(SmartHomeKingRootAddPersonActvity.this, R.string.set_failure);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Network errors get the same message as a rejected request, and the form stays
				// open.
				ToastUtils.showToast(SmartHomeKingRootAddPersonActvity.this, R.string.set_failure);
			}
		});
	}
}
