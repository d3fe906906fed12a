/*
 * Shows the fixed car-washing service description on the shared text-page layout, with a back
 * button that closes the screen.
 */
package com.dratavex.app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

/**
 * 服务介绍 of the car-washing service.
 */
public class ServiceIntroductionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared text-page layout is filled in entirely from code: both the title and the body
		// are set below.
		setContentView(R.layout.activity_home_text_page);
		((TextView) findViewById(R.id.textView_pageTitle)).setText("服务介绍");
		((TextView) findViewById(R.id.textView_pageText)).setText("上门洗车：专业人员按预约时间到您的车位完成清洗，使用环保清洁剂，不损伤车漆。");
		findViewById(R.id.button_pageBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
