/*
 * Holds an axis's label positions and drawing options; setters return this so calls can be
 * chained. The list given to the constructor is kept, not copied. LineChartView draws X labels
 * from this list, while Y labels come from the viewport and use only the colour, grid flag and
 * character limit.
 */
package com.dratavex.device.charts.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** 坐标轴: its labels (given, or worked out from the viewport), grid lines and text colour. */
public class Axis {
	private final List<AxisValue> values;
	private boolean hasLines;
	private int maxLabelChars = 4;
	private int textColor = Color.DKGRAY;

	/** An axis labelled by the values it is given. */
	public Axis(List<AxisValue> values) {
		this.values = values;
	}

	/** An axis labelled at even steps of the viewport. */
	public Axis() {
		this.values = new ArrayList<AxisValue>();
	}

	public Axis setHasLines(boolean hasLines) {
		this.hasLines = hasLines;
		return this;
	}

	public Axis setMaxLabelChars(int maxLabelChars) {
		this.maxLabelChars = maxLabelChars;
		return this;
	}

	public Axis setTextColor(int textColor) {
		this.textColor = textColor;
		return this;
	}

	public List<AxisValue> getValues() {
		return values;
	}

	public boolean hasLines() {
		return hasLines;
	}

	public int getMaxLabelChars() {
		return maxLabelChars;
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Whole numbers lose their decimals and other values keep one: 3.0 gives 3, and 2.46 gives
	 * 2.5. The default locale decides the decimal separator.
	 */
	static String format(float value) {
		return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
	}
}
