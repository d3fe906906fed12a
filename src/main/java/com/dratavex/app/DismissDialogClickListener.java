package com.dratavex.app;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener
	implements android.view.View.OnClickListener
{
	final ShoppingOrderEvaluateActivity activity;
	final Dialog dialog;
	
	DismissDialogClickListener(ShoppingOrderEvaluateActivity shoppingorderevaluateactivity, Dialog dialog1)
	{
		activity = shoppingorderevaluateactivity;
		dialog = dialog1;
	}

	public void onClick(View view)
	{
		// Only closes the dialog; nothing in the activity changes.
		dialog.dismiss();
	}
}
