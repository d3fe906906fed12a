/*
 * Screen titled 注册成功 with a back button and an OK button, both of which simply finish the
 * activity.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;

public class RegOkActivity extends Activity implements OnClickListener {

	private TextView titleText;
	private Button okButton;
	private ImageButton backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_ok);
		initViews();
		setListeners();
	}
	
	/**
	 * Views must be looked up here before setListeners attaches handlers to them.
	 */
	public void initViews(){
		backButton=(ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		okButton=(Button)findViewById(R.id.btn_reg_ok);
		titleText=(TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("注册成功");
	}
	
	public void setListeners(){
		backButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	/**
	 * Both buttons act the same way, and any other view id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.btn_reg_ok:
			finish();
			break;
		default:
			break;
		}

	}
}
