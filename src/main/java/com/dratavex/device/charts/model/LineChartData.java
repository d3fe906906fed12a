/*
 * Groups the lines with optional X and Y axes. Either axis may stay null, in which case
 * LineChartView skips its labels and grid lines. The lines list is kept by reference.
 */
package com.dratavex.device.charts.model;

import java.util.List;

/** 折线图数据: the lines and the two axes. */
public class LineChartData {
	private final List<Line> lines;
	private Axis axisX;
	private Axis axisY;

	public LineChartData(List<Line> lines) {
		this.lines = lines;
	}

	public List<Line> getLines() {
		return lines;
	}

	public void setAxisX(Axis axisX) {
		this.axisX = axisX;
	}

	public Axis getAxisX() {
		return axisX;
	}

	public void setAxisY(Axis axisY) {
		this.axisY = axisY;
	}

	public Axis getAxisY() {
		return axisY;
	}
}
