/*
 * Switches a TabYCChartDetailFragment between its week and month views when the checked radio
 * button changes. The checked button gets the filled blue background and white text, and the other
 * gets the hollow background and the chart-line color. The fragment then receives requestData with
 * "0" for week or "1" for month.
 */
package com.dratavex.device.yunchen.fragment;

import android.widget.RadioGroup;

import com.dratavex.R;

class ChartToggleListener implements RadioGroup.OnCheckedChangeListener {
    final TabYCChartDetailFragment fragment;

    ChartToggleListener(TabYCChartDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two buttons are handled. Any other checked id, including -1 when the group is
        // cleared, changes nothing and requests nothing.
        if (checkedId == fragment.weekButton.getId()) {
            fragment.weekButton
                    .setBackgroundResource(R.drawable.selector_common_blue_chart);
            fragment.weekButton.setTextColor(fragment.getResources().getColor(
                    R.color.white));

            fragment.monthButton
                    .setBackgroundResource(R.drawable.selector_common_blue_hollow_chart);
            fragment.monthButton.setTextColor(fragment.getResources().getColor(
                    R.color.bg_chart_line_2));

            // The styling runs before the request, so the buttons show the new choice before any
            // data arrives.
            fragment.requestData("0");
        } else if (checkedId == fragment.monthButton.getId()) {
            fragment.weekButton
                    .setBackgroundResource(R.drawable.selector_common_blue_hollow_chart);
            fragment.weekButton.setTextColor(fragment.getResources().getColor(
                    R.color.bg_chart_line_2));

            fragment.monthButton
                    .setBackgroundResource(R.drawable.selector_common_blue_chart);
            fragment.monthButton.setTextColor(fragment.getResources().getColor(
                    R.color.white));

            fragment.requestData("1");
        }
    }
}
