/*
 * Feeds touch events seen by a RecyclerView into a GestureDetectorCompat and turns the detected
 * gestures into overridable hooks. A single tap calls onItemClick with the holder under the
 * finger, or onEmptyAreaTap when no child is there. A long press over a child calls
 * onItemLongPress and then onLongPressAt with the press coordinates; a long press on empty space
 * calls nothing. All four hooks do nothing by default, so subclasses override only what they need.
 */
package com.dratavex.app.ohh.touch;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public GestureTouchListener(RecyclerView recyclerView) {
        // The grid stored here, not the one passed to the touch callbacks, is used for all hit
        // testing.
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Always returning false means the listener only observes events and never claims them, so
        // scrolling, child clicks and ItemTouchHelper dragging keep receiving them.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
        //override me
    }

    public void onLongPressAt(float x, float y) {
        //override  me
    }

    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
        //override me
    }

    public void onEmptyAreaTap(RecyclerView recyclerView) {
        // override me
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Event coordinates are relative to the RecyclerView, which is the space
            // findChildViewUnder expects.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onItemClick(viewHolder);
            } else {
                onEmptyAreaTap(recyclerView);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onItemLongPress(viewHolder);
                // Both hooks get the same press; onLongPressAt receives coordinates so the caller
                // can look up the child again later.
                onLongPressAt(e.getX(), e.getY());
            }
        }
    }
}
