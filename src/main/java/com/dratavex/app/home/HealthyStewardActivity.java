/*
 * Uses the generic one-page text layout as a device chooser. It sets the title and prompt, makes
 * the back button finish, and shows the first action button, which opens YunChenHomeActivity.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.yunchen.YunChenHomeActivity;

/**
 * 健康管家: the health device (YunChen health monitor); the caller may name the module in "module_title_key".
 */
public class HealthyStewardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because the views below are looked up in it. The title then uses
		// module_title_key whenever that extra exists, even if its value is empty. Otherwise it
		// uses the built-in title.
		setContentView(R.layout.activity_home_text_page);
		((TextView) findViewById(R.id.textView_pageTitle)).setText(getIntent().hasExtra("module_title_key") ? getIntent().getStringExtra("module_title_key") : getString(R.string.title_healthy_steward));
		((TextView) findViewById(R.id.textView_pageText)).setText("选择健康设备");
		findViewById(R.id.button_pageBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button action1 = (Button) findViewById(R.id.button_pageAction1);
		action1.setText("云辰健康");
		// This screen offers one device, so only the first action button is made visible and
		// wired.
		action1.setVisibility(View.VISIBLE);
		action1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HealthyStewardActivity.this, YunChenHomeActivity.class));
			}
		});
	}
}
