package com.dratavex.app.ohh.adapter;

import android.view.View;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

/**
 * Asks for confirmation before deleting a group. The position is the one given when this listener
 * was created.
 */
class GroupDeleteClickListener
  implements View.OnClickListener
{
  final ButtonGroupAdapter owner;
  final int position;

  GroupDeleteClickListener(ButtonGroupAdapter paramButtonGroupAdapter, int paramInt)
  {
    this.owner = paramButtonGroupAdapter;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    MessageDialog localDialog = new MessageDialog(this.owner.activity);
    localDialog.setTitle(R.string.title_tip);
    localDialog.setMessage(R.string.delete_group);
    // The confirm handler reads this listener's stored position.
    localDialog.setButtons(R.string.cancel, R.string.ok, new GroupDeleteConfirmListener(this));
    localDialog.create().show();
  }
}
