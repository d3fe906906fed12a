/*
 * Holds five packed colour ints in a public array. Only the reference is final, so the entries can
 * be changed.
 */
package com.dratavex.device.charts.util;

/** 图表颜色: the colours lines are drawn in, one per line. */
public class ChartColors {
	public static final int[] COLORS = { 0xFFE5534B, 0xFF2F81F7, 0xFF3FB950, 0xFFD29922, 0xFFA371F7 };
}
