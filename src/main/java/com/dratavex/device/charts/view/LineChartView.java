/*
 * Renders LineChartData inside a viewport of chart units. setLineChartData can fit the viewport to
 * the data. onDraw maps chart units to pixels through toX and toY, draws axis labels and grid
 * lines, then clips and draws each line's fill, stroke, marks and labels. With a zoom type set, a
 * ScaleGestureDetector narrows currentViewport within maximumViewport. A single-finger lift picks
 * the nearest point and tells the listener. Drawing, touch and zoom all work on drawnViewport, so
 * a flat viewport never reaches a division.
 */
package com.dratavex.device.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.dratavex.device.charts.gesture.ZoomType;
import com.dratavex.device.charts.listener.OnValueTouchListener;
import com.dratavex.device.charts.model.Axis;
import com.dratavex.device.charts.model.AxisValue;
import com.dratavex.device.charts.model.Line;
import com.dratavex.device.charts.model.LineChartData;
import com.dratavex.device.charts.model.PointValue;
import com.dratavex.device.charts.model.ValueShape;
import com.dratavex.device.charts.model.Viewport;

import java.util.List;

/**
 * 折线图: draws the lines of a LineChartData in the current viewport, with axis labels and grid
 * lines; a touch selects the nearest point, a pinch zooms as the zoom type allows.
 */
public class LineChartView extends View {
	/**
	 * Y labels ignore the axis's values list: there are always Y_STEPS + 1 evenly spaced labels
	 * from the bottom to the top of the viewport.
	 */
	private static final int Y_STEPS = 4;
	private static final float TOUCH_RADIUS_DP = 24f;

	private final float density;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint gridPaint = new Paint();
	private final ScaleGestureDetector scaleDetector;

	private LineChartData data;
	private Viewport maximumViewport = new Viewport();
	private Viewport currentViewport = new Viewport();
	private boolean viewportCalculationEnabled = true;
	private ZoomType zoomType;
	private OnValueTouchListener onValueTouchListener;
	/**
	 * -1 for both means nothing is selected. onDraw enlarges the marks of the selected line and
	 * always marks and labels the selected point.
	 */
	private int selectedLine = -1;
	private int selectedPoint = -1;

	public LineChartView(Context context) {
		this(context, null);
	}

	public LineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		linePaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextSize(11 * density);
		gridPaint.setColor(0xFFDDDDDD);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setLineChartData(LineChartData data) {
		this.data = data;
		// Indices from the old data may not fit the new lines, so the selection is cleared. With
		// calculation off, the previous viewports are kept.
		selectedLine = selectedPoint = -1;
		if (viewportCalculationEnabled) {
			calculateViewport();
		}
		invalidate();
	}

	public LineChartData getLineChartData() {
		return data;
	}

	/** When on, the viewport is fitted to the data each time data is set. */
	public void setViewportCalculationEnabled(boolean enabled) {
		viewportCalculationEnabled = enabled;
	}

	public void setMaximumViewport(Viewport viewport) {
		// Copied, so later changes to the caller's object have no effect; the getters, though,
		// return the live instances.
		maximumViewport = new Viewport(viewport);
	}

	public Viewport getMaximumViewport() {
		return maximumViewport;
	}

	public void setCurrentViewport(Viewport viewport) {
		currentViewport = new Viewport(viewport);
		invalidate();
	}

	public Viewport getCurrentViewport() {
		return currentViewport;
	}

	/** null: no zooming. */
	public void setZoomType(ZoomType zoomType) {
		this.zoomType = zoomType;
	}

	public void setOnValueTouchListener(OnValueTouchListener listener) {
		onValueTouchListener = listener;
	}

	private void calculateViewport() {
		// Starts inverted so the first point sets every edge. Points (0, 5) and (10, 20) give left
		// 0, right 10, bottom 5 and top 20, and current becomes a separate copy. With no points,
		// left stays above right, and (0, 1, 1, 0) is used.
		Viewport v = new Viewport(Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE);
		for (Line line : data.getLines()) {
			for (PointValue p : line.getValues()) {
				v.left = Math.min(v.left, p.getX());
				v.right = Math.max(v.right, p.getX());
				v.bottom = Math.min(v.bottom, p.getY());
				v.top = Math.max(v.top, p.getY());
			}
		}
		if (v.left > v.right) {
			v = new Viewport(0, 1, 1, 0);
		}
		maximumViewport = v;
		currentViewport = new Viewport(v);
	}

	/** The viewport drawn: the current one, with a height and width that are never zero. */
	private Viewport drawnViewport() {
		Viewport v = new Viewport(currentViewport);
		// A flat range would divide by zero in toY. If every point has y 5, top and bottom are
		// both 5 and no point is higher, so top becomes 6. If some point lies above bottom, top
		// reaches the highest y.
		if (v.top <= v.bottom) {
			float max = v.bottom;
			if (data != null) {
				for (Line line : data.getLines()) {
					for (PointValue p : line.getValues()) {
						max = Math.max(max, p.getY());
					}
				}
			}
			v.top = max > v.bottom ? max : v.bottom + 1;
		}
		if (v.right <= v.left) {
			v.right = v.left + 1;
		}
		return v;
	}

	/**
	 * Plot margins: 36 dp on the left for Y labels, 20 dp below for X labels, and 12 dp at the top
	 * and right in toX and toY.
	 */
	private float left() {
		return 36 * density;
	}

	private float bottom() {
		return getHeight() - 20 * density;
	}

	private float toX(Viewport v, float x) {
		float right = getWidth() - 12 * density;
		// A linear map from chart x to pixels. With width 1000 px, density 2 and viewport 0 to 10,
		// left is 72 and right is 976, so x 5 lands at 72 + 0.5 × 904 = 524.
		return left() + (x - v.left) / v.width() * (right - left());
	}

	private float toY(Viewport v, float y) {
		float top = 12 * density;
		// Screen y grows downward, so the fraction is subtracted from the bottom edge: the
		// viewport's bottom maps to bottom(), and its top maps to 12 dp.
		return bottom() - (y - v.bottom) / v.height() * (bottom() - top);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn before data is set or before the view has a width.
		if (data == null || getWidth() == 0) {
			return;
		}
		Viewport v = drawnViewport();
		drawAxes(canvas, v);
		// Axes are drawn before the clip so labels in the margins survive. Lines are then cut off
		// left of left() and below bottom(), but not at the top or right.
		canvas.save();
		canvas.clipRect(left(), 0, getWidth(), bottom());
		List<Line> lines = data.getLines();
		for (int i = 0; i < lines.size(); i++) {
			drawLine(canvas, v, lines.get(i), i);
		}
		canvas.restore();
	}

	private void drawAxes(Canvas canvas, Viewport v) {
		Axis axisX = data.getAxisX();
		if (axisX != null) {
			textPaint.setColor(axisX.getTextColor());
			textPaint.setTextAlign(Paint.Align.CENTER);
			for (AxisValue value : axisX.getValues()) {
				float x = toX(v, value.getValue());
				// X labels that fall off the plot are skipped. The 1 px slack keeps a label
				// sitting exactly at the left edge from being lost to rounding.
				if (x < left() - 1 || x > getWidth()) {
					continue;
				}
				if (axisX.hasLines()) {
					canvas.drawLine(x, 0, x, bottom(), gridPaint);
				}
				canvas.drawText(value.getLabel(), x, getHeight() - 6 * density, textPaint);
			}
		}
		Axis axisY = data.getAxisY();
		if (axisY != null) {
			textPaint.setColor(axisY.getTextColor());
			textPaint.setTextAlign(Paint.Align.RIGHT);
			for (int i = 0; i <= Y_STEPS; i++) {
				float value = v.bottom + v.height() * i / Y_STEPS;
				float y = toY(v, value);
				if (axisY.hasLines()) {
					canvas.drawLine(left(), y, getWidth(), y, gridPaint);
				}
				// Rounded to one decimal, then cut to maxLabelChars without further rounding: with
				// the default of 4, 1234.5 becomes 1234, while 12.5 stays as it is.
				String label = new AxisValue(Math.round(value * 10) / 10f).getLabel();
				if (label.length() > axisY.getMaxLabelChars()) {
					label = label.substring(0, axisY.getMaxLabelChars());
				}
				// Right-aligned 4 dp left of the plot; the 4 dp downward shift roughly centres the
				// text on its grid line.
				canvas.drawText(label, left() - 4 * density, y + 4 * density, textPaint);
			}
		}
	}

	private void drawLine(Canvas canvas, Viewport v, Line line, int lineIndex) {
		List<PointValue> values = line.getValues();
		if (values.isEmpty()) {
			return;
		}
		Path path = new Path();
		for (int i = 0; i < values.size(); i++) {
			float x = toX(v, values.get(i).getX());
			float y = toY(v, values.get(i).getY());
			if (i == 0) {
				path.moveTo(x, y);
			} else if (line.isCubic()) {
				float px = toX(v, values.get(i - 1).getX());
				float py = toY(v, values.get(i - 1).getY());
				float mx = (px + x) / 2;
				// The control points sit at the horizontal midpoint, at the old and new y, so each
				// segment leaves and enters flat, like a smoothed step.
				path.cubicTo(mx, py, mx, y, x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		if (line.isFilled()) {
			// The fill copies the path and closes it down to bottom() under the last and first
			// points.
			Path area = new Path(path);
			area.lineTo(toX(v, values.get(values.size() - 1).getX()), bottom());
			area.lineTo(toX(v, values.get(0).getX()), bottom());
			area.close();
			fillPaint.setColor(line.getColor());
			fillPaint.setAlpha(64);
			// The gradient runs from the line colour with its alpha bits ANDed with 0x80 at the
			// top to the same colour with alpha 0 at bottom().
			fillPaint.setShader(line.hasGradient()
					? new LinearGradient(0, 0, 0, bottom(), line.getColor() & 0x80FFFFFF, line.getColor() & 0x00FFFFFF, Shader.TileMode.CLAMP)
					: null);
			canvas.drawPath(area, fillPaint);
		}
		linePaint.setColor(line.getColor());
		linePaint.setStrokeWidth(line.getStrokeWidth() * density);
		if (line.hasLines()) {
			canvas.drawPath(path, linePaint);
		}
		// fillPaint is reused for the point marks, so its shader is cleared and its colour reset
		// after the fill.
		fillPaint.setShader(null);
		fillPaint.setColor(line.getColor());
		textPaint.setColor(line.getColor());
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Marks are 4 dp, or 6 dp on the selected line. The selected point gets 1.5 times that, 9
		// dp, and shows its mark and label even when the line hides them.
		float radius = (lineIndex == selectedLine ? 6 : 4) * density;
		for (int i = 0; i < values.size(); i++) {
			float x = toX(v, values.get(i).getX());
			float y = toY(v, values.get(i).getY());
			boolean selected = lineIndex == selectedLine && i == selectedPoint;
			if (line.hasPoints() || selected) {
				float r = selected ? radius * 1.5f : radius;
				if (line.getShape() == ValueShape.SQUARE) {
					canvas.drawRect(x - r, y - r, x + r, y + r, fillPaint);
				} else {
					canvas.drawCircle(x, y, r, fillPaint);
				}
			}
			if (line.hasLabels() || selected) {
				canvas.drawText(labelOf(values.get(i).getY()), x, y - radius - 4 * density, textPaint);
			}
		}
	}

	private static String labelOf(float value) {
		return new AxisValue(value).getLabel();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data == null) {
			return false;
		}
		// Pinches reach the detector only when a zoom type is set. Returning true keeps the rest
		// of each gesture coming to this view.
		if (zoomType != null) {
			scaleDetector.onTouchEvent(event);
		}
		// Selection runs whenever the last finger lifts, including at the end of a pinch.
		if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getPointerCount() == 1) {
			selectNearest(event.getX(), event.getY());
		}
		return true;
	}

	private void selectNearest(float tx, float ty) {
		Viewport v = drawnViewport();
		float best = TOUCH_RADIUS_DP * density;
		int bestLine = -1;
		int bestPoint = -1;
		List<Line> lines = data.getLines();
		for (int l = 0; l < lines.size(); l++) {
			List<PointValue> values = lines.get(l).getValues();
			for (int i = 0; i < values.size(); i++) {
				float d = (float) Math.hypot(toX(v, values.get(i).getX()) - tx, toY(v, values.get(i).getY()) - ty);
				// Using <= lets a later line or point win a tie. A miss leaves both at -1, which
				// clears the selection and sends onValueDeselected.
				if (d <= best) {
					best = d;
					bestLine = l;
					bestPoint = i;
				}
			}
		}
		selectedLine = bestLine;
		selectedPoint = bestPoint;
		if (onValueTouchListener != null) {
			if (bestLine >= 0) {
				onValueTouchListener.onValueSelected(bestLine, bestPoint, lines.get(bestLine).getValues().get(bestPoint));
			} else {
				onValueTouchListener.onValueDeselected();
			}
		}
		invalidate();
	}

	/** Zooms about the focus, never beyond the maximum viewport. */
	private void zoom(float factor, float focusX, float focusY) {
		Viewport v = drawnViewport();
		// Starts from currentViewport, so an axis that the zoom type excludes keeps its stored
		// values.
		Viewport next = new Viewport(currentViewport);
		if (zoomType != ZoomType.VERTICAL) {
			// A factor above 1 narrows the range around the chart value under the focus. Example:
			// viewport 0 to 10, focus at 5, factor 2 gives 2.5 to 7.5, which is then clamped to
			// the maximum viewport.
			float fx = v.left + (focusX - left()) / (getWidth() - left()) * v.width();
			next.left = Math.max(maximumViewport.left, fx - (fx - v.left) / factor);
			next.right = Math.min(maximumViewport.right, fx + (v.right - fx) / factor);
		}
		if (zoomType != ZoomType.HORIZONTAL) {
			float fy = v.bottom + (bottom() - focusY) / bottom() * v.height();
			next.bottom = Math.max(maximumViewport.bottom, fy - (fy - v.bottom) / factor);
			// The top limit is the larger of the maximum top and the drawn top, so a viewport
			// raised by drawnViewport is not pulled below its drawn height.
			next.top = Math.min(Math.max(maximumViewport.top, v.top), fy + (v.top - fy) / factor);
		}
		setCurrentViewport(next);
	}
}
