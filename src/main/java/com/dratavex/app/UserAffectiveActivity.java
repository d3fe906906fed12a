/*
 * Lets the user pick a relationship status from five text options. The chosen option's displayed
 * text is returned to the caller under "success", and the screen closes; the back button closes
 * without setting a result.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;

/* 用户情感状态 */
public class UserAffectiveActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_affective);

		setupViews();
	}

	/**
	 * All five options share this activity as their listener, so onClick tells them apart by view
	 * id.
	 */
	public void setupViews() {
		((TextView) (findViewById(R.id.textView_titleBarTitle)))
				.setVisibility(View.VISIBLE);

		((TextView) (findViewById(R.id.textView_titleBarTitle))).setText("情感状态");

		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		findViewById(R.id.textView_secrecy).setOnClickListener(this);
		findViewById(R.id.textView_single).setOnClickListener(this);
		findViewById(R.id.textView_loving).setOnClickListener(this);
		findViewById(R.id.textView_gay).setOnClickListener(this);
		findViewById(R.id.textView_married).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.textView_secrecy:
		case R.id.textView_single:
		case R.id.textView_loving:
		case R.id.textView_married:
		case R.id.textView_gay:
			// The returned value is the option's visible text, so callers receive whatever text
			// the layout shows for it.
			TextView t = (TextView) v;

			if (t != null) {
				Intent intent = new Intent();
				intent.putExtra("success", t.getText().toString());
				// The result is RESULT_CANCELED, so a caller must read the "success" extra
				// without testing for RESULT_OK.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
