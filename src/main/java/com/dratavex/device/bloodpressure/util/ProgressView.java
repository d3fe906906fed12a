/*
 * Draws a ring gauge on a fixed 540 × 540 px surface: a background ring, status and unit labels, a
 * large score number and a progress arc from 135 degrees that sweeps (currentCount / maxCount) ×
 * 360 degrees. The arc's coloring depends on which third of the range that fraction falls in: one
 * flat color, or a linear gradient of two or three colors. setCurrentCount clamps against the
 * current maxCount, so callers set the maximum first. setScore stores the number and makes both
 * labels appear. Every setter that changes the reading triggers invalidate.
 */
package com.dratavex.device.bloodpressure.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.LogUtils;

public class ProgressView extends View {

	/**
	 * Instance field initializers run after the View constructor, so resource lookups work here.
	 */
	int lowColor = getResources().getColor(R.color.line_1);
	int normalColor = getResources().getColor(R.color.line_2);
	int highColor = getResources().getColor(R.color.line_3);

	private static final String[] levelLabels = { "偏高", "正常", "偏低" };

	private float score;
	private String statusText;
	private String level;

	private Paint arcPaint;
	private Paint outerGlowPaint;
	private Paint middleGlowPaint;
	private Paint shadowPaint;

	private Paint textPaint;

	private float maxCount;
	private float currentCount;

	/**
	 * This only picks up the resolved low color because lowColor is declared above it and
	 * initializers run in textual order.
	 */
	private int[] gradientColors = new int[] { lowColor, 0xffffff00, 0xffff0000 };

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView(Context context) {
		this(context, null);
	}

	private void initPaints(Context context) {
		arcPaint = new Paint();
		outerGlowPaint = new Paint();
		middleGlowPaint = new Paint();
		textPaint = new Paint();
	}

	private int viewWidth;
	private int viewHeight;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// setupPaints resets stroke, style, color and text size on every pass. The shader is not
		// reset there, so it is cleared explicitly on the next line.
		setupPaints();

		arcPaint.setShader(null);
		arcPaint.setColor(getResources().getColor(R.color.color_bg));
		// With a 540 px view this inset gives a 500 px ring, and the 40 px stroke's 20 px outer
		// half reaches the view edge exactly.
		RectF rect = new RectF(20, 20, viewWidth - 20, viewHeight - 20);
		canvas.drawArc(rect, 0, 360, false, arcPaint);

		arcPaint.setColor(Color.BLACK);
		textPaint.setTextSize(30);
		// The field only decides whether the label is drawn; the text itself is a literal. The
		// same holds for level below.
		if (statusText != null)
			canvas.drawText("正在测试...", viewWidth / 2, viewHeight / 2 - 100,
					textPaint);
		if (level != null)
			canvas.drawText("mmHg", viewWidth / 2, viewHeight / 2 + 60,
					textPaint);

		textPaint.setTextSize(100);
		textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		// Float-to-string concatenation, so a score of 120 draws as "120.0".
		canvas.drawText(score + "", viewWidth / 2, viewHeight / 2, textPaint);
		LinearGradient linearGradient;
		float per = currentCount / maxCount;
		// Up to one third of the range uses the single low color. An exact 0 uses color 0, which
		// is fully transparent, so no arc shows.
		if (per <= 1.0f / 3.0f) {
			if (per != 0) {
				arcPaint.setColor(gradientColors[0]);
			} else {
				arcPaint.setColor(0);
			}
		} else {
			int len;
			// Above one third the arc uses the first two colors, and above two thirds all three.
			// With SurveyDialog's max of 300, a score of 150 (0.5) uses two colors and 250 (about
			// 0.83) uses three.
			if (per <= 2.0f / 3.0f) {
				len = 2;
			} else {
				len = 3;
			}

			int[] colors = new int[len];
			System.arraycopy(gradientColors, 0, colors, 0, len);

			float[] postions = new float[len];
			if (len == 2) {
				postions[0] = 0;
				postions[1] = 1 - postions[0];
			} else {
				postions[0] = 0;
				postions[1] = maxCount / 3 / currentCount;
				postions[2] = 1 - postions[0] * 2;
			}
			postions[postions.length - 1] = 1;

			// Passing null positions spreads the colors evenly from (3,3) to an end point scaled
			// by the fraction, and MIRROR reflects them beyond it. For example, 540 px at 0.5 ends
			// at x = 268.5.
			linearGradient = new LinearGradient(3, 3, (viewWidth - 3) * per, viewHeight - 3,
					colors, null, Shader.TileMode.MIRROR);
			arcPaint.setShader(linearGradient);
		}

		// A fraction of 1 sweeps a full 360-degree circle starting from 135 degrees.
		canvas.drawArc(rect, 135, per * 360, false, arcPaint);
	}

	private void setupPaints() {
		outerGlowPaint.setAntiAlias(true);
		outerGlowPaint.setStrokeWidth(120);
		outerGlowPaint.setStyle(Paint.Style.STROKE);
		outerGlowPaint.setStrokeCap(Paint.Cap.ROUND);
		outerGlowPaint.setColor(Color.TRANSPARENT);

		middleGlowPaint.setAntiAlias(true);
		middleGlowPaint.setStrokeWidth(90);
		middleGlowPaint.setStyle(Paint.Style.STROKE);
		middleGlowPaint.setStrokeCap(Paint.Cap.ROUND);
		middleGlowPaint.setColor(Color.TRANSPARENT);

		arcPaint.setAntiAlias(true);
		arcPaint.setStrokeWidth(40);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(Color.TRANSPARENT);

		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(3);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(50);
		textPaint.setColor(Color.BLACK);
	}

	private int dpToPx(int dp) {
		// Rounds half away from zero, as the cast truncates toward zero.
		int px = (int) (dp
				* this.getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f
				: -0.5f));
		return px;
	}

	public float getScore() {
		return score;
	}

	public String getCrrentLevel() {
		return level;
	}

	public void setCrrentLevel(String level) {
		this.level = level;
	}

	public float getMaxCount() {
		return maxCount;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	public void setScore(float currentScore) {
		this.score = currentScore;
		this.statusText = "正在测试...";
		this.level = "mmHg";
		invalidate();
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

	public void setCurrentCount(float currentCount) {
		// Only the upper bound is enforced; a negative count is stored as given.
		this.currentCount = (currentCount > maxCount) ? maxCount : currentCount;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecSize; // width measurement size
		int widthSpecMode; // width measurement type

		widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		int heightSpecSize; // height measurement size
		int heightSpecMode; // height measurement type

		heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		LogUtils.log("-widthSpecMode-", widthSpecMode + "");
		LogUtils.log("-widthSpecSize-", widthSpecSize + "");
		LogUtils.log("-heightSpecMode-", heightSpecMode + "");
		LogUtils.log("-heightSpecSize-", heightSpecSize + "");

		if (widthSpecMode == MeasureSpec.EXACTLY
				|| widthSpecMode == MeasureSpec.AT_MOST) {
			// 设置宽度为xml中设置的宽度
			this.viewWidth = widthSpecSize;
		} else {
			// 未限定宽度时宽度为0
			this.viewWidth = 0;
		}

		if (heightSpecMode == MeasureSpec.AT_MOST
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			// 高度设置为WRAP_CONTENT时就设置一个默认值
			this.viewHeight = dpToPx(15);
		} else {
			this.viewHeight = heightSpecSize;
		}

		// The reported size is always 540 × 540 px. Drawing uses that measured size as well.
		setMeasuredDimension(540, 540);
		// These overwrite the spec-based sizes above, so drawing always uses 540 × 540.
		this.viewWidth = getMeasuredWidth();
		this.viewHeight = getMeasuredHeight();
	}
}
