/*
 * Phone-center screen that lists the call-center numbers held in the cached home-module response;
 * it sends no network request of its own.
 */
package com.dratavex.app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.PhoneAdapter;
import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.home.entity.PhoneEntity;
import com.dratavex.utils.CacheStore;

import java.util.ArrayList;

/**
 * 电话中心 activity
 */
public class CallCenterActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_center);
		initViews();
	}

	/**
	 * 初始化标题栏和电话列表
	 */
	private void initViews() {
		// 获取titleBar
		TextView textView = (TextView) findView(R.id.textView_titleBarTitle);
		textView.setText(R.string.title_phone_center);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		ListView phone = (ListView) findView(R.id.listView_phone);
		PhoneAdapter phoneAdapter = new PhoneAdapter(this, getCallCenterPhones());
		phone.setAdapter(phoneAdapter);
	}

	/**
	 * Returns the cached home module's call-center list, or null when no home module has been
	 * cached; the null is handed unchanged to PhoneAdapter.
	 */
	private ArrayList<PhoneEntity> getCallCenterPhones() {
		HomeModuleResponseEntity temp = CacheStore.getInstance(CallCenterActivity.this).getTabHomeModule();

		ArrayList<PhoneEntity> finalphone = null;
		if (temp == null) {

			finalphone = null;

		} else {
			finalphone = temp.getCallCenter();
		}

		return finalphone;
	}

	/**
	 * Only the title-bar back button is handled, and it closes the screen; other views get no
	 * listener here.
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
			case R.id.imageButton_titleBarLeft:
				finish();
				break;
		}
	}
}
