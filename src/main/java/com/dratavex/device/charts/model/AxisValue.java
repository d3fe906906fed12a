/*
 * Pairs a fixed position with an optional label. setLabel returns this for chaining, and a null
 * label falls back to Axis.format of the value.
 */
package com.dratavex.device.charts.model;

/** 坐标刻度: a place on an axis and the text shown there. */
public class AxisValue {
	private final float value;
	private String label;

	public AxisValue(float value) {
		this.value = value;
	}

	public AxisValue setLabel(String label) {
		this.label = label;
		return this;
	}

	public float getValue() {
		return value;
	}

	/** The label, or the value itself when none was given. */
	public String getLabel() {
		return label != null ? label : Axis.format(value);
	}
}
