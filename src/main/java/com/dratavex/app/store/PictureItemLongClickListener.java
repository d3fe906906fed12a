/*
 * Handles long presses on the complaint page's photo grid. Pressing a real photo opens a
 * confirmation dialog, whose DeletePictureDialogListener removes that photo from the shared lists.
 */
package com.dratavex.app.store;

import android.view.View;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.utils.SelectedImages;
import com.dratavex.widget.dialog.MessageDialog;

class PictureItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final NearStoreComplainActivity activity;

    PictureItemLongClickListener(NearStoreComplainActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The bounds check skips the add cell after the last photo, so only an existing photo can
        // be offered for deletion.
        if (SelectedImages.bitmaps.size() > 0 && SelectedImages.bitmaps.size() >= position + 1) {
            new MessageDialog(activity.activity, R.style.CustomDialog)
                    .setTitleRes(R.string.title_tip)
                    .setMessageRes(R.string.is_confirm_to_delete_picture)
                    .setButtons(activity.getString(R.string.cancel),
                            activity.getString(R.string.certain),
                            new DeletePictureDialogListener(this, position)).build().show();
        }
        // Returning true consumes the long press, so the grid's normal click handler does not also
        // fire.
        return true;
    }
}
