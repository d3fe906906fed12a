/*
 * Deletes one selected photo after the user confirms the long-press dialog. It keeps the shared
 * bitmap and path lists aligned and refreshes the complaint page's photo grid.
 */
package com.dratavex.app.store;

import android.content.DialogInterface;

import com.dratavex.utils.SelectedImages;

class DeletePictureDialogListener implements DialogInterface.OnClickListener {
    final PictureItemLongClickListener parent;
    final int position;

    DeletePictureDialogListener(PictureItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // 2: the second ("certain") button
            case 2:
                // Position is an int, so these calls remove by index. Both lists lose the same
                // index, keeping each bitmap paired with its path.
                SelectedImages.bitmaps.remove(position);
                SelectedImages.paths.remove(position);
                parent.activity.photoAdapter.setPhotos(SelectedImages.bitmaps, SelectedImages.paths);
                // Once the last photo is gone, the adapter is reset rather than only refreshed.
                if (SelectedImages.bitmaps.size() == 0) {
                    parent.activity.photoAdapter.reset();
                }
                break;
        }
    }
}
