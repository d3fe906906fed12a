package com.dratavex.app.ohh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Deferred drag start posted after entering edit mode. It repeats the hit test at the saved
 * long-press coordinates.
 */
class SortEditDragRunnable
  implements Runnable
{
  final SortEditItemTouchCallback owner;
  final float startX;
  final float startY;

  SortEditDragRunnable(SortEditItemTouchCallback paramSortEditItemTouchCallback, float paramFloat1, float paramFloat2)
  {
    this.owner = paramSortEditItemTouchCallback;
    this.startX = paramFloat1;
    this.startY = paramFloat2;
  }
  
  @Override
  public void run()
  {
    View localView = this.owner.activity.sceneRecycler.findChildViewUnder(this.startX, this.startY);
    RecyclerView.ViewHolder localViewHolder = this.owner.activity.sceneRecycler.getChildViewHolder(localView);
    // Same rule as the long press: the last position is never dragged. With 5 items, position 4 is
    // skipped.
    if (localViewHolder.getLayoutPosition() != this.owner.items.size() - 1) {
      this.owner.itemTouchHelper.startDrag(localViewHolder);
    }
  }
}
