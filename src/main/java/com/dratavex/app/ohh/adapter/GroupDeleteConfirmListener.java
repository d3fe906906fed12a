/*
 * Answer handler for the delete-group prompt. On which == 2 it passes the stored position to the
 * owning adapter's isHeaderPosition; other buttons do nothing.
 */
package com.dratavex.app.ohh.adapter;

import android.content.DialogInterface;

class GroupDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final GroupDeleteClickListener owner;

  GroupDeleteConfirmListener(GroupDeleteClickListener owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == 2) {
      this.owner.owner.isHeaderPosition(this.owner.position);
    }
  }
}
