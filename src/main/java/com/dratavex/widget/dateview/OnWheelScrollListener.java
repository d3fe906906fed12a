package com.dratavex.widget.dateview;

/**
 * Gets one call when a wheel starts scrolling and one when it stops.
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束时
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
