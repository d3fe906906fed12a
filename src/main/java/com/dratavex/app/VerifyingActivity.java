/*
 * Shows a fixed verifying screen whose only action is to leave it: both the title-bar back button
 * and the confirm button call finish().
 */
package com.dratavex.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

public class VerifyingActivity extends BaseActivity {
	@Bind(R.id.imageButton_titleBarLeft) ImageButton imageButtonTitleBarLeft;
	@Bind(R.id.textView_titleBarTitle) TextView textViewTitleBarTitle;
	@Bind(R.id.button_sure) Button buttonSure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verifying);
		// Binding must come after setContentView because the binder looks the views up in the
		// inflated layout; textViewTitleBarTitle is null until then.
		ButterKnife.bind(this);
		
		textViewTitleBarTitle.setText(R.string.activity_verifying_title);
	}
	
	@Override
	@OnClick({R.id.imageButton_titleBarLeft, R.id.button_sure})
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids share one branch; a click from any other id falls out of the switch and does
		// nothing.
		case R.id.imageButton_titleBarLeft: case R.id.button_sure:
			finish();
			break;
		}
	}
}
