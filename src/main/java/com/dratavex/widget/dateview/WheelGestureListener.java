/*
 * Turns touch gestures into wheel motion: a drag scrolls the WheelView directly, a fling starts
 * its Scroller and handler loop, and a touch-down during motion stops it.
 */
package com.dratavex.widget.dateview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	WheelView wheel;
    /**
     * Constructor
     */
    WheelGestureListener(WheelView wheel){
    	this.wheel=wheel;
    }
	

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch during motion halts the scroller and consumes the event; otherwise returning
        // false lets the touch through.
        if (wheel.isScrolling) {
        	wheel.scroller.forceFinished(true);
            wheel.stopScrolling();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	wheel.startScrolling();
        // GestureDetector reports distanceY as the previous position minus the current one, so it
        // is negated to follow the finger.
        wheel.scrollBy((int)-distanceY);
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	// The fling starts from the absolute pixel offset: item 3 at height 40 with offset 5 gives
    	// 125. A non-cyclic wheel stays within 0 to count × height.
    	wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.itemOffset;
        int maxY = wheel.cyclic ? Integer.MAX_VALUE : wheel.adapter.getItemsCount() * wheel.getItemHeight();
        int minY = wheel.cyclic ? -maxY : 0;
        wheel.scroller.fling(0, wheel.lastScrollY, 0, (int)-velocityY / 2, 0, 0, minY, maxY);
        wheel.setNextMessage(0);
        return true;
    }
}
