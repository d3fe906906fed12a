/*
 * Scroll listener for the sort-edit scene list. Each time scrolling comes to rest, it walks the
 * visible rows and restarts the button animations of rows in edit or delete mode. Row 0 is checked
 * against the scene adapter. Each later row n maps to entry n - 1 of the activity's groups and is
 * handled through the EditableButtonAdapter of its nested list. The layout manager given must be
 * the one attached to this list, because its visible range drives the loop.
 */
package com.dratavex.app.ohh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavex.R;
import com.dratavex.app.ohh.adapter.EditableButtonAdapter;
import com.dratavex.utils.LogUtils;

class SortEditScrollListener
  extends RecyclerView.OnScrollListener
{
  final OhhSortEditSettingActivity activity;
  final LinearLayoutManager layoutManager;

  SortEditScrollListener(OhhSortEditSettingActivity activity, LinearLayoutManager layoutManager)
  {
    this.activity = activity;
    this.layoutManager = layoutManager;
  }
  
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int paramInt)
  {
    super.onScrollStateChanged(recyclerView, paramInt);
    // Animations are checked only when the list is at rest.
    if (paramInt == RecyclerView.SCROLL_STATE_IDLE)
    {
      // The state parameter is reused as the loop index, starting at the first visible position;
      // for example, with rows 0 to 3 visible, row 0 checks the scene adapter and rows 1, 2 and 3
      // check groups 0, 1 and 2.
      paramInt = this.layoutManager.findFirstVisibleItemPosition();
      int lastPosition = this.layoutManager.findLastVisibleItemPosition();
      // restart the item animations that were stopped while scrolling
      for (; paramInt <= lastPosition; paramInt++)
      {
        if (paramInt == 0)
        {
          // For the first row, the scene adapter restarts its visible items only when it exists,
          // is in edit mode and the recycler's first child has no animation attached.
          if ((this.activity.sceneAdapter != null) && (this.activity.sceneAdapter.isEditMode()) && (this.activity.sceneRecycler.getChildAt(0).getAnimation() == null)) {
            this.activity.sceneAdapter.selectVisibleItems();
          }
        }
        else if (this.activity.groups.get(paramInt - 1).isShowDelect())
        {
          // The row's nested button list is found by the id recycler_view inside the item view of
          // the holder at that layout position.
          RecyclerView buttonRecycler = (RecyclerView)recyclerView.findViewHolderForLayoutPosition(paramInt).itemView.findViewById(R.id.recycler_view);
          // A missing animation on the first button child is taken as the sign that the row's
          // animations were stopped.
          if (buttonRecycler.getChildAt(0).getAnimation() == null)
          {
            LogUtils.debug("TAG", "动画被暂停了");
            ((EditableButtonAdapter)buttonRecycler.getAdapter()).selectVisibleItems();
          }
        }
      }
    }
  }
  
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
    super.onScrolled(recyclerView, dx, dy);
  }
}
