/*
 * Starts MapActivity with type "housepublish" and no request code, so nothing comes back through
 * onActivityResult.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the address field opens the map for picking the house address; the map sends it back
 * through the "com.dratavex.house.publish" broadcast that HousePublishActivity receives.
 */
class AddressTouchListener implements View.OnTouchListener {
	private final HousePublishActivity activity;

	AddressTouchListener(HousePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acting only when the finger lifts opens one map per tap instead of one per move event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Intent i = new Intent(activity, MapActivity.class);
			i.putExtra("type", "housepublish");
			activity.startActivity(i);
		}
		// Returning true consumes every touch, so the field's own touch handling, such as taking
		// focus, never runs.
		return true;
	}
}
