/*
 * Holds one series' points, kept by reference, along with its drawing flags, which LineChartView
 * reads on every draw. By default the points are blue circles joined by straight 3 dp lines, with
 * labels, fill, curves and gradient off.
 */
package com.dratavex.device.charts.model;

import android.graphics.Color;

import java.util.List;

/** 折线: its points and how it is drawn. */
public class Line {
	private final List<PointValue> values;
	/**
	 * Also used for this line's fill, point marks and point labels.
	 */
	private int color = Color.BLUE;
	private ValueShape shape = ValueShape.CIRCLE;
	private boolean hasLabels;
	private boolean hasLines = true;
	private boolean hasPoints = true;
	private boolean filled;
	private boolean cubic;
	/**
	 * Read only inside the fill branch of LineChartView.drawLine, so it changes nothing unless
	 * filled is also on.
	 */
	private boolean gradient;
	/**
	 * LineChartView multiplies this by screen density: the default 3 becomes 6 px at density 2.
	 */
	private int strokeWidth = 3;

	public Line(List<PointValue> values) {
		this.values = values;
	}

	public List<PointValue> getValues() {
		return values;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setShape(ValueShape shape) {
		this.shape = shape;
	}

	public ValueShape getShape() {
		return shape;
	}

	/** Writes each point's value beside it. */
	public void setHasLabels(boolean hasLabels) {
		this.hasLabels = hasLabels;
	}

	public boolean hasLabels() {
		return hasLabels;
	}

	/** Joins the points with a line. */
	public void setHasLines(boolean hasLines) {
		this.hasLines = hasLines;
	}

	public boolean hasLines() {
		return hasLines;
	}

	/** Marks each point with its shape. */
	public void setHasPoints(boolean hasPoints) {
		this.hasPoints = hasPoints;
	}

	public boolean hasPoints() {
		return hasPoints;
	}

	/** Fills the area under the line. */
	public void setFilled(boolean filled) {
		this.filled = filled;
	}

	public boolean isFilled() {
		return filled;
	}

	/** Smooth curves instead of straight segments. */
	public void setCubic(boolean cubic) {
		this.cubic = cubic;
	}

	public boolean isCubic() {
		return cubic;
	}

	/** The fill fades out towards the bottom. */
	public void setGradient(boolean gradient) {
		this.gradient = gradient;
	}

	public boolean hasGradient() {
		return gradient;
	}

	/** Line width in dp. */
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}
}
