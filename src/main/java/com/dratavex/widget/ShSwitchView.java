/*
 * Draws the switch from the on flag and three rates between 0 and 1: knob position, knob stretch
 * and the size of the white inner content. Each rate setter stores its value and invalidates, so
 * onDraw paints the new frame. setOn either writes the end rates at once or retargets two reusable
 * animators that drive the rates, and pressing stretches the knob through setPressed.
 */
package com.dratavex.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob. The state changes only through the
 * setters (click listeners decide), optionally animated: the knob slides (knob move rate 0 off to
 * 1 on) while the white inner content shrinks away (inner content rate 1 off to 0 on).
 */
public class ShSwitchView extends View {

	private static final long ANIMATION_DURATION = 300;
	private static final int ON_COLOR = Color.rgb(0x4C, 0xD9, 0x64);
	private static final int OFF_COLOR = Color.rgb(0xE3, 0xE3, 0xE3);

	private boolean on;
	/**
	 * 0 with the knob at the left (off), up to 1 with it at the right (on).
	 */
	private float knobMoveRate;
	private float knobExpandRate;
	/**
	 * Starts at 1, so a new switch is drawn off with its full white inner content.
	 */
	private float innerContentRate = 1f;

	private ObjectAnimator knobMoveAnimator;
	private ObjectAnimator innerContentAnimator;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public ShSwitchView(Context context) {
		super(context);
		init();
	}

	public ShSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		// Both animators are built once and reused; setOn only changes their start and end values.
		knobMoveAnimator = ObjectAnimator.ofFloat(this,
				new KnobMoveRateProperty(this, Float.class, "knobMoveRate"), 0f, 1f);
		knobMoveAnimator.setDuration(ANIMATION_DURATION);
		innerContentAnimator = ObjectAnimator.ofFloat(this,
				new InnerContentRateProperty(this, Float.class, "innerContentRate"), 1f, 0f);
		innerContentAnimator.setDuration(ANIMATION_DURATION);
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(boolean on) {
		setOn(on, false);
	}

	public void setOn(boolean on, boolean animated) {
		this.on = on;
		float knobTarget = on ? 1f : 0f;
		float innerTarget = on ? 0f : 1f;
		// Cancelling first keeps a running animation from writing the old target after the new one
		// is set.
		knobMoveAnimator.cancel();
		innerContentAnimator.cancel();
		if (animated) {
			// Starting from the current rates lets a reversal continue from where the knob is: a
			// knob at 0.4 turning off animates from 0.4 to 0 rather than jumping to 1 first.
			knobMoveAnimator.setFloatValues(knobMoveRate, knobTarget);
			innerContentAnimator.setFloatValues(innerContentRate, innerTarget);
			knobMoveAnimator.start();
			innerContentAnimator.start();
		} else {
			setKnobMoveRate(knobTarget);
			setInnerContentRate(innerTarget);
		}
	}

	/** The same as setOn(on, animated), under the names some screens use. */
	public void setOnState(boolean on, boolean animated) {
		setOn(on, animated);
	}

	public float getKnobMoveRate() {
		return knobMoveRate;
	}

	public void setKnobMoveRate(float rate) {
		knobMoveRate = rate;
		invalidate();
	}

	public float getKnobExpandRate() {
		return knobExpandRate;
	}

	/** How far the knob is stretched sideways (0 round, 1 widened by a third) while pressed. */
	public void setKnobExpandRate(float rate) {
		knobExpandRate = rate;
		invalidate();
	}

	public float getInnerContentRate() {
		return innerContentRate;
	}

	public void setInnerContentRate(float rate) {
		innerContentRate = rate;
		invalidate();
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// The stretch switches at once on press and release, with no animation.
		setKnobExpandRate(pressed ? 1f : 0f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default size is 51 by 31 dp, and resolveSize gives way to an exact or smaller size
		// from the parent.
		setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
				resolveSize((int) (31 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2;
		// The track keeps the on colour while the knob is anywhere right of the left end, so when
		// turning off it stays coloured until the knob arrives.
		paint.setColor(on || knobMoveRate > 0 ? ON_COLOR : OFF_COLOR);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// The white inner content, shrinking towards the right as the switch turns on.
		if (innerContentRate > 0) {
			float inset = 2;
			// At 102 by 62 px and a rate of 0.5, the white shape is 49 by 29 px and still touches
			// the right inset, so it shrinks towards the right edge.
			float innerW = (w - 2 * inset) * innerContentRate;
			float innerH = (h - 2 * inset) * innerContentRate;
			rect.set(w - inset - innerW, h / 2 - innerH / 2, w - inset, h / 2 + innerH / 2);
			paint.setColor(Color.WHITE);
			canvas.drawRoundRect(rect, innerH / 2, innerH / 2, paint);
		}
		// The knob, widened while pressed, sliding from left to right.
		float knobSize = h - 4;
		// At a height of 62 px the knob is 58 px round, and about 77 px (58 times 4/3) wide when
		// fully pressed.
		float knobWidth = knobSize * (1 + knobExpandRate / 3);
		// The left edge runs from 2 to w - 2 - knobWidth; at a width of 102 with an unpressed
		// knob, rate 1 puts it at 42 and its right edge at 100.
		float left = 2 + (w - 4 - knobWidth) * knobMoveRate;
		rect.set(left, 2, left + knobWidth, 2 + knobSize);
		paint.setColor(Color.GRAY);
		canvas.drawRoundRect(rect, knobSize / 2, knobSize / 2, paint);
		// The white body is drawn 1 px inside the grey one, which leaves a thin grey outline.
		rect.inset(1, 1);
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(rect, knobSize / 2, knobSize / 2, paint);
	}
}
