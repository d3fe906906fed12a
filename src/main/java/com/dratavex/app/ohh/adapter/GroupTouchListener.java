/*
 * Gesture handling for one group's button grid, created in ButtonGroupAdapter.convert with that
 * bind's group, button adapter and ItemTouchHelper. A long press on any button but the last one
 * either starts dragging at once, if editing is already on, or first turns editing on and starts
 * the drag 100 ms later through LongPressDragRunnable. A tap on empty grid space turns editing
 * off.
 */
package com.dratavex.app.ohh.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.app.ohh.touch.GestureTouchListener;
import com.dratavex.utils.LogUtils;

class GroupTouchListener extends GestureTouchListener {
    final ButtonGroupAdapter           adapter;
    final int                          position;
    final RecyclerView                 recyclerView;
    final OhhSmartHomeGroupEntity      group;
    final EditableButtonAdapter        buttonAdapter;
    final ItemTouchHelper              touchHelper;

    GroupTouchListener(ButtonGroupAdapter adapter, RecyclerView view, int position,
                       RecyclerView recyclerView,
                       OhhSmartHomeGroupEntity group,
                       EditableButtonAdapter buttonAdapter, ItemTouchHelper touchHelper) {
        super(view);
        this.adapter = adapter;
        this.position = position;
        this.recyclerView = recyclerView;
        this.group = group;
        this.buttonAdapter = buttonAdapter;
        this.touchHelper = touchHelper;
    }

    @Override
    public void onLongPressAt(float x, float y) {

        LogUtils.debug("JIAO", "onLongClick + position : " + position);
        // The base class calls this only when a child lies under the press point, so childView is
        // not null here.
        View childView = recyclerView.findChildViewUnder(x, y);

        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);

        // the last item is not draggable
        if (holder.getLayoutPosition() != group.getButtonlist().size() - 1) {

            // The group's button list is non-null because convert creates this listener only in
            // that case. Example: with 5 buttons, a press on position 4 is ignored and positions 0
            // to 3 can be dragged.
            if (!buttonAdapter.isEditMode()) {
                buttonAdapter.setEditMode(true);
                // 延迟拖动，保证编辑状态更新后，拖动功能才启用
                recyclerView.postDelayed(new LongPressDragRunnable(this, x, y), 100);
            } else
                touchHelper.startDrag(holder);

        }
    }


    @Override
    public void onEmptyAreaTap(RecyclerView recyclerView) {
        // The base hook is empty; only an active edit mode is switched off.
        super.onEmptyAreaTap(recyclerView);
        LogUtils.debug("JIAO", "onSpaceClick");
        if (buttonAdapter.isEditMode()) {
            buttonAdapter.setEditMode(false);
        }
    }
}
