/*
 * Closes the picture-source dialog and opens AlbumActivity. The "flag" extra set to
 * TESCO_GOOD_EVALUATE goes with it.
 */
package com.dratavex.app.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratavex.widget.picture.AlbumActivity;

class TescoOrderEvaluateAlbumListener implements android.view.View.OnClickListener {

	final TescoOrderEvaluateActivity	activity;
	final Dialog						dialog;

	TescoOrderEvaluateAlbumListener(final TescoOrderEvaluateActivity activity, final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// The dialog is dismissed before the album opens, so it does not stay over the evaluate
		// screen.
		dialog.dismiss();
		final Intent intent = new Intent(activity.activity, AlbumActivity.class);
		intent.putExtra("flag", "TESCO_GOOD_EVALUATE");
		activity.startActivity(intent);
	}
}
