/*
 * Handles a click that dismisses the given dialog and then opens AlbumActivity from the evaluation
 * activity. The intent carries a "flag" extra of "evaluate", which the album screen can read.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dratavex.widget.picture.AlbumActivity;

class AlbumOpenClickListener
	implements android.view.View.OnClickListener
{
	final ShoppingOrderEvaluateActivity activity;
	final Dialog dialog;
	
	AlbumOpenClickListener(ShoppingOrderEvaluateActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		dialog.dismiss();
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra("flag", "evaluate");
		activity.startActivity(intent);
	}
}
