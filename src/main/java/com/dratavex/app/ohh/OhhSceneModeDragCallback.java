/*
 * Starts dragging a scene-mode list item on long press through the ItemTouchHelper it is given,
 * while GestureTouchListener, built on the RecyclerView, detects the gesture.
 */
package com.dratavex.app.ohh;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dratavex.app.ohh.touch.GestureTouchListener;

import java.util.ArrayList;

class OhhSceneModeDragCallback extends GestureTouchListener {
  final OhhSceneModeSettingActivity activity;
  final ArrayList items;
  final ItemTouchHelper dragHelper;

  OhhSceneModeDragCallback(final OhhSceneModeSettingActivity activity, RecyclerView recyclerView, ArrayList items, ItemTouchHelper dragHelper) {
    super(recyclerView);
    this.activity = activity;
    this.items = items;
    this.dragHelper = dragHelper;
  }

  @Override
  public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
    // A holder whose layout position equals items.size() is not dragged; with 3 items, positions 0
    // to 2 start a drag and position 3 does not.
    if (viewHolder.getLayoutPosition() != items.size()) {
      dragHelper.startDrag(viewHolder);
    }
  }
}
