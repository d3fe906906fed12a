/*
 * Deletes the saved post chosen by a long press once the confirm dialog reports button 2, using
 * the selected item's id and the list position captured when the dialog was built.
 */
package com.dratavex.app.fragment;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

    final SaveTieziItemLongClickListener listener;
    final int position;

    DeleteConfirmClickListener(SaveTieziItemLongClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 2) {
            listener.fragment.deleteTiezi(listener.fragment.selectedItem.getId(), position);
        }
    }

}
