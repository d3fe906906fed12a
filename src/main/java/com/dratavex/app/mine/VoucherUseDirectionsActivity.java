/*
 * Static voucher usage-instructions screen that sets the title bar text and closes when the
 * title-bar back button is tapped.
 */
package com.dratavex.app.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

public class VoucherUseDirectionsActivity extends BaseActivity {
	private TextView titleView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_use_directions);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) this.findView(R.id.textView_titleBarTitle);
		titleView.setText("使用说明");
		this.findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class onClick is not called, so only the back button is handled here, and any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			this.finish();
			break;
		default:
			break;
		}
	}
	
}
