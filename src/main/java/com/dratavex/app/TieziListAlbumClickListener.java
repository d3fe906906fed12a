/*
 * Closes the given dialog, then opens the album picker with flag "main". Dismissing first keeps
 * the dialog from remaining over the list when the user comes back.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratavex.widget.picture.AlbumActivity;

class TieziListAlbumClickListener implements View.OnClickListener{
	private final TieziListActivity activity;
	private final Dialog dialog;

	TieziListAlbumClickListener(TieziListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity,
				AlbumActivity.class);
		intent.putExtra("flag", "main");
		activity.startActivity(intent);
	}

}
