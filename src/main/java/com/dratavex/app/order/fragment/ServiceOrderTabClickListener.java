/*
 * Click handler for the add button of an empty service order list: it opens LifeStewardActivity
 * and closes the screen that hosts the fragment.
 */
package com.dratavex.app.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.LifeStewardActivity;

/**
 * The add button of an empty order list: it opens 生活管家 to book a service and closes the order
 * screen, like LifeStewardServiceOrderActivity.goToLifeSteward.
 */
class ServiceOrderTabClickListener implements View.OnClickListener {
	/**
	 * The handler keeps the fragment rather than its activity and looks the activity up at click
	 * time.
	 */
	final ServiceOrderFragment fragment;

	ServiceOrderTabClickListener(ServiceOrderFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();
		// getActivity is null while the fragment is detached, so such a click does nothing, and so
		// does any view other than tv_add.
		if (v.getId() == R.id.tv_add && activity != null) {
			activity.startActivity(new Intent(activity, LifeStewardActivity.class));
			activity.finish();
		}
	}
}
