/*
 * Dismisses the dialog and opens AlbumActivity, tagging the request with flag "publishinfo". The
 * publish screen stays open underneath.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratavex.widget.picture.AlbumActivity;

class OpenAlbumListener implements View.OnClickListener{
	final PublishInfoActivity activity;
	final Dialog dialog;
	OpenAlbumListener(PublishInfoActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra("flag", "publishinfo");
		activity.startActivity(intent);
	}
}
