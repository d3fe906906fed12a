/*
 * Shows the fixed car-washing service promise on the shared text-page layout, taking the title
 * from a string resource, with a back button that closes the screen.
 */
package com.dratavex.app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

/**
 * 服务保障 of the car-washing service.
 */
public class ServicePromiseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as the other text pages; only the title and body differ.
		setContentView(R.layout.activity_home_text_page);
		((TextView) findViewById(R.id.textView_pageTitle)).setText(getString(R.string.service_promise));
		((TextView) findViewById(R.id.textView_pageText)).setText("服务承诺：准时上门，明码标价；如对服务不满意，可联系客服重新处理或退款。");
		findViewById(R.id.button_pageBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
