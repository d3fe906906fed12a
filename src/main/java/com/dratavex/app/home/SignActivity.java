/*
 * Shows a fixed sign-in message on the shared text-page layout and uses its two action buttons as
 * links to the sign-in rules and to the points auction. Nothing here talks to the server; the text
 * is the same on every visit.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.IntegralAuctionActivity;
import com.dratavex.app.base.BaseActivity;

/**
 * 签到有礼: what daily sign-in gives, with its rules and the points auction where the points are spent.
 */
public class SignActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_text_page);
		((TextView) findViewById(R.id.textView_pageTitle)).setText("签到有礼");
		((TextView) findViewById(R.id.textView_pageText)).setText("今日已签到。每日签到可获得积分，积分可用于积分拍卖。");
		findViewById(R.id.button_pageBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The action buttons are made visible here because this page is the only one of the text
		// pages shown that uses them.
		Button action1 = (Button) findViewById(R.id.button_pageAction1);
		action1.setText("签到规则");
		action1.setVisibility(View.VISIBLE);
		action1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the rules on top of this screen, so back returns here.
				startActivity(new Intent(SignActivity.this, RuleOfSignActivity.class));
			}
		});
		Button action2 = (Button) findViewById(R.id.button_pageAction2);
		action2.setText("积分拍卖");
		action2.setVisibility(View.VISIBLE);
		action2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the auction on top of this screen, so back returns here.
				startActivity(new Intent(SignActivity.this, IntegralAuctionActivity.class));
			}
		});
	}
}
