/*
 * Handles the album option of a dialog shown by OnlineRepairsActivity: the dialog is dismissed
 * first, then AlbumActivity is started with the "flag" extra set to "onlineRepairs".
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratavex.widget.picture.AlbumActivity;

class AlbumOptionClickListener implements View.OnClickListener {
    final OnlineRepairsActivity activity;
    final Dialog dialog;

    AlbumOptionClickListener(OnlineRepairsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent it = new Intent(activity, AlbumActivity.class);
        it.putExtra("flag", "onlineRepairs");
        activity.startActivity(it);
    }
}
