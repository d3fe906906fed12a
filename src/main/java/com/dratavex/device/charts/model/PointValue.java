/*
 * An immutable x and y pair in chart units; toString renders x 1 and y 2.5 as (1.0, 2.5).
 */
package com.dratavex.device.charts.model;

/** 数据点: one point of a line, in chart units. */
public class PointValue {
	private final float x;
	private final float y;

	public PointValue(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
