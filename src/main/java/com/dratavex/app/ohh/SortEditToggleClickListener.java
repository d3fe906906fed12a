/*
 * Click listener that turns off edit mode on the activity's scene adapter when it is on; a click
 * outside edit mode does nothing.
 */
package com.dratavex.app.ohh;

import android.view.View;

class SortEditToggleClickListener
  implements View.OnClickListener
{
  final OhhSortEditSettingActivity activity;

  SortEditToggleClickListener(OhhSortEditSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.activity.sceneAdapter.isEditMode()) {
      this.activity.sceneAdapter.setEditMode(false);
    }
  }
}
