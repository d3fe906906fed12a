package com.dratavex.app.ohh;

import android.view.View;

/**
 * Leaves edit mode on click. Does nothing when the scene adapter is not editing.
 */
class SortEditToggleClickListener
  implements View.OnClickListener
{
  final OhhSortEditSettingActivity activity;

  SortEditToggleClickListener(OhhSortEditSettingActivity paramOhhSortEditSettingActivity)
  {
    this.activity = paramOhhSortEditSettingActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.activity.sceneAdapter.isEditMode()) {
      this.activity.sceneAdapter.setEditMode(false);
    }
  }
}
