/*
 * Each constant names which viewport axes LineChartView's pinch zoom may change.
 */
package com.dratavex.device.charts.gesture;

/** 缩放方式: how a chart may be zoomed by pinching (null: not at all). */
public enum ZoomType {
	HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL
}
