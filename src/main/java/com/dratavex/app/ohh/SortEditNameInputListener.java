/*
 * Confirm-dialog listener for naming a new control group. On which == 2, an empty name shows the
 * input_not_empty toast and nothing is sent; any other name is passed to addControlGroup.
 */
package com.dratavex.app.ohh;

import android.app.Dialog;

import com.dratavex.R;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.ConfirmDialog;

class SortEditNameInputListener
  implements ConfirmDialog.DialogClickListener
{
  final OhhSortEditSettingActivity activity;

  SortEditNameInputListener(OhhSortEditSettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(Dialog dialog, int which, String name)
  {
    if (which == 2) {
      // Only a length of zero is rejected, so a name made of spaces still goes through.
      if (name.length() == 0) {
        ToastUtils.show(this.activity.activity, R.string.input_not_empty);
      } else {
        this.activity.addControlGroup(name);
      }
    }
  }
}
