package com.dratavex.widget.dateview;

/**
 * DateSelectDialog implements this to rebuild its month and day ranges after a wheel moves.
 */
public interface OnWheelChangedListener {
	
	  /**
     * 滚动值改变
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */

	 void onChanged(WheelView wheel, int oldValue, int newValue);
}
