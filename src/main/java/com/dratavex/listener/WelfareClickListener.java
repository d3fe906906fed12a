/*
 * Opens a welfare-related screen when either of two index layouts is clicked: type "1" opens
 * WelfareListActivity and type "2" opens IntegralAuctionActivity.
 */
package com.dratavex.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.IntegralAuctionActivity;
import com.dratavex.app.home.WelfareListActivity;
import com.dratavex.utils.UserPreferences;

public class WelfareClickListener implements View.OnClickListener {
	private Context context;
	private UserPreferences userPrefs;
	private String type;

	public WelfareClickListener(Context context, String type) {
		this.context = context;
		this.type = type;
		if (this.context != null) {
			userPrefs = UserPreferences.getInstance(this.context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_welfare_index:
		case R.id.relative_score_index:
			// The clicked layout does not change the target, and other type values leave the click
			// without effect.
			if (type.equals("1")) {
				Intent intent = new Intent(context, WelfareListActivity.class);
				context.startActivity(intent);
			} else if (type.equals("2")) {
				context.startActivity(new Intent(context,
						IntegralAuctionActivity.class));
			}
			break;

		default:
			break;
		}
	}
}
