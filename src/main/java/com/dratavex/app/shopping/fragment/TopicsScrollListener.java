/*
 * Forwards the topic list's scrolling to the fragment's scrollCallback when one is set. Drag start
 * and stop go out as onDraggingChanged. Each scroll step goes out as onPositionChanged with the
 * first fully visible position and the adapter's item count.
 */
package com.dratavex.app.shopping.fragment;

import android.support.v7.widget.RecyclerView;

class TopicsScrollListener extends RecyclerView.OnScrollListener {

    final TescoTopicsFragment fragment;

    TopicsScrollListener(TescoTopicsFragment topicsFragment) {
        this.fragment = topicsFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.scrollCallback != null) {
            // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and
            // that value is passed on.
            int firstVisible = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
            // Only idle and dragging are reported; the settling state after a fling is not.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.scrollCallback.onDraggingChanged(firstVisible, false);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                fragment.scrollCallback.onDraggingChanged(firstVisible, true);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.scrollCallback != null) {
            int firstVisible = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
            fragment.scrollCallback.onPositionChanged(firstVisible, fragment.adapter.getItemCount());
        }
    }
}
