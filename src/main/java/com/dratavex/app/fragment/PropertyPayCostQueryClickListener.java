/*
 * On click, reloads the year and month from the fragment's views and opens the date picker preset
 * to them.
 */
package com.dratavex.app.fragment;

import android.view.View;

class PropertyPayCostQueryClickListener implements View.OnClickListener {
	final PropertyPayCostFragment fragment;

	PropertyPayCostQueryClickListener(PropertyPayCostFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.readDateFromViews();
		fragment.showDatePicker(fragment.year, fragment.month);
	}

}
