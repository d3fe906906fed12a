/*
 * Handles the album choice in the photo dialog. It closes the dialog and then starts the system
 * image picker on the complaint activity, so the chosen image arrives in that activity's
 * onActivityResult.
 */
package com.dratavex.app.store;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the phone's album to pick a complaint photo; the pick comes back to onActivityResult
 * under request code 122 (REQUEST_ALBUM).
 */
class AlbumClickListener implements View.OnClickListener {
    final NearStoreComplainActivity activity;
    final Dialog dialog;

    AlbumClickListener(NearStoreComplainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the picker opens, so it is no longer on screen when the user
        // returns.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The activity, not the dialog, starts the picker, so the result is delivered to
        // NearStoreComplainActivity.
        activity.startActivityForResult(intent, 122);
    }
}
