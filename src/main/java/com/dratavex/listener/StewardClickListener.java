/*
 * Opens a steward screen when any of three item layouts is clicked. The type string given at
 * construction picks the target: "1" community steward, "2" life steward, "3" the intelligent
 * device screen.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.CommunityStewardActivity;
import com.dratavex.app.home.LifeStewardActivity;
import com.dratavex.app.home.MyIntelligentDeviceActivity;
import com.dratavex.utils.UserPreferences;

public class StewardClickListener implements View.OnClickListener {

	private Context context;
	private UserPreferences userPrefs;
	private String type;

	public StewardClickListener(Context context, String type) {
		this.context = context;
		this.type = type;
		// Preferences are loaded only for a non-null context.
		if (this.context != null) {
			userPrefs = UserPreferences.getInstance(this.context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_item0:
		case R.id.linearLayout_item1:
		case R.id.linearLayout_item2:
			// The clicked layout does not change the target, and any other type value makes the
			// click do nothing.
			if (type.equals("1")) {
				context.startActivity(new Intent(context,
						CommunityStewardActivity.class));
			} else if (type.equals("2")) {
				context.startActivity(new Intent(context,
						LifeStewardActivity.class));
			} else if (type.equals("3")) {
				Intent intent = new Intent(context,
						MyIntelligentDeviceActivity.class);
				context.startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
