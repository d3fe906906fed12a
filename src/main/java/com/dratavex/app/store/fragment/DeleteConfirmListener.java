/*
 * Dialog callback that deletes the selected collected post at the list index captured when the
 * long press opened the dialog, but only when the right-hand (confirm) button was pressed.
 */
package com.dratavex.app.store.fragment;

import android.content.DialogInterface;

import com.dratavex.widget.dialog.MessageDialog;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final TieziItemLongClickListener outer;
    final int listIndex;

    DeleteConfirmListener(TieziItemLongClickListener outer, int listIndex) {
        this.outer = outer;
        this.listIndex = listIndex;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // 2 为确定按钮
        if (which == MessageDialog.RIGHT_BUTTON) {
            outer.fragment.deleteTiezi(outer.fragment.selectedItem.getId(), listIndex);
        }
    }
}
