/*
 * Gesture callback for the sort-edit scene list. A long press on any row except the last starts a
 * drag through the shared ItemTouchHelper, first switching the adapter into edit mode if it is
 * off. A tap on empty space leaves edit mode. The size of the items list marks which row cannot be
 * dragged.
 */
package com.dratavex.app.ohh;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.dratavex.app.ohh.touch.GestureTouchListener;

import java.util.ArrayList;

class SortEditItemTouchCallback
  extends GestureTouchListener
{
  final OhhSortEditSettingActivity activity;
  final ArrayList items;
  final ItemTouchHelper itemTouchHelper;

  SortEditItemTouchCallback(OhhSortEditSettingActivity activity, RecyclerView recyclerView, ArrayList items, ItemTouchHelper itemTouchHelper)
  {
    super(recyclerView);
    this.activity = activity;
    this.items = items;
    this.itemTouchHelper = itemTouchHelper;
  }
  
  @Override
  public void onLongPressAt(float x, float y)
  {
    View view = this.activity.sceneRecycler.findChildViewUnder(x, y);
    RecyclerView.ViewHolder holder = this.activity.sceneRecycler.getChildViewHolder(view);
    // the last item cannot be dragged
    if (holder.getLayoutPosition() != this.items.size() - 1) {
      if (!this.activity.sceneAdapter.isEditMode())
      {
        // enter edit mode first and start the drag shortly afterwards
        this.activity.sceneAdapter.setEditMode(true);
        // The runnable looks the row up again at the same x and y when it runs 100 ms later,
        // instead of reusing this holder, so the drag goes to whatever row lies there once edit
        // mode has been drawn.
        this.activity.sceneRecycler.postDelayed(new SortEditDragRunnable(this, x, y), 100L);
      }
      else
      {
        this.itemTouchHelper.startDrag(holder);
      }
    }
  }
  
  @Override
  public void onEmptyAreaTap(RecyclerView recyclerView)
  {
    // The base handling runs before edit mode is cleared; if the adapter is already out of edit
    // mode, the tap changes nothing here.
    super.onEmptyAreaTap(recyclerView);
    if (this.activity.sceneAdapter.isEditMode()) {
      this.activity.sceneAdapter.setEditMode(false);
    }
  }
}
