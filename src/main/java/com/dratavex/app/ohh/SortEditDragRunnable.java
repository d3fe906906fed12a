/*
 * Deferred drag start posted by SortEditItemTouchCallback after it turns on edit mode. When it
 * runs, it looks up the row under the saved touch point again and starts a drag on it through the
 * owner's ItemTouchHelper, unless that row sits at the last layout position of the owner's item
 * list.
 */
package com.dratavex.app.ohh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SortEditDragRunnable
  implements Runnable
{
  final SortEditItemTouchCallback owner;
  final float startX;
  final float startY;

  SortEditDragRunnable(SortEditItemTouchCallback owner, float startX, float startY)
  {
    this.owner = owner;
    this.startX = startX;
    this.startY = startY;
  }
  
  @Override
  public void run()
  {
    View view = this.owner.activity.sceneRecycler.findChildViewUnder(this.startX, this.startY);
    RecyclerView.ViewHolder holder = this.owner.activity.sceneRecycler.getChildViewHolder(view);
    if (holder.getLayoutPosition() != this.owner.items.size() - 1) {
      this.owner.itemTouchHelper.startDrag(holder);
    }
  }
}
