/*
 * Confirms a post deletion from the dialog built in TieziListAdapter.DeleteLongClickListener,
 * passing that listener's item id, type and item on to deleteItem.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final TieziListAdapter.DeleteLongClickListener longClickListener;

    DeleteConfirmListener2(TieziListAdapter.DeleteLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only RIGHT_BUTTON sends the delete request; any other button does nothing here.
        if (which == MessageDialog.RIGHT_BUTTON) {// 删除贴子
            longClickListener.getAdapter().deleteItem(longClickListener.item.getId(), longClickListener.item.getType(), longClickListener.item);
        }
    }
}
