/*
 * Closes the given dialog on click and does nothing else. The evaluation activity is left as it
 * is.
 */
package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener
	implements android.view.View.OnClickListener
{
	final ShoppingOrderEvaluateActivity activity;
	final Dialog dialog;
	
	DismissDialogClickListener(ShoppingOrderEvaluateActivity activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
