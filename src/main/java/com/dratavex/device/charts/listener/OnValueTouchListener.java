/*
 * The indices are positions in LineChartData's lines list and in that line's values list. A tap
 * that hits no point sends onValueDeselected.
 */
package com.dratavex.device.charts.listener;

import com.dratavex.device.charts.model.PointValue;

/** Told when the user touches a point of a chart, and when the touch leaves it. */
public interface OnValueTouchListener {
	void onValueSelected(int lineIndex, int pointIndex, PointValue value);

	void onValueDeselected();
}
