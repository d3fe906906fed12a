package com.dratavex.app.ohh;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.dratavex.app.ohh.touch.GestureTouchListener;

import java.util.ArrayList;

/**
 * A long press starts dragging the scene item under the touch. A tap on empty space leaves edit
 * mode.
 */
class SortEditItemTouchCallback
  extends GestureTouchListener
{
  final OhhSortEditSettingActivity activity;
  final ArrayList items;
  final ItemTouchHelper itemTouchHelper;

  SortEditItemTouchCallback(OhhSortEditSettingActivity paramOhhSortEditSettingActivity, RecyclerView paramRecyclerView, ArrayList paramArrayList, ItemTouchHelper paramItemTouchHelper)
  {
    super(paramRecyclerView);
    this.activity = paramOhhSortEditSettingActivity;
    this.items = paramArrayList;
    this.itemTouchHelper = paramItemTouchHelper;
  }
  
  @Override
  public void onLongPressAt(float paramFloat1, float paramFloat2)
  {
    View localView = this.activity.sceneRecycler.findChildViewUnder(paramFloat1, paramFloat2);
    RecyclerView.ViewHolder localViewHolder = this.activity.sceneRecycler.getChildViewHolder(localView);
    // the last item cannot be dragged
    if (localViewHolder.getLayoutPosition() != this.items.size() - 1) {
      if (!this.activity.sceneAdapter.isEditMode())
      {
        // enter edit mode first and start the drag shortly afterwards
        this.activity.sceneAdapter.setEditMode(true);
        // Entering edit mode first rebinds the items. The runnable therefore repeats the hit test
        // after 100 ms rather than reusing this holder.
        this.activity.sceneRecycler.postDelayed(new SortEditDragRunnable(this, paramFloat1, paramFloat2), 100L);
      }
      else
      {
        // Already in edit mode, so the drag starts immediately.
        this.itemTouchHelper.startDrag(localViewHolder);
      }
    }
  }
  
  @Override
  public void onEmptyAreaTap(RecyclerView paramRecyclerView)
  {
    // Edit mode is only switched off here, never on.
    super.onEmptyAreaTap(paramRecyclerView);
    if (this.activity.sceneAdapter.isEditMode()) {
      this.activity.sceneAdapter.setEditMode(false);
    }
  }
}
