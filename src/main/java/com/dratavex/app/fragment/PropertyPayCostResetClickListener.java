/*
 * On click, calls updateCurrentDate instead of reading the views, then calls loadBills(1, true)
 * and logs the fragment's year and month.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.utils.Logger2;

class PropertyPayCostResetClickListener implements View.OnClickListener {
	final PropertyPayCostFragment fragment;

	PropertyPayCostResetClickListener(PropertyPayCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.updateCurrentDate();
		fragment.loadBills(1, true);
		Logger2.debugLog("--------------------->>" + fragment.year + "   "
				+ fragment.month);
	}

}
