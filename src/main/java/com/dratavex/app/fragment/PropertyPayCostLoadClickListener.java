/*
 * On click, reads the date from the fragment's views, then calls loadBills(1, true) and logs the
 * fragment's year and month.
 */
package com.dratavex.app.fragment;

import android.view.View;

import com.dratavex.utils.Logger2;

class PropertyPayCostLoadClickListener implements View.OnClickListener {
	final PropertyPayCostFragment fragment;

	PropertyPayCostLoadClickListener(PropertyPayCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.readDateFromViews();
		fragment.loadBills(1, true);
		Logger2.debugLog("--------------------->>" + fragment.year + "   "
				+ fragment.month);
	}

}
