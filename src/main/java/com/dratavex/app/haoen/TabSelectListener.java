/*
 * Passes each newly selected tab's position to HaoEnSmartHomeActivity.sendDefendState, so the tab
 * order must match the order that method expects.
 */
package com.dratavex.app.haoen;

import android.support.design.widget.TabLayout;

/**
 * The guard tabs (at home, away, off): choosing one sends that guard state to the gateway.
 */
class TabSelectListener implements TabLayout.OnTabSelectedListener {
	final HaoEnSmartHomeActivity activity;

	TabSelectListener(HaoEnSmartHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		activity.sendDefendState(tab.getPosition());
	}

	/**
	 * Leaving a tab or selecting the current tab again sends nothing.
	 */
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}
}
