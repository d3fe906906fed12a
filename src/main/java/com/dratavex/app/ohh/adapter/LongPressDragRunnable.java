/*
 * Delayed second half of a long press: finds the button under the saved coordinates in the
 * listener's grid and hands its holder to the listener's ItemTouchHelper to start dragging.
 */
package com.dratavex.app.ohh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LongPressDragRunnable implements Runnable {
    final GroupTouchListener outer;
    final float x;
    final float y;

    LongPressDragRunnable(GroupTouchListener outer, float x, float y) {
        this.outer = outer;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // The child is looked up again when the runnable runs rather than reusing the holder
        // pressed 100 ms earlier.
        View childView = outer.recyclerView.findChildViewUnder(x, y);
        RecyclerView.ViewHolder holder = outer.recyclerView.getChildViewHolder(childView);
        outer.touchHelper.startDrag(holder);
    }
}
