/*
 * Shows the review-information screen, titled 审核信息, with a service hotline read from the stored
 * government phone number. The back button finishes the activity. The right button opens
 * HousePublishActivity with the "sign" extra set to 发布.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.UserPreferences;

/**
 * 审核信息
 */
public class HouseModerationMessageActivity extends Activity implements View.OnClickListener {
	
	private ImageButton leftButton, rightButton;
	private TextView titleView,hotlineView;
	
	private UserPreferences userSession;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_moderation_message);
		userSession = UserPreferences.getInstance(this);
		
		initViews();
	}

	private void initViews() {
		// 初始化顶部布局
		leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		rightButton = (ImageButton) findViewById(R.id.imageButton_titleBarRight);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.main_more);

		//电话
		hotlineView = (TextView) findViewById(R.id.textView_serviceHotLine);
		String phone=userSession.getGovPhone();
		// Only a value of exactly 10 characters is regrouped 4-3-3, so "0123456789" shows as
		// "0123-456-789". A null or other-length value leaves the hotline view with its layout
		// text.
		if(phone!=null && phone.length()==10){
			String p1=phone.substring(0, 4);
			String p2=phone.substring(4, 7);
			String p3=phone.substring(7, 10);
			hotlineView.setText(p1+"-"+p2+"-"+p3);
		}

		titleView.setText("审核信息");

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		// Both title bar buttons share this activity as their listener and are told apart here by
		// view id.
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.imageButton_titleBarRight:
			Intent intent = new Intent(HouseModerationMessageActivity.this, HousePublishActivity.class);
			intent.putExtra("sign", "发布");
			startActivity(intent);
			break;
		}
	}
}
