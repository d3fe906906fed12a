/*
 * ItemTouchHelper callback that reports drag moves to a MoveListener and, when an item is
 * released, restores its look and notifies an optional ClearListener. The helper never starts
 * drags by itself, so callers must call startDrag. Grid layouts may drag in four directions and
 * other layouts only vertically. Swipe flags are 0 in both cases, so no swipe movement is allowed
 * even though swiping is reported as enabled.
 */
package com.dratavex.app.ohh.touch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
    //拖拽监听
    private MoveListener moveListener;

    /**
     * Optional; set through setClearListener and checked for null before use.
     */
    private ClearListener clearListener;

    private Drawable background = null;
    private int backgroundColor = Color.WHITE;

    public interface MoveListener {

        /**
         * item在拖拽移动时触发
         *
         * @param fromPosition 原先的位置，即移动前
         * @param toPosition   现在的位置，即移动后
         */
        void onItemMoved(int fromPosition, int toPosition);

        /**
         * item被滑动删除时触发
         *
         * @param position 滑动删除的position
         */
        void onItemSwiped(int position);

    }

    public interface ClearListener {
        void onClearView();
    }

    /**
     * moveListener must not be null: onMove and onSwiped call it without a check.
     */
    public ItemMoveCallback(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;

        // 为不影响其他手势，在Touch中主动调用startDrag()方法实现拖动
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Checks the concrete layout manager on each call, so replacing a grid with a linear
        // manager narrows dragging to up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper
                    .LEFT | ItemTouchHelper.RIGHT; // 拖拽
            final int swipeFlags = 0; // 滑动
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN; // 拖拽
            final int swipeFlags = 0; // 滑动
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // getAdapterPosition can be NO_POSITION (-1) while an adapter update is pending; the value
        // is passed on unchecked.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        moveListener.onItemMoved(fromPosition, toPosition);
        // Returning true tells the helper the move happened, so the listener must move the item in
        // its data and notify the adapter.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        moveListener.onItemSwiped(position);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //实现滑动删除的渐变效果
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only delegates; the selection state needs no extra handling here.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // 最后用来回复滑动删除中会用到
        viewHolder.itemView.setAlpha(1.0f);
        // If both a drawable and a non-white color are set, the color is applied last and wins.
        if (background != null) {
            viewHolder.itemView.setBackgroundDrawable(background);
        }
        if (backgroundColor != Color.WHITE) {
            viewHolder.itemView.setBackgroundColor(backgroundColor);
        }
        if (clearListener != null) {
            // Runs after opacity and background are restored, so the listener sees the item in its
            // resting state.
            clearListener.onClearView();
        }
    }

    /**
     * Returns this so it can be chained after the constructor, as in new
     * ItemMoveCallback(listener).setClearListener(clear).
     */
    public ItemMoveCallback setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
        return this;
    }
}
