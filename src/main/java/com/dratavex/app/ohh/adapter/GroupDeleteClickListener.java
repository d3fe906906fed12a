/*
 * Click listener for a group's delete control. Each click builds a new MessageDialog with the
 * delete_group prompt and cancel and ok buttons, and its answer goes to GroupDeleteConfirmListener
 * together with this listener's group position.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

import com.dratavex.R;
import com.dratavex.widget.dialog.MessageDialog;

class GroupDeleteClickListener
  implements View.OnClickListener
{
  final ButtonGroupAdapter owner;
  final int position;

  GroupDeleteClickListener(ButtonGroupAdapter owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    MessageDialog dialog = new MessageDialog(this.owner.activity);
    dialog.setTitle(R.string.title_tip);
    dialog.setMessage(R.string.delete_group);
    dialog.setButtons(R.string.cancel, R.string.ok, new GroupDeleteConfirmListener(this));
    dialog.create().show();
  }
}
