/*
 * Binds one control group's button list for editing; the list's last entry is the add button,
 * which never moves, never shows a delete handle and is not selected on bind. Edit mode is read
 * from and written to the group entity rather than kept in a field here. Drag moves reorder the
 * list in place and report through the BooleanCallback, while add and delete taps go to the
 * OnItemClickListener set by the screen.
 */
package com.dratavex.app.ohh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;
import com.dratavex.app.ohh.touch.BooleanCallback;
import com.dratavex.app.ohh.touch.ItemMoveCallback;
import com.dratavex.helper.SelectionHelper;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 可编辑的按钮列表适配器
 */
public class EditableButtonAdapter extends BaseListAdapter<OhhSmartHomebutonlistEntity> implements ItemMoveCallback.MoveListener {

    private BooleanCallback callback;
    private OhhSmartHomeGroupEntity group;
    private RecyclerView recyclerView;
    private SelectionHelper selectionHelper;

    public EditableButtonAdapter(OhhSmartHomeGroupEntity group, int groupPosition,
                                 BooleanCallback callback, RecyclerView recyclerView) {
        super(R.layout.item_ohh_set_main, group.getButtonlist());
        this.groupPosition = groupPosition;
        // buttons holds the list returned by the group's getter; moves and removals below operate
        // on it.
        this.buttons = group.getButtonlist();
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.group = group;
        selectionHelper = new SelectionHelper();
    }

    int groupPosition;

    private ArrayList<OhhSmartHomebutonlistEntity> buttons;

    public void selectVisibleItems() {
        // The bound stops one short of the child count, leaving the last attached child
        // unselected; with 6 children, indexes 0 to 4 are selected.
        for (int i = 0; i < recyclerView.getChildCount() - 1; i++) {
            View view = recyclerView.getChildAt(i);
            selectionHelper.select(view);
        }
    }

    public void toggleItem(View view) {
        selectionHelper.toggle(view);
    }

    public void setEditMode(boolean editMode) {
        group.setShowDelect(editMode);
        if (!editMode) {
            selectionHelper.clear();
        }
        // The item count is size minus one, so the trailing add row is not rebound; with 5 entries
        // rows 0 to 3 refresh.
        notifyItemRangeChanged(0, buttons.size() - 1);
    }

    public boolean isEditMode() {
        return group.isShowDelect();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves that start or end on the add row are dropped without any notification, keeping
        // that row last.
        if (fromPosition == buttons.size() - 1 || toPosition == buttons.size() - 1) {
            return;
        }
        // Adjacent swaps shift every item between the two indexes by one; moving 1 to 3 swaps
        // (1,2) then (2,3), so the moved item lands at 3 and the former items 2 and 3 move to 1
        // and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(buttons, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(buttons, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Reports true after each accepted move; rejected moves report nothing.
        callback.onValueChanged(true);
    }

    @Override
    public void onItemSwiped(int position) {
        buttons.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void convert(CommonViewHolder holder, OhhSmartHomebutonlistEntity entity, int position) {
        holder.setText2(R.id.text, entity.getName());
        boolean isEditMode = group.isShowDelect();
        // 最后一项为添加按钮，不显示删除
        if (position == buttons.size() - 1) {
            holder.setVisible(R.id.linear_handle_delect, false);
        } else {
            holder.setVisible(R.id.linear_handle_delect, isEditMode);
        }
        // In edit mode every non-add row is marked selected as it binds.
        if (isEditMode && position != buttons.size() - 1) {
            selectionHelper.select(holder.itemView);
        }
        // Without a listener no click handlers are attached; the add row takes taps on its whole
        // item view, other rows only on their delete handle.
        if (listener != null) {
            if (position == buttons.size() - 1) {
                holder.itemView.setOnClickListener(new AddButtonClickListener(this, holder));
            } else {
                holder.getView(R.id.linear_handle_delect).setOnClickListener(new DeleteButtonClickListener(this, holder));
            }
        }
        // Both branches set a background because bound views are recycled and could otherwise keep
        // the other row type's drawable.
        if (position == buttons.size() - 1) {
            holder.getView(R.id.text).setBackgroundResource(R.drawable.ohh_last_add_item);
        } else {
            holder.getView(R.id.text).setBackgroundResource(R.drawable.ooh_item_select_big_gray_background);
        }
    }

    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position, int positionInt,
                         EditableButtonAdapter buttonListAdapter);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
