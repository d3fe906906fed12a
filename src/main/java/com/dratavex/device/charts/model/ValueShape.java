/*
 * LineChartView draws SQUARE as a filled square and every other shape as a circle.
 */
package com.dratavex.device.charts.model;

/** 数据点形状 */
public enum ValueShape {
	CIRCLE, SQUARE
}
