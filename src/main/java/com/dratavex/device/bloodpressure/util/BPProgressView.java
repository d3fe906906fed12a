/*
 * Draws a round gauge: a full grey background ring, a gradient progress arc that starts at 135
 * degrees and sweeps currentAngle degrees, a value in the center, the unit below it and a status
 * line above it. setValue clamps a reading to 0..maxValue and animates currentAngle from its
 * present angle to value × degreesPerUnit. The animation runs through a ValueAnimator whose
 * AnimUpdateListener writes each frame's angle back into the view. onDraw invalidates itself on
 * every pass, so each new angle reaches the screen without the listener asking for a redraw.
 * setMaxValues has to run before setValue, because degreesPerUnit is derived only there. Bounds,
 * center and paint widths and sizes are read once in init, which every constructor calls.
 */
package com.dratavex.device.bloodpressure.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dratavex.R;

/**
 * 测量进度仪表盘
 * 
 */
public class BPProgressView extends View {
	private int diameter = 500;// 控件直径
	private float startAngle = 135;// 起始角度
	private float sweepAngle = 270;// 绘制的角度
	/**
	 * Stays 0 until setMaxValues runs, so before that every setValue animates to 0 degrees. For
	 * example, a max of 60 gives 270 / 60 = 4.5 degrees per unit.
	 */
	private float degreesPerUnit;// 每个单位对应的角度
	private float bgStartAngle = 0;// 起始角度
	private float bgSweepAngle = 360;// 绘制的角度

	private RectF arcBounds;
	private float centerX;
	private float centerY;
	private Paint bgArcPaint;
	private Paint progressArcPaint;
	private Paint valuePaint;
	private Paint unitPaint;
	private Paint statusPaint;

	/**
	 * Package-private so that AnimUpdateListener can write it; holds the progress arc's sweep in
	 * degrees, measured from startAngle.
	 */
	float currentAngle = 0;
	private float animStartAngle;// 渐变动画起始角度
	private ValueAnimator animator;
	/**
	 * Field initializers run after the View superclass constructor, so getResources is already
	 * usable here.
	 */
	private int[] gradientColors = new int[] {
			getResources().getColor(R.color.c_1),
			getResources().getColor(R.color.c_2),
			getResources().getColor(R.color.c_3),
			getResources().getColor(R.color.c_4) };// 渐变颜色
	/**
	 * Changing this alone does not update degreesPerUnit; only setMaxValues recomputes both.
	 */
	private float maxValue = 60;// 最大值
	private float currentValue = 0;// 当前值
	private String statusText = "准备测试";
	private int bgArcWidth = dpToPx(10);// 背景弧宽度
	private int progressWidth = dpToPx(10);// 进度弧宽度
	private int valueTextSize = dpToPx(40);// 数值字体大小
	private int unitTextSize = dpToPx(13);// 文字字体大小
	private int statusTextSize = dpToPx(13);// 状态字体大小
	private int animDuration = 1000;// 动画效果时间
	private int outerPadding = dpToPx(13);// 内部圆距离控件外活动间距
	private final int innerPadding = dpToPx(8);// 内部圆距离控件外活动间距
	private String textColor = "#676767";// 文本颜色
	private String bgArcColor = "#C9C9C9";// 背景弧颜色
	private boolean showCurrentSpeed = true;// 是否在中间显示当前值
	private String unit = "mmHg";// 单位

	public BPProgressView(Context context) {
		super(context);
		init();
	}

	public BPProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BPProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always reports a square of paddings + stroke +
		// diameter. For example, at density 2 that is 26 + 20 + 16 + diameter, plus another 26 +
		// 16, which equals diameter + 104.
		setMeasuredDimension(
				(outerPadding * 2 + progressWidth + diameter
						+ innerPadding * 2),
				(outerPadding * 2 + progressWidth + diameter
						+ innerPadding * 2));
	}

	private void init() {
		// Integer math truncates the result: a 1080 px wide screen gives 1080 * 46 / 100 = 496.
		diameter = getScreenWidth() * 46 / 100;// 圆的直径为屏幕宽度的46%
		arcBounds = new RectF();
		// The stroke is centered on the oval, so half its width plus both paddings keeps the whole
		// stroke inside the measured square.
		arcBounds.left = outerPadding + progressWidth / 2 + innerPadding;
		arcBounds.top = outerPadding + progressWidth / 2 + innerPadding;
		arcBounds.right = arcBounds.left + diameter;
		arcBounds.bottom = arcBounds.top + diameter;
		// The sum is halved in integer arithmetic before it becomes a float, so an odd total loses
		// the .5.
		centerX = (outerPadding * 2 + progressWidth + diameter
				+ innerPadding * 2) / 2;
		centerY = (outerPadding * 2 + progressWidth + diameter
				+ innerPadding * 2) / 2;

		// 背景弧
		bgArcPaint = new Paint();
		bgArcPaint.setAntiAlias(true);
		bgArcPaint.setStyle(Paint.Style.STROKE);
		bgArcPaint.setStrokeWidth(bgArcWidth);
		bgArcPaint.setColor(Color.parseColor(bgArcColor));
		bgArcPaint.setStrokeCap(Paint.Cap.ROUND);

		// 进度弧
		progressArcPaint = new Paint();
		progressArcPaint.setAntiAlias(true);
		progressArcPaint.setStyle(Paint.Style.STROKE);
		progressArcPaint.setStrokeCap(Paint.Cap.ROUND);
		progressArcPaint.setStrokeWidth(progressWidth);
		progressArcPaint.setColor(Color.GREEN);

		// 中间数值文本
		valuePaint = new Paint();
		valuePaint.setTextSize(valueTextSize);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);

		// 单位文本
		unitPaint = new Paint();
		unitPaint.setTextSize(unitTextSize);
		unitPaint.setColor(Color.parseColor(textColor));
		unitPaint.setTextAlign(Paint.Align.CENTER);

		// 状态文本
		statusPaint = new Paint();
		statusPaint.setTextSize(statusTextSize);
		statusPaint.setColor(Color.parseColor(textColor));
		statusPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));

		// 画背景弧
		canvas.drawArc(arcBounds, bgStartAngle, bgSweepAngle, false,
				bgArcPaint);

		// 画进度弧
		SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
				gradientColors, null);
		Matrix matrix = new Matrix();
		// Rotating the sweep gradient by 130 degrees moves its first color to just before the
		// arc's 135-degree start, so the colors run along the arc from its beginning.
		matrix.setRotate(130, centerX, centerY);
		sweepGradient.setLocalMatrix(matrix);
		progressArcPaint.setShader(sweepGradient);
		canvas.drawArc(arcBounds, startAngle, currentAngle, false,
				progressArcPaint);

		// 显示当前值
		if (showCurrentSpeed) {
			// Shows one decimal place, so 120 becomes "120.0".
			canvas.drawText(String.format("%.1f", currentValue), centerX,
					centerY + valueTextSize / 3, valuePaint);
		}

		// 显示单位
		canvas.drawText(unit, centerX, centerY + valueTextSize * 2 / 3 + 10,
				unitPaint);

		// 测试状态
		canvas.drawText(statusText, centerX,
				centerY - valueTextSize * 2 / 3, statusPaint);

		// 动画只更新角度，这里持续重绘
		invalidate();
	}

	/**
	 * 设置最大值
	 */
	public void setMaxValues(float values) {
		maxValue = values;
		degreesPerUnit = sweepAngle / maxValue;
	}

	/**
	 * 设置当前值
	 */
	public void setValue(float val, int status) {
		// Out-of-range readings are clamped first, so the arc never sweeps past sweepAngle or
		// backwards.
		if (val > maxValue)
			val = maxValue;
		if (val < 0)
			val = 0;
		currentValue = val;

		// Only status 1 shows the measuring text; every other code shows the ready text.
		if (status == 1) {
			statusText = "正在测量...";
		} else {
			statusText = "准备测试";
		}

		// Starting from the current angle, even in the middle of an animation, lets the arc
		// continue from where it is. For example, with a max of 300 each unit is 0.9 degrees, so a
		// value of 120 animates to 108 degrees.
		animStartAngle = currentAngle;
		animateTo(animStartAngle, val * degreesPerUnit, animDuration);
	}

	/**
	 * 设置背景弧宽度
	 */
	public void setBgArcWidth(int width) {
		bgArcWidth = width;
	}

	/**
	 * 设置中间进度条宽度
	 */
	public void setProgressWidth (int width) {
		progressWidth = width;
	}

	/**
	 * 设置当前值字体大小
	 */
	public void setTextSize(int size) {
		valueTextSize = size;
	}

	/**
	 * 设置底部描述字体大小
	 */
	public void setHintSize(int size) {
		unitTextSize = size;
	}
	
	/**
	 * 设置单位
	 */
	public void setUnit (String str) {
		unit = str;
		invalidate();
	}

	public void setDiameter(int px) {
		// The argument goes through dpToPx before it is stored.
		this.diameter = dpToPx(px);
	}

	public void reset() {

	}

	private void animateTo(float start, float end, int time) {
		// Cancelling first keeps two animators from writing currentAngle at the same time.
		if (animator != null)
			animator.cancel();
		animator = ValueAnimator.ofFloat(start, end);
		animator.setDuration(time);
		animator.setTarget(currentAngle);
		animator.addUpdateListener(new AnimUpdateListener(this));
		animator.start();
	}

	private int dpToPx(float dp) {
		// Adds 0.5 toward the sign of dp so the cast rounds half away from zero. For example, 13
		// dp at density 1.5 gives 19.5 + 0.5, which truncates to 20 px.
		int px = (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0.0F ? 0.5F
				: -0.5F));
		return px;
	}

	/**
	 * 设置仪表盘中间是否显示当前值
	 */
	public void setIsShowCurrentSpeed(boolean show) {
		showCurrentSpeed = show;
	}

	/**
	 * 从最大角度回退到当前角度的动画
	 */
	public void animateToSweep() {
		// Runs for 2000 ms from the full 270-degree sweep back down to whatever angle is current
		// when this is called.
		animateTo(sweepAngle, currentAngle, 2000);
	}

	/**
	 * Returns the default display's full width in pixels, which init uses to size the gauge.
	 */
	private int getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
}
