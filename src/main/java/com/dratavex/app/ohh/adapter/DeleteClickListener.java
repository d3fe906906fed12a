/*
 * Asks for confirmation before deleting a scene. It builds a MessageDialog on the
 * SceneListAdapter's activity, stores it in adapter.deleteDialog, and wires its buttons to a
 * DeleteConfirmListener that reads this listener's adapter, position and row holder.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

import com.dratavex.R;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.dialog.MessageDialog;

class DeleteClickListener implements View.OnClickListener {
    final       SceneListAdapter adapter;
    final       int              position;
    final       CommonViewHolder holder;

    DeleteClickListener(SceneListAdapter adapter, int position, CommonViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Each click replaces the adapter's deleteDialog reference with a new dialog.
        adapter.deleteDialog = new MessageDialog(adapter.activity);
        adapter.deleteDialog.setTitle(R.string.title_tip);
        adapter.deleteDialog.setMessage(R.string.delete_scene);
        adapter.deleteDialog.setButtons(R.string.cancel, R.string.ok, new DeleteConfirmListener
                (this));
        adapter.deleteDialog.create().show();
    }
}
