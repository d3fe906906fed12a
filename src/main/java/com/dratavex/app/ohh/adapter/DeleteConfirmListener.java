/*
 * Dialog button handler that, for the confirm value, asks the SceneListAdapter to delete the scene
 * at the wrapped listener's position using its row view; other buttons do nothing.
 */
package com.dratavex.app.ohh.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog reports its confirm button as 2
        if (which == 2) {
            listener.adapter.deleteScene(listener.position, listener.holder.itemView);
        }
    }
}
