/*
 * A mutable rectangle in chart units with public fields. height is top minus bottom because y
 * grows upward, so callers keep top above bottom. The copy constructor gives an independent
 * instance.
 */
package com.dratavex.device.charts.model;

/** 视窗: the part of the chart (in chart units) that is shown; top is the largest y. */
public class Viewport {
	public float left;
	public float top;
	public float right;
	public float bottom;

	public Viewport() {
	}

	public Viewport(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public Viewport(Viewport other) {
		this(other.left, other.top, other.right, other.bottom);
	}

	public float width() {
		return right - left;
	}

	public float height() {
		return top - bottom;
	}
}
