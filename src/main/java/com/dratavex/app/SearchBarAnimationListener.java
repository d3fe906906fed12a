/*
 * Animation callback for ChoiceCityActivity's search bar; it starts the city search screen only
 * when the animation ends.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.animation.Animation;

import com.dratavex.R;
import com.dratavex.app.home.CitySearchActivity;

/**
 * Opens the city search once the search bar has slid up; the cities loaded so far go with it.
 */
class SearchBarAnimationListener implements Animation.AnimationListener {

	final ChoiceCityActivity activity;

	SearchBarAnimationListener(ChoiceCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(activity, CitySearchActivity.class);
		// The activity's cityList is read when the animation ends, so the search screen gets only
		// the cities loaded by then.
		intent.putExtra("data", activity.cityList);
		// 100 is the request code ChoiceCityActivity waits for (REQUEST_SEARCH_CITY).
		activity.startActivityForResult(intent, 100);
		activity.overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
