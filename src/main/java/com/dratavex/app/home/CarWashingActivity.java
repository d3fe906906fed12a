/*
 * Car-washing screen that only wires its title bar and two rows to other screens and reuses the
 * dry-clean layout; it sends no requests and keeps no state of its own.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

/**
 * 洗车 activity
 */
public class CarWashingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity_dry_clean layout, so every id that initViews looks up has to exist in
		// that layout.
		setContentView(R.layout.activity_dry_clean);
		initViews();
	}
	
	
	/**
	 * 初始化标题栏
	 */
	private void initViews() {
		// 获取titleBar
		TextView textView = (TextView) findView(R.id.textView_titleBarTitle);
		textView.setText(R.string.car_washing);
		// 获取titleBar右上角服务保障
		TextView textView_titleBarRight = (TextView) findView(R.id.textView_titleBarRight);
		textView_titleBarRight.setText(R.string.service_promise);
		textView_titleBarRight.setVisibility(View.VISIBLE);
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findView(R.id.textView_titleBarRight).setOnClickListener(this);
		// 服务地址列表
		findView(R.id.relativeLayout_serviceAddressList).setOnClickListener(this);
		// 服务介绍
		findView(R.id.relativeLayout_serviceIntroduction).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		//服务介绍
		case R.id.relativeLayout_serviceIntroduction:
			startActivity(new Intent(CarWashingActivity.this,ServiceIntroductionActivity.class));
			break;
		//服务地址列表
		case R.id.relativeLayout_serviceAddressList:
			// Started with startActivity rather than for a result, so no chosen address comes back
			// to this screen.
			startActivity(new Intent(CarWashingActivity.this,AddressListOfServiceActivity.class));
			break;
		//返回
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		//服务保障
		case R.id.textView_titleBarRight:
			// Service promise opens its own native screen rather than a web page.
			startActivity(new Intent(CarWashingActivity.this,ServicePromiseActivity.class));
			break;

		default:
			break;
		}
	}
}
