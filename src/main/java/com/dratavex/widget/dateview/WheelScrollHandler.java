/*
 * Advances a Scroller animation by one frame per message and re-posts itself until the scroller
 * finishes.
 */
package com.dratavex.widget.dateview;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
	  WheelView wheel;

	  WheelScrollHandler(WheelView wheel) {
		  this.wheel=wheel;
		  
	  }
	    // advances the scroll animation and finishes it once close to the final position
	  @Override
	  public void handleMessage(Message msg) {
	    wheel.scroller.computeScrollOffset();
	    int currY = wheel.scroller.getCurrY();
	    // scrollBy gets lastScrollY minus the new position: 125 followed by 140 gives -15.
	    int delta = wheel.lastScrollY - currY;
	    wheel.lastScrollY = currY;
	    if (delta != 0) {
	    	wheel.scrollBy(delta);
	    }

	    // Within 10 px of the target, the animation is cut short.
	    if (Math.abs(currY - wheel.scroller.getFinalY()) < 10) {
	    	wheel.scroller.getFinalY();
	    	wheel.scroller.forceFinished(true);
	    }
	    if (!wheel.scroller.isFinished()) {
	    	wheel.scrollHandler.sendEmptyMessage(msg.what);
	    } else if (msg.what == 0) {
	    	wheel.finishScrolling();
	    } else {
	    	wheel.settleScroll();
	    }
	  }
	};
