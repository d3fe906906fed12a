/*
 * Reacts to the week/month radio selection on the blood-pressure chart. The chosen button gets the
 * filled style with white text and the other gets the hollow style. The chart fragment then
 * reloads with data type "0" for week or "1" for month.
 */
package com.dratavex.device.bloodpressure.fragment;

import android.widget.RadioGroup;

import com.dratavex.R;

class ChartTypeListener implements RadioGroup.OnCheckedChangeListener {
	private final TabChartFragment chartFragment;

	ChartTypeListener(TabChartFragment tabChartFragment) {
		chartFragment = tabChartFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Buttons are matched by view id, so a checked id that belongs to neither button changes
		// nothing and sends no request.
		if (checkedId == chartFragment.weekButton.getId()) {

			chartFragment.weekButton.setBackgroundResource(R.drawable.selector_common_blue_chart);
			chartFragment.weekButton
					.setTextColor(chartFragment.getResources().getColor(R.color.white));

			chartFragment.monthButton
					.setBackgroundResource(R.drawable.selector_common_blue_hollow_chart);
			chartFragment.monthButton.setTextColor(chartFragment.getResources().getColor(
					R.color.bg_chart_line_2));

			chartFragment.requestChartData("0");

		} else if (checkedId == chartFragment.monthButton.getId()) {

			chartFragment.weekButton
					.setBackgroundResource(R.drawable.selector_common_blue_hollow_chart);
			chartFragment.weekButton.setTextColor(chartFragment.getResources().getColor(
					R.color.bg_chart_line_2));

			chartFragment.monthButton.setBackgroundResource(R.drawable.selector_common_blue_chart);
			chartFragment.monthButton
					.setTextColor(chartFragment.getResources().getColor(R.color.white));

			chartFragment.requestChartData("1");
		}
	}
}
